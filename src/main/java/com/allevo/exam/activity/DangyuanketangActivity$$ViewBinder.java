/*
 * Connects DangyuanketangActivity's title, empty view, refresh layout and grid fields to their
 * layout views by id, and clears them on unbind. Each lookup is required, so a missing id or a
 * view of the wrong type fails at bind time and names the field.
 */
package com.allevo.exam.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

public class DangyuanketangActivity$$ViewBinder<T extends DangyuanketangActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    target.llEmptyPapers = finder.castView(view, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    view = finder.findRequiredView(source, R.id.srl_papers, "field 'srlPapers'");
    target.srlPapers = finder.castView(view, R.id.srl_papers, "field 'srlPapers'");
    view = finder.findRequiredView(source, R.id.gv_main, "field 'gvMain'");
    target.gvMain = finder.castView(view, R.id.gv_main, "field 'gvMain'");
  }

  /**
   * Nulling the fields releases the activity's hold on the view tree once it is unbound.
   */
  @Override public void unbind(T target) {
    target.topTitle = null;
    target.llEmptyPapers = null;
    target.srlPapers = null;
    target.gvMain = null;
  }
}
