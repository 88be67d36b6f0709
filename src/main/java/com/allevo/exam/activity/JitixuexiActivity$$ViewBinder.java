/*
 * Binds the study screen's title bar, expandable list and swipe-refresh layout by resource id,
 * casting each view to its field type on the target activity. unbind sets those three fields back
 * to null. No click handlers are attached here.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class JitixuexiActivity$$ViewBinder<T extends JitixuexiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.expend_view, "field 'expendView'");
    target.expendView = finder.castView(view, R.id.expend_view, "field 'expendView'");
    view = finder.findRequiredView(source, R.id.srl_main, "field 'srlMain'");
    target.srlMain = finder.castView(view, R.id.srl_main, "field 'srlMain'");
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.expendView = null;
    target.srlMain = null;
  }
}
