/*
 * Connects the views in a ZuzhijiansheActivity layout to the activity's fields and clears those
 * fields again. The bind method looks up each required view by its resource id, casts it to the
 * field's type and stores it on the target. The unbind method sets the same ten fields back to
 * null. Both methods touch the same field set, so a field added on one side needs a matching line
 * on the other.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class ZuzhijiansheActivity$$ViewBinder<T extends ZuzhijiansheActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so an id missing from the layout makes the lookup fail with the quoted
   * field name rather than leave a null field. The cast then takes the type of the field it is
   * assigned to.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    target.ivMembers = finder.castView(view, R.id.iv_members, "field 'ivMembers'");
    view = finder.findRequiredView(source, R.id.tv_subordinate, "field 'tvSubordinate'");
    target.tvSubordinate = finder.castView(view, R.id.tv_subordinate, "field 'tvSubordinate'");
    view = finder.findRequiredView(source, R.id.iv_subordinate, "field 'ivSubordinate'");
    target.ivSubordinate = finder.castView(view, R.id.iv_subordinate, "field 'ivSubordinate'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'svMain'");
    target.svMain = finder.castView(view, R.id.sv_main, "field 'svMain'");
  }

  /**
   * Dropping the view references lets the views be collected. Any later use of these fields on the
   * target will hit null.
   */
  @Override public void unbind(T target) {
    target.topTitle = null;
    target.tvOrg = null;
    target.tvShuji = null;
    target.tvLinkman = null;
    target.tvContact = null;
    target.tvMembers = null;
    target.ivMembers = null;
    target.tvSubordinate = null;
    target.ivSubordinate = null;
    target.svMain = null;
  }
}
