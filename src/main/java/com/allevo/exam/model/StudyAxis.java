/*
 * Formats chart axis values as minutes with at most one decimal, e.g. 12.0 gives "12分钟" and 12.5
 * gives "12.5分钟".
 */
package com.allevo.exam.model;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * 学习统计的纵轴：平均学习时长（分钟）
 */
public class StudyAxis implements IAxisValueFormatter {
    private DecimalFormat format = new DecimalFormat("#.#");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(value) + "分钟";
    }
}
