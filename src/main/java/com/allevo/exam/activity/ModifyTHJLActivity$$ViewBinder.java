/*
 * Looks up each view of the ModifyTHJLActivity layout by id, casts it into the matching field of
 * the target, and attaches debounced click handlers that call edit, submit and type on the
 * activity. bind runs after the content view is set, and unbind clears the same fields so the
 * views are no longer held.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class ModifyTHJLActivity$$ViewBinder<T extends ModifyTHJLActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent. A layout missing
    // any of these ids therefore stops binding here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    // rl_content is both a bound field and a click target, which is why its description names a
    // field and a method together.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'edit'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls edit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'submit'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.et_author, "field 'etAuthor'");
    target.etAuthor = finder.castView(view, R.id.et_author, "field 'etAuthor'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'");
    target.tvSource = finder.castView(view, R.id.tv_source, "field 'tvSource'");
    view = finder.findRequiredView(source, R.id.et_summary, "field 'etSummary'");
    target.etSummary = finder.castView(view, R.id.et_summary, "field 'etSummary'");
    view = finder.findRequiredView(source, R.id.rl_text, "field 'rlText'");
    target.rlText = finder.castView(view, R.id.rl_text, "field 'rlText'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // rl_type only gets a click handler and no field holds it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.rl_type, "method 'type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type();
      }
    });
  }

  /**
   * Nulls exactly the nine fields assigned in bind; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.topTitle = null;
    target.rlContent = null;
    target.btnAdd = null;
    target.etAuthor = null;
    target.etTitle = null;
    target.tvSource = null;
    target.etSummary = null;
    target.rlText = null;
    target.tvType = null;
  }
}
