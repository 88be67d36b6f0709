/*
 * Connects an ExamActivity to its inflated layout. bind looks up each required view by id in the
 * source and casts it into the matching field of the target, then attaches click listeners that
 * call the target's next, previous and submit methods. ButterKnife's findRequiredView throws if an
 * id is missing, so bind only works after the layout holding all these ids has been set. unbind
 * clears the view fields again.
 */
package com.allevo.exam.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.allevo.exam.ui.ReaderViewPager;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ExamActivity$$ViewBinder<T extends ExamActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in the target or given a
    // listener before the next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.readerViewPager, "field 'readerViewPager'");
    target.readerViewPager = finder.castView(view, R.id.readerViewPager, "field 'readerViewPager'");
    view = finder.findRequiredView(source, R.id.shadowView, "field 'shadowView'");
    target.shadowView = finder.castView(view, R.id.shadowView, "field 'shadowView'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.dragView, "field 'dragView'");
    target.dragView = finder.castView(view, R.id.dragView, "field 'dragView'");
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'slidingLayout'");
    target.slidingLayout = finder.castView(view, R.id.sliding_layout, "field 'slidingLayout'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'");
    target.tvStep = finder.castView(view, R.id.tv_step, "field 'tvStep'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap runs next, previous or submit only once.
    view = finder.findRequiredView(source, R.id.iv_next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_previous, "method 'previous'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previous();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * Only the eight view fields are set back to null. The click listeners set in bind stay on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.readerViewPager = null;
    target.shadowView = null;
    target.list = null;
    target.dragView = null;
    target.slidingLayout = null;
    target.topTitle = null;
    target.tvTime = null;
    target.tvStep = null;
  }
}
