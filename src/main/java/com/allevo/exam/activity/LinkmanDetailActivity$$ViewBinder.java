/*
 * Binds LinkmanDetailActivity's ten view fields, from the title bar and avatar through the contact
 * text fields, to their views. bind finds each id in source as a required view and casts it to the
 * field's type. unbind nulls the same ten fields, so the activity no longer holds those views.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class LinkmanDetailActivity$$ViewBinder<T extends LinkmanDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.csiv_doctor_info_header, "field 'csivDoctorInfoHeader'");
    target.csivDoctorInfoHeader = finder.castView(view, R.id.csiv_doctor_info_header, "field 'csivDoctorInfoHeader'");
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar'");
    target.rlAvatar = finder.castView(view, R.id.rl_avatar, "field 'rlAvatar'");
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
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.csivDoctorInfoHeader = null;
    target.rlAvatar = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvPhone = null;
    target.tvPost = null;
    target.tvOrg = null;
    target.tvJoinDate = null;
    target.tvOffice = null;
  }
}
