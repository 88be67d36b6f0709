/*
 * Looks up each required view of the exam detail screen by resource id, casts it to the type of
 * its field and stores it on the target activity. Three of the views also get click handlers that
 * call the activity's previous, next or submit method. unbind sets the same eleven fields back to
 * null. bind has to run before any activity code reads these fields.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class ExamDetailActivity$$ViewBinder<T extends ExamDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous click listeners below can call its methods; the quoted text
   * names the field, and any bound method, for the message given when a view is missing.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.readerViewPager, "field 'readerViewPager'");
    target.readerViewPager = finder.castView(view, R.id.readerViewPager, "field 'readerViewPager'");
    view = finder.findRequiredView(source, R.id.shadowView, "field 'shadowView'");
    target.shadowView = finder.castView(view, R.id.shadowView, "field 'shadowView'");
    view = finder.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious' and method 'previous'");
    target.ivPrevious = finder.castView(view, R.id.iv_previous, "field 'ivPrevious'");
    // The debouncing listener filters rapid repeated taps, so a quick double tap on the arrow
    // moves only one page.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.previous();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'next'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'");
    target.tvStep = finder.castView(view, R.id.tv_step, "field 'tvStep'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'submit'");
    target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.dragView, "field 'dragView'");
    target.dragView = finder.castView(view, R.id.dragView, "field 'dragView'");
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'slidingLayout'");
    target.slidingLayout = finder.castView(view, R.id.sliding_layout, "field 'slidingLayout'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.topTitle = null;
    target.readerViewPager = null;
    target.shadowView = null;
    target.ivPrevious = null;
    target.ivNext = null;
    target.tvStep = null;
    target.btSubmit = null;
    target.list = null;
    target.dragView = null;
    target.slidingLayout = null;
  }
}
