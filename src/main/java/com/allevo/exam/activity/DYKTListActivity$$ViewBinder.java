/*
 * Connects the four view fields of DYKTListActivity (title bar, list, empty placeholder and
 * refresh layout) to the views in its layout by id. A missing view fails with the named field.
 * unbind clears all four fields.
 */
package com.allevo.exam.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

public class DYKTListActivity$$ViewBinder<T extends DYKTListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    // The cast must match the field's ListView type, or binding fails for lvPapers.
    view = finder.findRequiredView(source, R.id.lv_papers, "field 'lvPapers'");
    target.lvPapers = finder.castView(view, R.id.lv_papers, "field 'lvPapers'");
    view = finder.findRequiredView(source, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    target.llEmptyPapers = finder.castView(view, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    view = finder.findRequiredView(source, R.id.srl_papers, "field 'srlPapers'");
    target.srlPapers = finder.castView(view, R.id.srl_papers, "field 'srlPapers'");
  }

  /**
   * Clears exactly the fields bind assigned; keep both lists aligned.
   */
  @Override
  public void unbind(T target) {
    target.topTitle = null;
    target.lvPapers = null;
    target.llEmptyPapers = null;
    target.srlPapers = null;
  }
}
