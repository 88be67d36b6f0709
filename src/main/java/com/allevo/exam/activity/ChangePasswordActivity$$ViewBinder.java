/*
 * Binds ChangePasswordActivity's title, three password inputs and submit button by id, and
 * forwards clicks on the button to target.submit(). unbind sets the five fields back to null.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class ChangePasswordActivity$$ViewBinder<T extends com.allevo.exam.activity.ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    // etOldPassword and etNewPassword take the views with ids et_login_phone and
    // et_login_password, so changing those ids in the layout changes which inputs this screen
    // reads.
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.et_login_phone, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_login_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.et_queren, "field 'etQueren'");
    target.etQueren = finder.castView(view, R.id.et_queren, "field 'etQueren'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'submit'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // Debounced, so repeated taps before clicks are re-enabled run submit once and send one
    // password request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field bound above. The button's listener stays attached to its view.
    target.topTitle = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etQueren = null;
    target.btnOk = null;
  }
}
