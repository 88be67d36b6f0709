/*
 * Connects the three views in NoticeAddActivity's layout to its fields and detaches them again.
 * bind looks up each id in source, casts the view to the field's declared type and assigns it.
 * unbind sets the same three fields to null so the activity stops holding the views.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class NoticeAddActivity$$ViewBinder<T extends com.allevo.exam.activity.NoticeAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tb_message, "field 'tbMessage'");
    target.tbMessage = finder.castView(view, R.id.tb_message, "field 'tbMessage'");
    view = finder.findRequiredView(source, R.id.vp_message, "field 'vpMessage'");
    target.vpMessage = finder.castView(view, R.id.vp_message, "field 'vpMessage'");
  }

  @Override
  public void unbind(T target) {
    target.topTitle = null;
    target.tbMessage = null;
    target.vpMessage = null;
  }
}
