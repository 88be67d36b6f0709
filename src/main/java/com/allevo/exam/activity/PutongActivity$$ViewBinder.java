/*
 * Connects PutongActivity's annotated fields and click methods to views in a layout. bind() looks
 * up each id in source, casts the view to the field's type and stores it on target. For tv_type,
 * tv_start and tv_end it also installs a click listener that calls type(), start() or end().
 * unbind() later clears the same eight fields. Every lookup is required, so bind must run after
 * the layout is set, and it fails with the quoted description when an id is absent or has the
 * wrong type.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class PutongActivity$$ViewBinder<T extends PutongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'type'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // DebouncingOnClickListener ignores a click that follows too quickly after one already
    // delivered, so a fast double tap does not open two type dialogs.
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
    // vLine is declared as a plain View, so the found view is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
  }

  /**
   * Only the field references are nulled; the click listeners installed in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.topTitle = null;
    target.tvType = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.llType = null;
    target.lvPapers = null;
    target.llEmptyPapers = null;
    target.vLine = null;
  }
}
