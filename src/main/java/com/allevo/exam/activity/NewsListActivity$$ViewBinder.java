/*
 * Binds the NewsListActivity title bar, its news ListView and the SwipeRefreshLayout around it by
 * id into the activity's fields. Each lookup is required, and unbind nulls the same three fields.
 * No click handlers are attached here.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class NewsListActivity$$ViewBinder<T extends NewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.lv_news, "field 'lvNews'");
    target.lvNews = finder.castView(view, R.id.lv_news, "field 'lvNews'");
    view = finder.findRequiredView(source, R.id.srl_news, "field 'srlNews'");
    target.srlNews = finder.castView(view, R.id.srl_news, "field 'srlNews'");
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.lvNews = null;
    target.srlNews = null;
  }
}
