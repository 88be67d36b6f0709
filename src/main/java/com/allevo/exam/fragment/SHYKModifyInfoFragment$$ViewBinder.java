/*
 * Wires a SHYKModifyInfoFragment to its layout. It finds nine required views in the source and
 * casts each one into the matching field. It also attaches click handlers to the two images, which
 * call the fragment's scene and record methods. Unbind clears every field it set.
 */
package com.allevo.exam.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class SHYKModifyInfoFragment$$ViewBinder<T extends SHYKModifyInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, and castView throws if the
    // view does not fit the field's type; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
    target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rl_scene, "field 'rlScene'");
    target.rlScene = finder.castView(view, R.id.rl_scene, "field 'rlScene'");
    view = finder.findRequiredView(source, R.id.iv_scene, "field 'ivScene' and method 'scene'");
    target.ivScene = finder.castView(view, R.id.iv_scene, "field 'ivScene'");
    // The debouncing listener drops further clicks until its posted re-enable runs, so a fast
    // double tap calls scene only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.scene();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_record, "field 'rlRecord'");
    target.rlRecord = finder.castView(view, R.id.rl_record, "field 'rlRecord'");
    view = finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'record'");
    target.ivRecord = finder.castView(view, R.id.iv_record, "field 'ivRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.record();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after the view is destroyed keeps the fragment from holding on to the old
    // view tree.
    target.tvOrgName = null;
    target.tvType = null;
    target.llType = null;
    target.tvSubject = null;
    target.tvTime = null;
    target.rlScene = null;
    target.ivScene = null;
    target.rlRecord = null;
    target.ivRecord = null;
  }
}
