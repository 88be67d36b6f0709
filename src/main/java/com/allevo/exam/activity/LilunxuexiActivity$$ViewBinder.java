/*
 * Binds LilunxuexiActivity's three view fields to their views and clears them again. bind looks up
 * each id in source through the Finder, which requires the view to be present, then casts it to
 * the field's type; unbind sets the same three fields back to null.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class LilunxuexiActivity$$ViewBinder<T extends LilunxuexiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
