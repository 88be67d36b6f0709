/*
 * Binds the title, add button, expandable list and refresh layout of an LSHYKActivity by id, and
 * hooks the add button to the activity's add method; unbind nulls the four fields but leaves the
 * click listener on the view.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class LSHYKActivity$$ViewBinder<T extends LSHYKActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'add'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap opens only one add screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.expend_view, "field 'expendView'");
    target.expendView = finder.castView(view, R.id.expend_view, "field 'expendView'");
    view = finder.findRequiredView(source, R.id.srl_main, "field 'srlMain'");
    target.srlMain = finder.castView(view, R.id.srl_main, "field 'srlMain'");
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.ivAdd = null;
    target.expendView = null;
    target.srlMain = null;
  }
}
