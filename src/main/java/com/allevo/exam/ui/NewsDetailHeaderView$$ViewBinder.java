/*
 * Binds NewsDetailHeaderView's title, info line and web view by id for Butter Knife, naming the
 * field in the error when a required view is missing. unbind sets all three fields back to null so
 * the view no longer holds them.
 */
package com.allevo.exam.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class NewsDetailHeaderView$$ViewBinder<T extends com.allevo.exam.ui.NewsDetailHeaderView> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.wv_content, "field 'mWvContent'");
    target.mWvContent = finder.castView(view, R.id.wv_content, "field 'mWvContent'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.tvInfo = null;
    target.mWvContent = null;
  }
}
