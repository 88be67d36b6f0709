/*
 * Looks up the two grid views of a SHYKMemberFragment in the given source and casts them into its
 * gvJoin and gvUnjoin fields. On unbind it clears both fields, so the fragment drops its view
 * references.
 */
package com.allevo.exam.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class SHYKMemberFragment$$ViewBinder<T extends SHYKMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_join, "field 'gvJoin'");
    target.gvJoin = finder.castView(view, R.id.gv_join, "field 'gvJoin'");
    view = finder.findRequiredView(source, R.id.gv_unjoin, "field 'gvUnjoin'");
    target.gvUnjoin = finder.castView(view, R.id.gv_unjoin, "field 'gvUnjoin'");
  }

  @Override
  public void unbind(T target) {
    target.gvJoin = null;
    target.gvUnjoin = null;
  }
}
