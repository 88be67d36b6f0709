/*
 * Formats chart axis values as login counts with at most one decimal, e.g. 3.0 gives "3次" and 3.5
 * gives "3.5次".
 */
package com.allevo.exam.model;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * 登录统计的纵轴：平均登录次数
 */
public class LoginAxis implements IAxisValueFormatter {
    private DecimalFormat format = new DecimalFormat("#.#");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(value) + "次";
    }
}
