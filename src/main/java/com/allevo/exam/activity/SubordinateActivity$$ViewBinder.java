/*
 * Binds SubordinateActivity's eleven annotated view fields to the views with the matching ids in
 * the given source. It also attaches a debounced click listener to the rl_add view that calls the
 * activity's add method. unbind clears the same eleven fields.
 */
package com.allevo.exam.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.allevo.exam.ui.MyListView;
import com.allevo.exam.ui.TitleLayoutBasic;

public class SubordinateActivity$$ViewBinder<T extends SubordinateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description when the id is absent from
   * source. castView then converts the view to the field's declared type. A layout lacking one of
   * these ids, or holding another view type under one, therefore fails during bind rather than at
   * first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // One lookup serves both the rlAdd field and the add click target, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'add'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
    // The debouncing listener suppresses repeat clicks that arrive in quick succession, so a
    // double tap calls add only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.sv_main, "field 'svMain'");
    target.svMain = finder.castView(view, R.id.sv_main, "field 'svMain'");
  }

  /**
   * Only the activity's references are dropped here. The click listener set in bind stays on the
   * rl_add view itself.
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
    target.rlAdd = null;
    target.svMain = null;
  }
}
