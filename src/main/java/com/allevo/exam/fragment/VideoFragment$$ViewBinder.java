/*
 * Looks up the list, empty-state layout and swipe-refresh container of a VideoFragment view by
 * resource id into its fields, then sets them back to null on unbind; the fragment's load
 * callbacks use the null srlPapers to skip work after the view is destroyed.
 */
package com.allevo.exam.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view; 
    // findRequiredView throws if the layout lacks the id, so a missing view fails at bind rather
    // than later.
    view = finder.findRequiredView(source, R.id.lv_papers, "field 'lvPapers'");
    target.lvPapers = finder.castView(view, R.id.lv_papers, "field 'lvPapers'");
    view = finder.findRequiredView(source, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    target.llEmptyPapers = finder.castView(view, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    view = finder.findRequiredView(source, R.id.srl_papers, "field 'srlPapers'");
    target.srlPapers = finder.castView(view, R.id.srl_papers, "field 'srlPapers'");
  }

  @Override
  public void unbind(T target) {
    target.lvPapers = null;
    target.llEmptyPapers = null;
    target.srlPapers = null;
  }
}
