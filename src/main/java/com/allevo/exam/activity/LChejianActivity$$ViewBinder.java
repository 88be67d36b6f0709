/*
 * Binds the four views of the LChejianActivity layout to its fields and routes debounced clicks on
 * the switch container to sw(); unbind clears the fields so the activity no longer holds the
 * views.
 */
package com.allevo.exam.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

public class LChejianActivity$$ViewBinder<T extends LChejianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.chart_line, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.chart_line, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.rl_qiehuan, "field 'rlQiehuan' and method 'sw'");
    target.rlQiehuan = finder.castView(view, R.id.rl_qiehuan, "field 'rlQiehuan'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so rapid taps do not run sw() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
  }

  /**
   * Only the field references are cleared; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.mChart = null;
    target.lineChart = null;
    target.rlQiehuan = null;
    target.ivType = null;
  }
}
