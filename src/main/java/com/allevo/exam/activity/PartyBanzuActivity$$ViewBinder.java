/*
 * Connects the eleven views in PartyBanzuActivity's layout to its fields and releases them. bind
 * resolves each id from source in turn, casts the view to the field's declared type and assigns
 * it. unbind nulls every field that bind set.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class PartyBanzuActivity$$ViewBinder<T extends com.allevo.exam.activity.PartyBanzuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing. Every id
    // listed here must therefore exist in any layout this binder runs against.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tv_org, "field 'tvOrg'");
    target.tvOrg = finder.castView(view, R.id.tv_org, "field 'tvOrg'");
    view = finder.findRequiredView(source, R.id.tv_shuji, "field 'tvShuji'");
    target.tvShuji = finder.castView(view, R.id.tv_shuji, "field 'tvShuji'");
    view = finder.findRequiredView(source, R.id.tv_linkman, "field 'tvLinkman'");
    target.tvLinkman = finder.castView(view, R.id.tv_linkman, "field 'tvLinkman'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.tv_members, "field 'tvMembers'");
    target.tvMembers = finder.castView(view, R.id.tv_members, "field 'tvMembers'");
    view = finder.findRequiredView(source, R.id.iv_members, "field 'ivMembers'");
    // The cast target comes from the field's declared type. A layout view of a different class
    // under this id would fail at bind time rather than later.
    target.ivMembers = finder.castView(view, R.id.iv_members, "field 'ivMembers'");
    view = finder.findRequiredView(source, R.id.tv_subordinate, "field 'tvSubordinate'");
    target.tvSubordinate = finder.castView(view, R.id.tv_subordinate, "field 'tvSubordinate'");
    view = finder.findRequiredView(source, R.id.iv_subordinate, "field 'ivSubordinate'");
    target.ivSubordinate = finder.castView(view, R.id.iv_subordinate, "field 'ivSubordinate'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'svMain'");
    target.svMain = finder.castView(view, R.id.sv_main, "field 'svMain'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field lets the activity drop its references to the view hierarchy. The fields
    // cleared here must match the ones assigned in bind.
    target.topTitle = null;
    target.tvOrg = null;
    target.tvShuji = null;
    target.tvLinkman = null;
    target.tvContact = null;
    target.tvMembers = null;
    target.ivMembers = null;
    target.tvSubordinate = null;
    target.ivSubordinate = null;
    target.rlAdd = null;
    target.svMain = null;
  }
}
