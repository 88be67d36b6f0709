/*
 * Looks up the chart, line chart, switch area and type icon in the activity's layout and stores
 * each in the matching package-visible LPartyActivity field; findRequiredView throws when an id is
 * missing, so all four must exist in the layout. The switch area also gets a click handler that
 * calls sw(), and unbind nulls every field that bind set.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class LPartyActivity$$ViewBinder<T extends LPartyActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
        target.mChart = finder.castView(view, R.id.chart, "field 'mChart'");
        view = finder.findRequiredView(source, R.id.chart_line, "field 'lineChart'");
        target.lineChart = finder.castView(view, R.id.chart_line, "field 'lineChart'");
        view = finder.findRequiredView(source, R.id.rl_qiehuan, "field 'rlQiehuan' and method 'sw'");
        target.rlQiehuan = finder.castView(view, R.id.rl_qiehuan, "field 'rlQiehuan'");
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a fast double tap toggles the chart only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sw();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
        target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    }

    @Override
    public void unbind(T target) {
        target.mChart = null;
        target.lineChart = null;
        target.rlQiehuan = null;
        target.ivType = null;
    }
}
