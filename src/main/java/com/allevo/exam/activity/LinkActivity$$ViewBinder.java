/*
 * Connects a LinkActivity to its layout. bind looks up the title bar and the WebView by id,
 * throwing if either is absent, and assigns them to the activity's fields; unbind sets both back
 * to null.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class LinkActivity$$ViewBinder<T extends LinkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.wv_link, "field 'wvLink'");
    target.wvLink = finder.castView(view, R.id.wv_link, "field 'wvLink'");
  }

  @Override
  public void unbind(T target) {
    target.topTitle = null;
    target.wvLink = null;
  }
}
