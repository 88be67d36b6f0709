/*
 * Formats chart axis values as percentages with at most one decimal, e.g. 87.0 gives "87%" and
 * 87.5 gives "87.5%".
 */
package com.allevo.exam.model;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * 组织生活统计的纵轴：出勤率（图上的值已乘以 100）
 */
public class ActivityAxis implements IAxisValueFormatter {
    private DecimalFormat format = new DecimalFormat("#.#");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(value) + "%";
    }
}
