/*
 * Fills the four view fields of a JitixuexiDetailActivity from its layout and clears them again on
 * unbind; bind must run after the content view is set, which onCreate does through
 * ButterKnife.bind.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class JitixuexiDetailActivity$$ViewBinder<T extends JitixuexiDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // lacking any of these views stops binding.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.lv_papers, "field 'lvPapers'");
    target.lvPapers = finder.castView(view, R.id.lv_papers, "field 'lvPapers'");
    view = finder.findRequiredView(source, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    target.llEmptyPapers = finder.castView(view, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    view = finder.findRequiredView(source, R.id.srl_papers, "field 'srlPapers'");
    target.srlPapers = finder.castView(view, R.id.srl_papers, "field 'srlPapers'");
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.lvPapers = null;
    target.llEmptyPapers = null;
    target.srlPapers = null;
  }
}
