// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting), written from the app's callers
// (PartyActivity, ChejianActivity, LPartyActivity, LChejianActivity): only the members they use.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** An axis: its label formatter and the label/grid settings it is given. */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter formatter;
    private float granularity = 1f;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawGridLines = true;
    private Float axisMinimum;

    /** The label for a value: the formatter's text, or the number itself when none is set. */
    public String label(float value) {
        return formatter != null ? formatter.getFormattedValue(value, this) : String.valueOf(value);
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }
}
