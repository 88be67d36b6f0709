/*
 * Looks up the three required views of a ZhutijiaoyuActivity by id and casts each into its field.
 * No click listeners are attached. unbind nulls the same three fields, so the activity must not
 * use them after unbind runs.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class ZhutijiaoyuActivity$$ViewBinder<T extends com.allevo.exam.activity.ZhutijiaoyuActivity> implements ButterKnife.ViewBinder<T> {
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
