/*
 * Fills LinkmanAdapter.ViewHolder's fields by id for ButterKnife. bind looks up each view with
 * findRequiredView, which fails with the given field description if the id is absent, and casts it
 * to the field's type. unbind clears the same five fields.
 */
package com.allevo.exam.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class LinkmanAdapter$ViewHolder$$ViewBinder<T extends LinkmanAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.catalog, "field 'catalog'");
    target.catalog = finder.castView(view, R.id.catalog, "field 'catalog'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so it is assigned without a cast.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
  }

  @Override public void unbind(T target) {
    target.catalog = null;
    target.viewLine = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPhone = null;
  }
}
