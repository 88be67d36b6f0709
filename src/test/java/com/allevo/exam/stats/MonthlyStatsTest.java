package com.allevo.exam.stats;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.activity.LBanzuPlusActivity;
import com.allevo.exam.activity.LChejianActivity;
import com.allevo.exam.activity.LPartyActivity;
import com.allevo.exam.fragment.MineFragment;
import com.allevo.exam.ui.WheelView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J15, monthly variant from the 我的 tab: LTypeDialog gives type and month; party chart -> workshop chart -> class list -> one member's meetings. */
public class MonthlyStatsTest extends StatsBase {

    @Test
    public void monthlyMeetingStatisticsDrillDownToOneMembersMeetings() throws Exception {
        signIn("13800000000", "123456");
        // The 我的 tab's 月度统计 entry: LTypeDialog's row 3 (organisation life) in September.
        Activity main = main();
        tab(main, R.id.rl_mine, MineFragment.class).findViewById(R.id.rl_month_statistics).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rl_doctor_title3).performClick();
        ((WheelView) dialog.findViewById(R.id.wv_birth_month)).setCurrentItem(8);
        dialog.findViewById(R.id.tv_common_ok).performClick();
        LPartyActivity party = (LPartyActivity) follow(main);
        LineChart line = (LineChart) party.findViewById(R.id.chart_line);
        // Attendance in percent: of the four sign-ups of each workshop's classes, one missed in 机务 and 运用.
        assertValues(values(line, 3), 75f, 100f, 75f);
        assertEquals("机务车间 6人", line.getXAxis().label(0));

        tap(line, 0, 3);
        LChejianActivity workshop = (LChejianActivity) follow(party);
        BarChart bars = (BarChart) workshop.findViewById(R.id.chart);
        values(bars, 2);

        tap(bars, 0, 2);
        final LBanzuPlusActivity members = (LBanzuPlusActivity) follow(workshop);
        final ListView list = (ListView) members.findViewById(R.id.lv_papers);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        String shown = shownText(members);
        assertTrue(shown, shown.contains("9月组织生活统计") && shown.contains("杨帆") && shown.contains("孙浩"));

        // One row's meetings by kind add up to the times the row says.
        View row = list.getAdapter().getView(0, null, list);
        String info = ((TextView) row.findViewById(R.id.tv_info)).getText().toString();
        int joined = Integer.parseInt(info.replaceAll("\\D", ""));
        list.performItemClick(row, 0, 0);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.tv_dydh) != null;
            }
        });
        List<String> kinds = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int sum = 0, counted = 0;
        for (String k : kinds) {
            if (k.matches("\\D+\\d+次")) {
                sum += Integer.parseInt(k.replaceAll("\\D", ""));
                counted++;
            }
        }
        assertEquals(kinds.toString(), 4, counted);
        assertEquals(kinds.toString(), joined, sum);
    }
}
