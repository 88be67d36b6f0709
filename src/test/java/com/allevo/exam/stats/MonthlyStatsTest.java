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
import com.allevo.exam.util.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J15, monthly variant from the 我的 tab: LTypeDialog gives type and month; party chart -> workshop chart -> class list -> one member's meetings. */
public class MonthlyStatsTest extends StatsBase {

    @Test
    public void monthlyMeetingStatisticsDrillDownToOneMembersMeetings() throws Exception {
        signIn("13800000000", "123456");
        // A meeting held now, recorded as AddSHYKInfoFragment records one: of the four class members
        // of each workshop, 马超 (机务) and 吴敏 (运用) absent.
        meeting(new String[]{"06", "0c", "07", "08", "0e", "09", "0f", "0b", "10", "11"}, new String[]{"0d", "0a"});
        // The 我的 tab's 月度统计 entry: LTypeDialog's row 3 (organisation life) in its default month, this one.
        Activity main = main();
        tab(main, R.id.rl_mine, MineFragment.class).findViewById(R.id.rl_month_statistics).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rl_doctor_title3).performClick();
        dialog.findViewById(R.id.tv_common_ok).performClick();
        LPartyActivity party = (LPartyActivity) follow(main);
        LineChart line = (LineChart) party.findViewById(R.id.chart_line);
        // Attendance in percent.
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
        assertTrue(shown, shown.contains((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月组织生活统计") && shown.contains("杨帆") && shown.contains("孙浩"));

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

    /** Posts a meeting of the signed-in member's org with the members (ids 5a00…00xx) present and absent. */
    static void meeting(String[] present, String[] absent) throws Exception {
        List<Map<String, String>> joins = new ArrayList<>(), unjoins = new ArrayList<>();
        for (String id : present) joins.add(join(id, null));
        for (String id : absent) unjoins.add(join(id, "出差"));
        send(Method.POST, "/activity", Body.build().addKvs("subject", "班组党员大会").addKvs("type", "DYDH")
                .addKvs("join", joins.size()).addKvs("unjoin", unjoins.size())
                .addKvs("joins", joins).addKvs("unjoins", unjoins).addKvs("organization", Utils.getOrgId()).done());
    }

    static Map<String, String> join(String id, String reason) {
        Map<String, String> join = new HashMap<>();
        join.put("id", "5a00000000000000000000" + id);
        join.put("reason", reason);
        return join;
    }
}
