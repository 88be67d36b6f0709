// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting), written from the app's callers
// (PartyActivity, ChejianActivity, LPartyActivity, LChejianActivity): only the members they use.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** A line chart: plain dots joined by straight lines. */
public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSet(Canvas canvas, IDataSet set) {
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(set.getColor(0));
        paint.setStrokeWidth(2 * density);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (i > 0) {
                Entry p = set.getEntryForIndex(i - 1);
                canvas.drawLine(px(p.getX()), py(p.getY()), px(e.getX()), py(e.getY()), paint);
            }
            canvas.drawCircle(px(e.getX()), py(e.getY()), 4 * density, paint);
        }
    }
}
