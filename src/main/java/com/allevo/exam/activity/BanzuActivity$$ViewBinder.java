/*
 * Connects BanzuActivity's fields to the views of its inflated layout and lets them go again. bind
 * looks up each of seven ids through the Finder, casts the view to the field's declared type and
 * stores it. For the type, start and end views it also attaches a debounced click listener that
 * calls the activity method of the same name. unbind nulls the same seven fields, so it pairs with
 * an earlier bind.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class BanzuActivity$$ViewBinder<T extends com.allevo.exam.activity.BanzuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every bound view must exist in the layout.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'type'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // The debouncing listener ignores clicks that arrive before the main thread has run again
    // after the first, so a fast double tap calls type() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'start'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'end'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
    target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
    view = finder.findRequiredView(source, R.id.lv_papers, "field 'lvPapers'");
    target.lvPapers = finder.castView(view, R.id.lv_papers, "field 'lvPapers'");
    view = finder.findRequiredView(source, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    target.llEmptyPapers = finder.castView(view, R.id.ll_empty_papers, "field 'llEmptyPapers'");
  }

  @Override
  public void unbind(T target) {
    target.topTitle = null;
    target.tvType = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.llType = null;
    target.lvPapers = null;
    target.llEmptyPapers = null;
  }
}
