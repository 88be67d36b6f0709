/*
 * Connects ChejianActivity to its layout. bind looks up eight views by id, casts each one to its
 * field's type and stores it in the activity. It also hooks four of those views to the activity's
 * type, start, end and sw handlers through debouncing click listeners. unbind clears the same
 * eight fields. bind has to run after the layout is set, because findRequiredView fails when an id
 * is absent.
 */
package com.allevo.exam.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

public class ChejianActivity$$ViewBinder<T extends ChejianActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes this binding in the error raised when the view is missing
    // or has the wrong type.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'type'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches target.type() only once.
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
    view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.chart_line, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.chart_line, "field 'lineChart'");
    // This view both fills rlQiehuan and triggers sw(), which swaps between the bar chart and the
    // line chart.
    view = finder.findRequiredView(source, R.id.rl_qiehuan, "field 'rlQiehuan' and method 'sw'");
    target.rlQiehuan = finder.castView(view, R.id.rl_qiehuan, "field 'rlQiehuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw();
      }
    });
  }

  /**
   * Clears the fields that bind set so the activity no longer holds the views; listeners already
   * attached to the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.topTitle = null;
    target.tvType = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.llType = null;
    target.mChart = null;
    target.lineChart = null;
    target.rlQiehuan = null;
  }
}
