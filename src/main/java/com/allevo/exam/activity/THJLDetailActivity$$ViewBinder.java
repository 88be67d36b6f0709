/*
 * Looks up the four views THJLDetailActivity uses in its inflated layout, casts each one to its
 * field's type and stores it on the activity; unbind clears those same fields again.
 */
package com.allevo.exam.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

public class THJLDetailActivity$$ViewBinder<T extends THJLDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source, and its error names the quoted
    // field; castView checks the view against the field type in the same way.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.lv_papers, "field 'lvPapers'");
    target.lvPapers = finder.castView(view, R.id.lv_papers, "field 'lvPapers'");
    view = finder.findRequiredView(source, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    target.llEmptyPapers = finder.castView(view, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    view = finder.findRequiredView(source, R.id.srl_papers, "field 'srlPapers'");
    target.srlPapers = finder.castView(view, R.id.srl_papers, "field 'srlPapers'");
  }

  /**
   * After unbind the activity's view fields are null, so none of them may be used until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.topTitle = null;
    target.lvPapers = null;
    target.llEmptyPapers = null;
    target.srlPapers = null;
  }
}
