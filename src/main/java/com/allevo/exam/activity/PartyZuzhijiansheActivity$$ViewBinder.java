/*
 * Binds the views of PartyZuzhijiansheActivity's layout to its fields and clears them again. bind
 * finds each id in source, casts the view to the field's type and assigns it. unbind nulls the
 * same ten fields.
 */
package com.allevo.exam.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.ui.MyListView;
import com.allevo.exam.ui.TitleLayoutBasic;

public class PartyZuzhijiansheActivity$$ViewBinder<T extends com.allevo.exam.activity.PartyZuzhijiansheActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Reused for each lookup. findRequiredView fails with the quoted field description if the
        // id is absent, and castView fails if the view is not of the field's type. So the layout
        // inflated before binding must contain all ten ids with matching view classes.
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

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields assigned in bind, so the activity no longer references its
        // views; the two methods must list the same fields.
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
