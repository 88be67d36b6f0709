package com.allevo.exam.stats;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.activity.BanzuActivity;
import com.allevo.exam.activity.PutongActivity;
import com.allevo.exam.util.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J15 for a class secretary (members of the class, date range) and for a member (own records). */
public class ClassStatsTest extends StatsBase {

    @Test
    public void classListFollowsTheDateRangeAndRefusesAStartAfterTheEnd() throws Exception {
        signIn("13800000106", "123456");
        final BanzuActivity banzu = start(BanzuActivity.class, new Intent(RuntimeEnvironment.getApplication(), BanzuActivity.class));
        waitFor(banzu, "何婷");

        pickDate(banzu, R.id.tv_start, 2026, 3, 1);
        pickDate(banzu, R.id.tv_end, 2026, 3, 31);
        waitFor(banzu, "共登录2次");
        String shown = shownText(banzu);
        assertTrue(shown, shown.contains("2026-03-01") && shown.contains("2026-03-31") && shown.contains("共登录4次"));

        // The seed's answer sheets of 党章党规知识测试 as the server marks them: 80 and 60 points.
        pickType(banzu, 4);
        waitFor(banzu, "平均分80分");
        assertTrue(shownText(banzu).contains("平均分60分"));

        pickDate(banzu, R.id.tv_start, 2026, 4, 1);
        assertEquals("开始日期不能大于结束日期", lastToast());
        pickDate(banzu, R.id.tv_end, 2026, 2, 1);
        assertEquals("结束日期应该大于开始日期", lastToast());
        assertEquals("2026-03-01", ((TextView) banzu.findViewById(R.id.tv_start)).getText().toString());
        assertEquals("2026-03-31", ((TextView) banzu.findViewById(R.id.tv_end)).getText().toString());
    }

    @Test
    public void memberSeesOwnRecordsNewestFirst() throws Exception {
        signIn("13800001006", "123456");
        // The app's start (MainActivity) counts the sign-in; the 我的 tab's statistics entry opens the member's own.
        Activity main = main();
        PutongActivity own = (PutongActivity) openMine(main, R.id.rl_statistics);
        assertEquals(View.GONE, own.findViewById(R.id.tv_start).getVisibility());
        waitFor(own, "登录1次");
        // The sign-in just made comes first, once.
        ListView list = (ListView) own.findViewById(R.id.lv_papers);
        String today = Utils.timeStampToString((int) (System.currentTimeMillis() / 1000));
        assertTrue(texts(list.getAdapter().getView(0, null, list)).toString().contains(today));
        assertFalse(texts(list.getAdapter().getView(1, null, list)).toString().contains(today));

        // The seed's finished exams, as marked: the same in the statistics and in 我的考试记录.
        pickType(own, 4);
        waitFor(own, "【考试】 55分");
        String shown = shownText(own);
        assertTrue(shown, shown.indexOf("考试名称为安全生产与党史知识测试") < shown.indexOf("【考试】 60分"));
        main.findViewById(R.id.rl_exam_history).performClick();
        Activity history = follow(main);
        waitFor(history, "得分 60分  及格");
        assertTrue(shownText(history).contains("得分 55分  不及格"));

        pickType(own, 3);
        waitFor(own, "活动主题为运用二班11月党课");
        assertTrue(shownText(own).contains("【活动】 已参加"));
    }

    static void waitFor(final Activity a, final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shownText(a).contains(text);
            }
        });
    }
}
