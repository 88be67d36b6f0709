package com.allevo.exam.stats;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.ui.WheelView;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the statistics tests do as a user does it: read a chart, tap it, pick a type or a date. */
public abstract class StatsBase extends ServerTest {

    /** ButterKnife re-enables clicks by a post that the end of a test drops: each test starts enabled. */
    @Before
    public void clicksEnabled() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The plotted values once the chart has data with the given number of entries. */
    static List<Float> values(final Chart<?> chart, final int count) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return chart.getData() != null && chart.getData().getDataSets().get(0).getEntryCount() == count;
            }
        });
        List<Float> out = new ArrayList<Float>();
        IDataSet set = chart.getData().getDataSets().get(0);
        for (int i = 0; i < set.getEntryCount(); i++) out.add(set.getEntryForIndex(i).getY());
        return out;
    }

    static void assertValues(List<Float> actual, float... expected) {
        assertEquals(actual.toString(), expected.length, actual.size());
        for (int i = 0; i < expected.length; i++) assertEquals(actual.toString(), expected[i], actual.get(i), 0.01f);
    }

    /** A tap on the index-th of the chart's n entries. */
    static void tap(Chart<?> chart, int index, int n) {
        assertTrue("chart not laid out", chart.getWidth() > 0);
        float x = chart.getPaddingLeft() + (index + 0.5f) * (chart.getWidth() - chart.getPaddingLeft() - chart.getPaddingRight()) / n;
        float y = chart.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the type dialog (tv_type) and picks row 1..4. */
    static void pickType(Activity a, int row) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce clears on the next loop
        a.findViewById(R.id.tv_type).performClick();
        int[] rows = {R.id.rl_doctor_title1, R.id.rl_doctor_title2, R.id.rl_doctor_title3, R.id.rl_doctor_title4};
        ShadowDialog.getLatestDialog().findViewById(rows[row - 1]).performClick();
    }

    /** Opens the date dialog of the view and confirms the date. */
    static void pickDate(Activity a, int viewId, int y, int m, int d) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(viewId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wv_birth_year)).setCurrentItem(y - 1950);
        ((WheelView) dialog.findViewById(R.id.wv_birth_month)).setCurrentItem(m - 1);
        ((WheelView) dialog.findViewById(R.id.wv_birth_day)).setCurrentItem(d - 1);
        dialog.findViewById(R.id.btn_myinfo_sure).performClick();
    }
}
