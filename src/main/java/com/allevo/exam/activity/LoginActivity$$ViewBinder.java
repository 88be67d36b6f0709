/*
 * Looks up each view the login screen needs by its resource id, casts it and stores it in the
 * matching field of the target LoginActivity, then attaches click listeners that call the target's
 * eye() and login() methods. Every lookup is required, so bind must run after the layout is set or
 * it fails with the quoted field description. unbind clears the same seven fields, so the activity
 * stops holding references to its views.
 */
package com.allevo.exam.activity;

import android.view.View;

import com.allevo.exam.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends com.allevo.exam.activity.LoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_login, "field 'titleLogin'");
    target.titleLogin = finder.castView(view, R.id.title_login, "field 'titleLogin'");
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'etLoginPhone'");
    target.etLoginPhone = finder.castView(view, R.id.et_login_phone, "field 'etLoginPhone'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword'");
    target.etLoginPassword = finder.castView(view, R.id.et_login_password, "field 'etLoginPassword'");
    view = finder.findRequiredView(source, R.id.image_login_eye, "field 'imageLoginEye'");
    target.imageLoginEye = finder.castView(view, R.id.image_login_eye, "field 'imageLoginEye'");
    // The password-toggle container is both stored and clickable, so one lookup serves the field
    // and the listener, and the description names both for the failure message.
    view = finder.findRequiredView(source, R.id.ibt_login_password, "field 'ibtLoginPassword' and method 'eye'");
    target.ibtLoginPassword = finder.castView(view, R.id.ibt_login_password, "field 'ibtLoginPassword'");
    // Butter Knife's debouncing listener drops clicks that arrive while a previous click is still
    // pending, so a fast double tap runs eye() only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.eye();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_login_login, "field 'btLoginLogin' and method 'login'");
    target.btLoginLogin = finder.castView(view, R.id.bt_login_login, "field 'btLoginLogin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.login();
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleLogin = null;
    target.ivHeader = null;
    target.etLoginPhone = null;
    target.etLoginPassword = null;
    target.imageLoginEye = null;
    target.ibtLoginPassword = null;
    target.btLoginLogin = null;
  }
}
