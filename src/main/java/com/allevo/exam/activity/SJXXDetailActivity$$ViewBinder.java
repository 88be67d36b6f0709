/*
 * Looks up the message detail views by id: title, content, reply text, reply heading and reply
 * button. A click on the reply button goes to target.remark(). unbind clears all five fields.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class SJXXDetailActivity$$ViewBinder<T extends SJXXDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // tvRemark and tvRemarkTitle are separate views, so the activity can hide the reply body while
    // keeping a heading.
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_remark_title, "field 'tvRemarkTitle'");
    target.tvRemarkTitle = finder.castView(view, R.id.tv_remark_title, "field 'tvRemarkTitle'");
    // The description names both the field and the method, so an error for a missing view points
    // at both.
    view = finder.findRequiredView(source, R.id.btn_remark, "field 'btnRemark' and method 'remark'");
    target.btnRemark = finder.castView(view, R.id.btn_remark, "field 'btnRemark'");
    // The debouncing listener keeps a burst of taps from opening the reply screen more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.remark();
      }
    });
  }

  /**
   * Only the field references are cleared. The click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.topTitle = null;
    target.tvContent = null;
    target.tvRemark = null;
    target.tvRemarkTitle = null;
    target.btnRemark = null;
  }
}
