/*
 * Wires BanzuPlusActivity's views to its fields and click handlers, and later clears those fields.
 * bind looks up each view by id in source, casts it to the field's declared type and assigns it to
 * target. The three clickable text views also get listeners that forward to target.type(), start()
 * and end(). unbind sets the same seven fields back to null.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class BanzuPlusActivity$$ViewBinder<T extends com.allevo.exam.activity.BanzuPlusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every
    // bound view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'type'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // DebouncingOnClickListener ignores further clicks until clicks are re-enabled on the main
    // thread, so a quick double tap does not open two dialogs.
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
    // Nulling the fields lets the activity drop its references to the view tree. The listeners set
    // in bind are not removed here and stay on their views.
    target.topTitle = null;
    target.tvType = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.llType = null;
    target.lvPapers = null;
    target.llEmptyPapers = null;
  }
}
