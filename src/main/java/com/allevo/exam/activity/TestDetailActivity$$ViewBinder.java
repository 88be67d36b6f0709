/*
 * Connects TestDetailActivity's view fields to the views of its inflated layout, wires three click
 * handlers, and clears those fields again on unbind. bind looks up each id in turn through the
 * finder, casts the view to the field's declared type and stores it on the target. For the
 * previous, next and submit views it also installs a listener that forwards the click to the
 * matching activity method. unbind only nulls the fields that bind set.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class TestDetailActivity$$ViewBinder<T extends TestDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the layout lacks the id, so every
    // id bound here must exist in the layout the activity has set before binding.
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
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls previous, next or submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previous();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'next'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'");
    target.tvStep = finder.castView(view, R.id.tv_step, "field 'tvStep'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'submit'");
    target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the anonymous listeners set in bind keep referring to
    // the target through the views they were set on.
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
