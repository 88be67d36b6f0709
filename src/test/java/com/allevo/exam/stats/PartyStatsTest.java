/*
 * Checks the party committee's statistics against the server's figures and drills down from the
 * party charts to one class's members. The line chart first shows sign-ins per member for each of
 * three workshops. A year-long date range and type 3 switch both charts to meeting attendance in
 * percent. A tap on the first workshop's bar opens ChejianActivity, and a tap on its second class
 * opens BanzuPlusActivity with that class's members. Chart reading, tapping and picking come from
 * StatsBase.
 */
package com.allevo.exam.stats;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.allevo.exam.R;
import com.allevo.exam.activity.BanzuPlusActivity;
import com.allevo.exam.activity.ChejianActivity;
import com.allevo.exam.activity.PartyActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J15 from the party committee: workshop charts of each type -> one workshop's classes -> a class's members. */
public class PartyStatsTest extends StatsBase {

    @Test
    public void partyChartsShowTheServersFiguresAndDrillDownToMembers() throws Exception {
        signIn("13800000000", "123456");
        PartyActivity party = start(PartyActivity.class, new Intent(RuntimeEnvironment.getApplication(), PartyActivity.class));
        final LineChart line = (LineChart) party.findViewById(R.id.chart_line);
        BarChart bars = (BarChart) party.findViewById(R.id.chart);
        // Sign-ins per member of each workshop (6, 5 and 5 members).
        assertValues(values(line, 3), 4.7f, 5.4f, 5.0f);
        assertEquals("机务车间 6人", line.getXAxis().label(0));
        // The left axis formats a value with one decimal followed by 次.
        assertEquals("4.7次", line.getAxisLeft().label(4.7f));

        // Meeting attendance this year, as percent on both charts.
        pickDate(party, R.id.tv_start, 2026, 1, 1);
        pickDate(party, R.id.tv_end, 2026, 12, 31);
        pickType(party, 3);
        // values(line, 3) would also accept the earlier three sign-in entries, so this waits until
        // the first entry's label reads as the new percentage.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "91.7%".equals(line.getAxisLeft().label(line.getData().getDataSets().get(0).getEntryForIndex(0).getY()));
            }
        });
        assertTrue(shownText(party).contains("组织生活统计"));
        assertValues(values(line, 3), 91.7f, 83.3f, 91.7f);
        // rl_qiehuan switches from the line chart to the bar chart, which shows the same figures.
        party.findViewById(R.id.rl_qiehuan).performClick();
        assertEquals(View.VISIBLE, bars.getVisibility());
        assertValues(values(bars, 3), 91.7f, 83.3f, 91.7f);

        // The first of three bars stands for the first workshop, whose title the next screen
        // shows.
        tap(bars, 0, 3);
        ChejianActivity workshop = (ChejianActivity) follow(party);
        assertTrue(texts(workshop.findViewById(R.id.top_title)).contains("机务车间党支部"));
        BarChart classes = (BarChart) workshop.findViewById(R.id.chart);
        assertValues(values(classes, 2), 5.0f, 5.0f);
        assertEquals("二班 2人", classes.getXAxis().label(1));

        // The second of the workshop's two class bars, whose label counts two members.
        tap(classes, 1, 2);
        BanzuPlusActivity members = (BanzuPlusActivity) follow(workshop);
        final ListView list = (ListView) members.findViewById(R.id.lv_papers);
        // Waits for both members of the class, the two counted in the bar label, to load before
        // reading the list.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        String shown = shownText(members);
        assertTrue(shown, shown.contains("机务二班") && shown.contains("赵磊") && shown.contains("马超") && shown.contains("共登录"));
    }
}
