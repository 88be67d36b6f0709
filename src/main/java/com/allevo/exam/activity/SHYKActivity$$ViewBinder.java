/*
 * Binds SHYKActivity's title, add icon, expandable list and refresh layout, and routes clicks on
 * iv_add through a debounced listener to add(). unbind() nulls the four fields. Required lookups
 * throw with the quoted description if a view is missing or of the wrong type, so bind must follow
 * setContentView.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class SHYKActivity$$ViewBinder<T extends SHYKActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'add'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.expend_view, "field 'expendView'");
    target.expendView = finder.castView(view, R.id.expend_view, "field 'expendView'");
    view = finder.findRequiredView(source, R.id.srl_main, "field 'srlMain'");
    target.srlMain = finder.castView(view, R.id.srl_main, "field 'srlMain'");
  }

  /**
   * Listeners set in bind stay on the views; only the references held by the activity are cleared.
   */
  @Override
  public void unbind(T target) {
    target.topTitle = null;
    target.ivAdd = null;
    target.expendView = null;
    target.srlMain = null;
  }
}
