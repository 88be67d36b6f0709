/*
 * Wires UserInfoActivity's ten @Bind view fields to views found through the Finder, and ties
 * clicks on the rl_avatar row to target.avatar(). Each view is looked up with findRequiredView,
 * which fails with the quoted description when the id is absent from the layout. castView then
 * stores the view in its field, and fails if the view's type does not fit that field. Only
 * rl_avatar gets a click listener. unbind nulls every field that bind sets, so no view references
 * remain. The two methods must list the same fields, and any @Bind or @OnClick change in the
 * activity needs the same change here.
 */
package com.allevo.exam.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");

    view = finder.findRequiredView(source, R.id.csiv_doctor_info_header, "field 'csivDoctorInfoHeader'");
    target.csivDoctorInfoHeader = finder.castView(view, R.id.csiv_doctor_info_header, "field 'csivDoctorInfoHeader'");

    // The description names both the field and the method, so a missing rl_avatar is reported
    // against both.
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'avatar'");
    target.rlAvatar = finder.castView(view, R.id.rl_avatar, "field 'rlAvatar'");
    // The debouncing listener swallows a repeat click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatar();
      }
    });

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

  @Override
  public void unbind(T target) {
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
