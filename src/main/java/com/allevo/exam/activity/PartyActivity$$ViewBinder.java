/*
 * Looks up each view PartyActivity needs by its resource id, casts it into the matching field of
 * the target, and attaches click handlers that call the target's type, start, end and sw methods.
 * bind must run after the activity's layout is set, because every lookup is a required one. unbind
 * clears the same eight fields afterwards.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class PartyActivity$$ViewBinder<T extends PartyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'type'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // The debouncing listener ignores a click that arrives before the previous click has been
    // re-enabled on the main thread, so a quick double tap calls type only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.type();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'start'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.start();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'end'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
    view = finder.findRequiredView(source, R.id.rl_qiehuan, "field 'rlQiehuan' and method 'sw'");
    target.rlQiehuan = finder.castView(view, R.id.rl_qiehuan, "field 'rlQiehuan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sw();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners stay attached to the views themselves.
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
