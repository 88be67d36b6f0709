/*
 * Connects nine views of the fragment's layout to SHYKInfoFragment's fields and routes taps on the
 * scene image to its scene method. bind finds each id as a required view in the source and casts
 * it to the field's type; SHYKInfoFragment calls it through ButterKnife.bind in onCreateView,
 * before init fills the views.
 */
package com.allevo.exam.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class SHYKInfoFragment$$ViewBinder<T extends SHYKInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs on the main
    // thread, so a quick double tap on the scene image starts the viewer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scene();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_record, "field 'rlRecord'");
    target.rlRecord = finder.castView(view, R.id.rl_record, "field 'rlRecord'");
    view = finder.findRequiredView(source, R.id.vp_records, "field 'vpRecords'");
    target.vpRecords = finder.castView(view, R.id.vp_records, "field 'vpRecords'");
  }

  /**
   * Only the fields are cleared; the listener set in bind stays on the view and still refers to
   * target.
   */
  @Override public void unbind(T target) {
    target.tvOrgName = null;
    target.tvType = null;
    target.llType = null;
    target.tvSubject = null;
    target.tvTime = null;
    target.rlScene = null;
    target.ivScene = null;
    target.rlRecord = null;
    target.vpRecords = null;
  }
}
