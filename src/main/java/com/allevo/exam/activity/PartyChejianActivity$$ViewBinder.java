/*
 * Binds the views of PartyChejianActivity's layout to its fields and clears them again. bind looks
 * up each id in source, casts the view to the field's type and assigns it. unbind sets the same
 * eleven fields back to null, so the target no longer holds its views.
 */
package com.allevo.exam.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.ui.MyListView;
import com.allevo.exam.ui.TitleLayoutBasic;

public class PartyChejianActivity$$ViewBinder<T extends com.allevo.exam.activity.PartyChejianActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Reused for each lookup. Each pair finds the view by id, then casts it to the target
        // field's declared type. findRequiredView fails with the quoted field description if the
        // id is absent from the inflated layout, so every id here must exist in the content view
        // set before binding.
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
        view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd'");
        target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
        view = finder.findRequiredView(source, R.id.sv_main, "field 'svMain'");
        target.svMain = finder.castView(view, R.id.sv_main, "field 'svMain'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields assigned in bind; a field added to one method must be added to
        // the other.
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
