/*
 * Sets llMembers from the ll_members view when the fragment binds, and clears it on unbind. After
 * onDestroyView, AddSHYKMemberFragment.show therefore sees null and returns early.
 */
package com.allevo.exam.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class AddSHYKMemberFragment$$ViewBinder<T extends AddSHYKMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_members, "field 'llMembers'");
    target.llMembers = finder.castView(view, R.id.ll_members, "field 'llMembers'");
  }

  @Override
  public void unbind(T target) {
    target.llMembers = null;
  }
}
