package com.allevo.exam.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Binds the activity's views and its click handler by resource id when ButterKnife.bind is called.
 */
public class LPartyActivity$$ViewBinder<T extends LPartyActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout has no view with this id, so the layout must
        // contain all four views.
        view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
        target.mChart = (BarChart) finder.castView(view, R.id.chart, "field 'mChart'");
        view = finder.findRequiredView(source, R.id.chart_line, "field 'lineChart'");
        target.lineChart = (LineChart) finder.castView(view, R.id.chart_line, "field 'lineChart'");
        view = finder.findRequiredView(source, R.id.rl_qiehuan, "field 'rlQiehuan' and method 'sw'");
        target.rlQiehuan = (RelativeLayout) finder.castView(view, R.id.rl_qiehuan, "field 'rlQiehuan'");
        // Clicks on rl_qiehuan call sw; the debouncing listener drops rapid repeat clicks so one
        // tap toggles the charts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sw();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
        target.ivType = (ImageView) finder.castView(view, R.id.iv_type, "field 'ivType'");
    }

    @Override
    public void unbind(T target) {
        target.mChart = null;
        target.lineChart = null;
        target.rlQiehuan = null;
        target.ivType = null;
    }
}
