/*
 * Binds MessageHeaderView's title text view and web view by id for Butter Knife, naming the field
 * in the error when a required view is missing. unbind sets both fields back to null so the view
 * no longer holds them.
 */
package com.allevo.exam.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

// Hand-written in the form Butter Knife 7 generates.
public class MessageHeaderView$$ViewBinder<T extends com.allevo.exam.ui.MessageHeaderView> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    // castView gives the found view as the field's type.
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.wv_content, "field 'mWvContent'");
    target.mWvContent = finder.castView(view, R.id.wv_content, "field 'mWvContent'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mWvContent = null;
  }
}
