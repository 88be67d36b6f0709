// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting), written from the app's callers
// (PartyActivity, ChejianActivity, LPartyActivity, LChejianActivity): only the members they use.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A plain chart view: keeps the data, axes, legend and listener it is given and draws
 * a simple picture of the entries. Each whole x value gets an equal slot across the width, from
 * the smallest x to the largest; a tap picks the entry whose x is nearest to the tapped slot and
 * tells the listener.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet>> extends View {
    private T data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private OnChartValueSelectedListener listener;
    private String noDataText = "";
    private boolean highlightPerDrag = true;
    private float extraRightOffset;
    private float extraBottomOffset;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minX;
    private float maxX;
    private float maxY;
    private float downX;
    private float downY;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    /** When false, only a tap (not the end of a drag) selects an entry. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setScaleMinima(float scaleX, float scaleY) {
    }

    public void setExtraRightOffset(float offset) {
        extraRightOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /** No animation: the picture is drawn at once. */
    public void animateY(int millis) {
        invalidate();
    }

    /** Updates minX, maxX and maxY from the data; false when there is no entry. */
    private boolean bounds() {
        boolean any = false;
        maxY = 0;
        if (data != null) {
            for (IDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    minX = any ? Math.min(minX, e.getX()) : e.getX();
                    maxX = any ? Math.max(maxX, e.getX()) : e.getX();
                    maxY = Math.max(maxY, e.getY());
                    any = true;
                }
            }
        }
        return any;
    }

    private float contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - extraRightOffset;
    }

    protected float slotWidth() {
        return contentWidth() / (maxX - minX + 1);
    }

    /** Pixel x of the centre of the slot for this x value. */
    protected float px(float x) {
        return getPaddingLeft() + (x - minX + 0.5f) * slotWidth();
    }

    /** Pixel y of a value; 0 is at the bottom of the drawing area. */
    protected float py(float y) {
        float top = getPaddingTop() + paint.getTextSize();
        return bottom() - (maxY <= 0 ? 0 : Math.max(0, y) / maxY * (bottom() - top));
    }

    protected float bottom() {
        return getHeight() - getPaddingBottom() - extraBottomOffset - 2 * paint.getTextSize();
    }

    /** Draws one data set's entries using px, py and bottom. */
    protected abstract void drawSet(Canvas canvas, IDataSet set);

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        if (!bounds()) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        for (IDataSet set : data.getDataSets()) {
            drawSet(canvas, set);
        }
        paint.setColor(Color.DKGRAY);
        for (float x = minX; x <= maxX; x++) {
            canvas.drawText(xAxis.label(x), px(x), bottom() + 1.5f * paint.getTextSize(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean tap = Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop;
                if (tap || highlightPerDrag) {
                    select(event.getX());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Finds the entry nearest to the tapped x and tells the listener. */
    private void select(float touchX) {
        if (listener == null) {
            return;
        }
        if (!bounds() || contentWidth() <= 0) {
            listener.onNothingSelected();
            return;
        }
        float value = minX - 0.5f + (touchX - getPaddingLeft()) / slotWidth();
        Entry best = null;
        int bestSet = 0;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (best == null || Math.abs(e.getX() - value) < Math.abs(best.getX() - value)) {
                    best = e;
                    bestSet = s;
                }
            }
        }
        listener.onValueSelected(best, new Highlight(best.getX(), best.getY(), bestSet));
    }
}
