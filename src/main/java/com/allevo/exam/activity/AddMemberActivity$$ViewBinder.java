/*
 * Connects AddMemberActivity's fields and click handlers to the views of its layout. bind looks up
 * each view by id in source, casts it to the type of the field and stores it in target. It then
 * attaches click listeners to the five clickable views, which forward to the activity's sex,
 * join_date, formal_date, organization and add methods. unbind clears only the eight view fields,
 * so the click listeners stay on their views. bind needs the layout to be set first, since every
 * lookup is required.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class AddMemberActivity$$ViewBinder<T extends com.allevo.exam.activity.AddMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field if the id is absent from
    // the source; castView then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.et_post, "field 'etPost'");
    target.etPost = finder.castView(view, R.id.et_post, "field 'etPost'");
    view = finder.findRequiredView(source, R.id.tv_organization, "field 'tvOrganization'");
    target.tvOrganization = finder.castView(view, R.id.tv_organization, "field 'tvOrganization'");
    view = finder.findRequiredView(source, R.id.tv_join_date, "field 'tvJoinDate'");
    target.tvJoinDate = finder.castView(view, R.id.tv_join_date, "field 'tvJoinDate'");
    view = finder.findRequiredView(source, R.id.tv_formal_date, "field 'tvFormalDate'");
    target.tvFormalDate = finder.castView(view, R.id.tv_formal_date, "field 'tvFormalDate'");
    // The clickable rows have no field of their own, so only a listener is set and unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.rl_sex, "method 'sex'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap does not open two sex dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sex();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_join_date, "method 'join_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.join_date();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_formal_date, "method 'formal_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.formal_date();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_organization, "method 'organization'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.organization();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "method 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.topTitle = null;
    target.etName = null;
    target.etPhone = null;
    target.tvSex = null;
    target.etPost = null;
    target.tvOrganization = null;
    target.tvJoinDate = null;
    target.tvFormalDate = null;
  }
}
