/*
 * Connects AddTHJLActivity's fields and click handlers to its layout views. bind looks up each
 * required view by id and casts it into the matching field. It then wires rl_content to edit,
 * btn_add to submit and rl_type to type through debouncing click listeners. unbind nulls the nine
 * view fields but leaves the listeners in place.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class AddTHJLActivity$$ViewBinder<T extends com.allevo.exam.activity.AddTHJLActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    // One lookup serves both the field and the listener, which is why the description names both;
    // a missing view produces an error that quotes this text.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'edit'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    // btn_add is stored as a field and also triggers submit. The debounce drops a second click
    // that arrives before the first is handled, so a rapid double tap does not call submit twice.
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
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.et_summary, "field 'etSummary'");
    target.etSummary = finder.castView(view, R.id.et_summary, "field 'etSummary'");
    view = finder.findRequiredView(source, R.id.rl_text, "field 'rlText'");
    target.rlText = finder.castView(view, R.id.rl_text, "field 'rlText'");
    // rl_type gets only a listener and has no field.
    view = finder.findRequiredView(source, R.id.rl_type, "method 'type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.topTitle = null;
    target.rlContent = null;
    target.btnAdd = null;
    target.etAuthor = null;
    target.etTitle = null;
    target.tvSource = null;
    target.tvType = null;
    target.etSummary = null;
    target.rlText = null;
  }
}
