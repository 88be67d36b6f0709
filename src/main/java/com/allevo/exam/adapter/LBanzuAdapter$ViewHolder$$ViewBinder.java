/*
 * Binds the three row views of an LBanzuAdapter holder by id and clears them again. bind looks up
 * each required view in source and casts it to the type of the matching target field. unbind nulls
 * the same three fields.
 */
package com.allevo.exam.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class LBanzuAdapter$ViewHolder$$ViewBinder<T extends com.allevo.exam.adapter.LBanzuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the id is
    // missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
  }

  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.tvInfo = null;
  }
}
