/*
 * Fills MailBoxAdapter.ViewHolder's three TextViews by id for ButterKnife. It fails with the field
 * description when an id is missing.
 */
package com.allevo.exam.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class MailBoxAdapter$ViewHolder$$ViewBinder<T extends MailBoxAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'");
    target.tvReadCount = finder.castView(view, R.id.tv_read_count, "field 'tvReadCount'");
  }

  /**
   * Clears the same fields that bind set, dropping the references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvContent = null;
    target.tvTime = null;
    target.tvReadCount = null;
  }
}
