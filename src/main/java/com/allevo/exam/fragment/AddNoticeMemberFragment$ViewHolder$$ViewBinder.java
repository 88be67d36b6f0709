/*
 * Fills the name text and check box of an AddNoticeMemberFragment row holder through ButterKnife.
 * bind looks up each view by id in source and casts it into the holder's field, and unbind sets
 * both fields back to null.
 */
package com.allevo.exam.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class AddNoticeMemberFragment$ViewHolder$$ViewBinder<T extends AddNoticeMemberFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only appears in the error ButterKnife raises when source has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.cb_check, "field 'cbCheck'");
    target.cbCheck = finder.castView(view, R.id.cb_check, "field 'cbCheck'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.cbCheck = null;
  }
}
