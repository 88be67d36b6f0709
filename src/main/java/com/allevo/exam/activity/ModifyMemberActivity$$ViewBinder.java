/*
 * Connects ModifyMemberActivity's annotated fields and click handlers to the views of its inflated
 * layout. bind runs once the content view exists. For each ID it looks up a required view, casts
 * it to the field's type and stores it on the target. For the seven rows and the remove button it
 * also installs a click listener that calls back into the activity. unbind clears the stored view
 * fields so the target no longer holds them.
 */
package com.allevo.exam.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

/**
 * T is bounded by ModifyMemberActivity so the field assignments and the onClick and remove calls
 * resolve against that class's package-visible members.
 */
public class ModifyMemberActivity$$ViewBinder<T extends ModifyMemberActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description in its message when the ID is absent
        // from source, so every binding below needs its view in the layout; castView then converts
        // the view to the declared field type, here TitleLayoutBasic.
        view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
        target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_post, "field 'tvPost'");
        target.tvPost = finder.castView(view, R.id.tv_post, "field 'tvPost'");
        view = finder.findRequiredView(source, R.id.tv_org, "field 'tvOrg'");
        target.tvOrg = finder.castView(view, R.id.tv_org, "field 'tvOrg'");
        view = finder.findRequiredView(source, R.id.tv_join_date, "field 'tvJoinDate'");
        target.tvJoinDate = finder.castView(view, R.id.tv_join_date, "field 'tvJoinDate'");
        view = finder.findRequiredView(source, R.id.tv_office, "field 'tvOffice'");
        target.tvOffice = finder.castView(view, R.id.tv_office, "field 'tvOffice'");
        // The description names both the field and the handler because this view serves both: the
        // same View reference is stored on the target and also given the listener.
        view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
        target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
        // DebouncingOnClickListener filters rapid repeated taps before forwarding to doClick; all
        // seven rows forward to the same onClick, which tells them apart by view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onClick'");
        target.rlSex = finder.castView(view, R.id.rl_sex, "field 'rlSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
        target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_post, "field 'rlPost' and method 'onClick'");
        target.rlPost = finder.castView(view, R.id.rl_post, "field 'rlPost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_organization, "field 'rlOrganization' and method 'onClick'");
        target.rlOrganization = finder.castView(view, R.id.rl_organization, "field 'rlOrganization'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_join_date, "field 'rlJoinDate' and method 'onClick'");
        target.rlJoinDate = finder.castView(view, R.id.rl_join_date, "field 'rlJoinDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_formal_date, "field 'rlFormalDate' and method 'onClick'");
        target.rlFormalDate = finder.castView(view, R.id.rl_formal_date, "field 'rlFormalDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remove button is looked up only to attach its listener; no field stores it, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_remove, "method 'remove'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls remove() with no argument, unlike the rows, because remove takes no view.
                target.remove();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are nulled; the click listeners stay attached to the views and
        // still reference the target.
        target.topTitle = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvPhone = null;
        target.tvPost = null;
        target.tvOrg = null;
        target.tvJoinDate = null;
        target.tvOffice = null;
        target.rlName = null;
        target.rlSex = null;
        target.rlPhone = null;
        target.rlPost = null;
        target.rlOrganization = null;
        target.rlJoinDate = null;
        target.rlFormalDate = null;
    }
}
