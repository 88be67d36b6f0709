/*
 * Binds LinkManActivity's four view fields, including tvDialog from R.id.dialog, to their views.
 * bind finds each required id in source and casts it to the field's type; unbind nulls the same
 * four fields.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class LinkManActivity$$ViewBinder<T extends LinkManActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.lv_addrlist, "field 'lvAddrlist'");
    target.lvAddrlist = finder.castView(view, R.id.lv_addrlist, "field 'lvAddrlist'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'tvDialog'");
    target.tvDialog = finder.castView(view, R.id.dialog, "field 'tvDialog'");
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.sidebar = finder.castView(view, R.id.sidebar, "field 'sidebar'");
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.lvAddrlist = null;
    target.tvDialog = null;
    target.sidebar = null;
  }
}
