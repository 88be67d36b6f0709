/*
 * Formats chart axis values as scores with at most one decimal, e.g. 92.0 gives "92分" and 92.5
 * gives "92.5分".
 */
package com.allevo.exam.model;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * 考试统计的纵轴：平均分
 */
public class ExamAxis implements IAxisValueFormatter {
    private DecimalFormat format = new DecimalFormat("#.#");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(value) + "分";
    }
}
