/*
 * Binds BasicFragment's list, empty-state layout and swipe-refresh layout into its fields. Each
 * view is required, so a missing id makes bind fail with a message naming the field. unbind nulls
 * all three, and the fragment's response callbacks test srlPapers for null to skip work once the
 * view is gone.
 */
package com.allevo.exam.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class BasicFragment$$ViewBinder<T extends BasicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_papers, "field 'lvPapers'");
    target.lvPapers = finder.castView(view, R.id.lv_papers, "field 'lvPapers'");
    view = finder.findRequiredView(source, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    target.llEmptyPapers = finder.castView(view, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    view = finder.findRequiredView(source, R.id.srl_papers, "field 'srlPapers'");
    target.srlPapers = finder.castView(view, R.id.srl_papers, "field 'srlPapers'");
  }

  /**
   * After this runs, srlPapers is null, which the fragment's response callbacks read as the view
   * being gone.
   */
  @Override public void unbind(T target) {
    target.lvPapers = null;
    target.llEmptyPapers = null;
    target.srlPapers = null;
  }
}
