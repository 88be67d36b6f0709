/*
 * Binds the notice-entry fragment's views and click handlers into its fields. bind looks up each
 * required view in source, casts it into the target's field, and gives the target row, content row
 * and submit button a debouncing listener that calls the fragment's method. unbind nulls the same
 * six fields, so the fragment must not use them after unbinding.
 */
package com.allevo.exam.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class AddWKNoticeInfoFragment$$ViewBinder<T extends AddWKNoticeInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the description
    // string names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.rl_text, "field 'rlText'");
    target.rlText = finder.castView(view, R.id.rl_text, "field 'rlText'");
    view = finder.findRequiredView(source, R.id.rl_target, "field 'rlTarget' and method 'target'");
    target.rlTarget = finder.castView(view, R.id.rl_target, "field 'rlTarget'");
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // handled, so one quick double tap triggers the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.target();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'content'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.content();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_target, "field 'tvTarget'");
    target.tvTarget = finder.castView(view, R.id.tv_target, "field 'tvTarget'");
  }

  /**
   * Clearing every bound view keeps the fragment from holding on to a view hierarchy that has
   * already been destroyed.
   */
  @Override public void unbind(T target) {
    target.etContent = null;
    target.rlText = null;
    target.rlTarget = null;
    target.rlContent = null;
    target.btnSubmit = null;
    target.tvTarget = null;
  }
}
