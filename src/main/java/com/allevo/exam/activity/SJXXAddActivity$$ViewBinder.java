/*
 * Looks up the add screen's title, text field and submit button, and routes button clicks to
 * target.submit(). unbind clears the three field references.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class SJXXAddActivity$$ViewBinder<T extends SJXXAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    // The description names both the field and the method, so an error for a missing view points
    // at both.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // DebouncingOnClickListener drops a tap that arrives right after another, so one quick double
    // tap does not call submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listener stays attached to the button
   * view.
   */
  @Override public void unbind(T target) {
    target.topTitle = null;
    target.etContent = null;
    target.btnSubmit = null;
  }
}
