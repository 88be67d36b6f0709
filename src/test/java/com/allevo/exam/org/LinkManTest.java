/*
 * Checks the contacts screen as a branch secretary. It waits for the list to load, rebuilds every
 * row's text from the adapter, and checks the count and the grouping by letter. It then touches
 * the side bar at one letter, checks the overlay and the jump, and opens row 0's contact detail.
 */
package com.allevo.exam.org;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.activity.LinkManActivity;
import com.allevo.exam.activity.LinkmanDetailActivity;
import com.allevo.exam.ui.SideBar;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: the contacts list, as MineFragment opens it, sorted by letter; the side bar jumps; a row opens. */
public class LinkManTest extends ServerTest {

    @Test
    public void contactsSortByLetterAndTheSideBarJumps() throws Exception {
        signIn("13800000011", "123456");
        final Activity a = start(LinkManActivity.class, new Intent());
        final ListView lv = (ListView) a.findViewById(R.id.lv_addrlist);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter().getCount() > 0;
            }
        });
        // Everyone in an organisation but the signed-in member, by the first letter of the name's pinyin.
        List<String> rows = new ArrayList<String>();
        // Each row is inflated fresh with getView(i, null, lv). Only the first row of a letter
        // carries the letter, as in "[C, name…]" against "[name…]".
        for (int i = 0; i < lv.getAdapter().getCount(); i++) rows.add(texts(lv.getAdapter().getView(i, null, lv)).toString());
        assertEquals(17, rows.size());
        assertTrue(rows.toString(), rows.get(0).startsWith("[C, 陈静"));
        assertTrue(rows.toString(), rows.get(1).startsWith("[G, "));
        // The two G contacts may come in either order, so either can fill this row.
        assertTrue(rows.toString(), rows.get(2).startsWith("[郭鹏") || rows.get(2).startsWith("[高明"));
        assertTrue(rows.toString(), rows.get(16).startsWith("[赵磊") || rows.get(16).startsWith("[周强") || rows.get(16).startsWith("[朱红"));
        assertTrue(rows.toString(), rows.get(3).startsWith("[H, ") && rows.get(6).startsWith("[L, "));

        // Touch "L" on the side bar: the list jumps to the first L (C 1, G 2, H 3 before it).
        SideBar bar = (SideBar) a.findViewById(R.id.sidebar);
        // 11.5 slots down is the middle of the slot at index 11, away from both edges. For a bar h
        // pixels tall with n letters, y = h·11.5/n.
        float y = bar.getHeight() * (11.5f / SideBar.LETTERS.length);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The letter overlay shows while the finger is down.
        assertEquals(View.VISIBLE, a.findViewById(R.id.dialog).getVisibility());
        idleFor(100);
        // Index 6 holds the first L row: one C row, two G rows and three H rows come before it.
        assertEquals(6, lv.getFirstVisiblePosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));

        // Row 0 is the contact that the detail checks below expect.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Activity detail = follow(a);
        assertTrue(detail instanceof LinkmanDetailActivity);
        String shown = shownText(detail);
        assertTrue(shown, shown.contains("联系人信息") && shown.contains("13800000013") && shown.contains("运用车间党支部"));
    }
}
