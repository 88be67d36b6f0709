/*
 * Robolectric tests of the study screens. Each test signs in, starts a screen with an empty Intent
 * or a given type, waits for seeded titles, taps through lists, and checks what the server
 * recorded: read counts and study durations. The static helpers below open a class or style detail
 * directly and fake how long it was read by rewriting its private start field before finishing it.
 * They also parse the server's JSON arrays with Gson. Duration checks compare sorted lists taken
 * before and after, so neither record order nor the member's earlier records affect the result.
 */
package com.allevo.exam.study;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.activity.CommonDetailActivity;
import com.allevo.exam.activity.DYKTDetailActivity;
import com.allevo.exam.activity.DYKTListActivity;
import com.allevo.exam.activity.DangyuanfengcaiActivity;
import com.allevo.exam.activity.DangyuanketangActivity;
import com.allevo.exam.activity.JitixuexiActivity;
import com.allevo.exam.activity.LilunxuexiActivity;
import com.allevo.exam.activity.ZDJSActivity;
import com.allevo.exam.activity.ZhidujiansheActivity;
import com.allevo.exam.activity.ZhutijiaoyuActivity;
import com.allevo.exam.model.ClassType;
import com.allevo.exam.model.Info;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Study material (J12), each screen opened as the home tiles open it (no extras). */
public class StudyTest extends StudyBase {

    @Test
    public void theoryClassesListOpenCountAReadAndReportStudyTime() throws Exception {
        String me = signIn("13800000021", "123456").id;
        LilunxuexiActivity home = start(LilunxuexiActivity.class, new Intent());
        waitFor(home, "总体国家安全观");
        String shown = shownText(home);
        assertTrue(shown, shown.contains("系列讲话") && shown.contains("党章"));
        // The home list has three groups.
        assertEquals(3, ((ExpandableListView) home.findViewById(R.id.expend_view)).getExpandableListAdapter().getGroupCount());
        assertFalse(shown, shown.contains("新时代中国特色社会主义思想概述")); // the sixth of 系列讲话: only five show

        // find gives the first visible view whose text is exactly that label, in depth-first
        // order, and it is clicked directly.
        find(home.getWindow().getDecorView(), "更多").performClick();
        Activity type = follow(home);
        assertTrue(type instanceof DYKTDetailActivity);
        waitFor(type, "总体国家安全观");
        assertTrue(shownText(type).contains("系列讲话"));
        // The type screen lists all six of the group's classes, where the home list showed five.
        assertEquals(6, ((ListView) type.findViewById(R.id.lv_papers)).getAdapter().getCount());

        clickRow(type, R.id.lv_papers, "总体国家安全观");
        CommonDetailActivity detail = (CommonDetailActivity) follow(type);
        waitForPage(detail, "总体国家安全观：学习要点"); // content on the first visit
        assertTrue(shownText(detail).contains("理论学习详情"));
        // One visit to the detail leaves that class with a read count of 1 on the classrooms list.
        assertEquals(1, readCount("/classrooms/6c0000000000000000000002", "6d0000000000000000000006"));

        List<Integer> before = durations(me);
        // Twelve minutes is 720 seconds, which falls in the 600 to 1799 band that the next test
        // maps to a 30 record. So exactly one 30 must be added.
        readFor(detail, 12 * 60);
        List<Integer> after = durations(me);
        before.add(30);
        // Both lists are sorted, so the new record may appear anywhere in the server's order.
        Collections.sort(before);
        Collections.sort(after);
        assertEquals(before, after);
    }

    @Test
    public void studyTimeIsReportedInStepsOnlyForClassesReadThreeMinutesOrMore() throws Exception {
        String me = signIn("13800001001", "123456").id;
        List<Integer> expected = durations(me);
        // Traced against the expected list below: 179 gives no record, 180 and 599 give 10, 600
        // and 1799 give 30, and 1800 gives 60. Six reads therefore add five records, and the bands
        // close at their lower edges.
        int[] seconds = {179, 180, 599, 600, 1799, 1800};
        // Each read opens a fresh class detail, reads it for the given time and finishes it before
        // the next one starts.
        for (int s : seconds) readFor(open(CommonDetailActivity.DYKT), s);
        expected.add(10);
        expected.add(10);
        expected.add(30);
        expected.add(30);
        expected.add(60);
        readFor(open(CommonDetailActivity.DYFC), 3600); // not a class: nothing reported
        List<Integer> got = durations(me);
        Collections.sort(expected);
        Collections.sort(got);
        assertEquals(expected, got);
    }

    @Test
    public void rulesListByYearThenFilterByTitle() throws Exception {
        signIn("13800000021", "123456");
        ZDJSActivity home = start(ZDJSActivity.class, new Intent());
        waitFor(home, "2016年党支部工作细则");
        assertTrue(shownText(home).contains("2016年份") && shownText(home).contains("2017年份"));
        find(home.getWindow().getDecorView(), "更多").performClick(); // 2017 has six rules
        ZhidujiansheActivity year = (ZhidujiansheActivity) follow(home);
        waitFor(year, "2017年三会一课制度");
        // The year screen's title is its group name.
        assertEquals("2017年份", ((TextView) year.findViewById(R.id.tv_contact_title)).getText().toString());
        assertEquals(6, ((ListView) year.findViewById(R.id.lv_papers)).getAdapter().getCount());

        year.findViewById(R.id.search).performClick();
        idleFor(50); // the click debouncer lets the next click through
        // After the toggle, the search zone must be showing.
        assertEquals(View.VISIBLE, year.findViewById(R.id.rl_contact_search_zone).getVisibility());
        ((EditText) year.findViewById(R.id.tv_global_search)).setText("2017");
        // Searching "2017" keeps three of the six titles and hides the one without it, so the
        // filter matches on title text. The search zone is hidden again afterwards.
        year.findViewById(R.id.btn_global_search).performClick();
        idleFor(100);
        String shown = shownText(year);
        assertTrue(shown, shown.contains("2017年党费收缴管理办法") && shown.contains("2017年组织生活会制度"));
        assertFalse(shown, shown.contains("党务公开办法"));
        assertEquals(3, ((ListView) year.findViewById(R.id.lv_papers)).getAdapter().getCount());
        assertEquals(View.GONE, year.findViewById(R.id.rl_contact_search_zone).getVisibility());

        // Tapping a row from the filtered list still opens that rule.
        clickRow(year, R.id.lv_papers, "2017年三会一课制度");
        Activity detail = follow(year);
        // The document number is in the detail's views and the full text is in its WebView html,
        // so each needs its own wait.
        waitFor(detail, "党发〔2017〕8号");
        waitForPage(detail, "三会一课制度全文");

        year.findViewById(R.id.search).performClick();
        idleFor(50);
        ((EditText) year.findViewById(R.id.tv_global_search)).setText("");
        year.onBackPressed(); // back in search mode applies the (empty) filter and stays
        assertFalse(year.isFinishing());
        // An empty filter matches every title, so all six rows come back.
        assertEquals(6, ((ListView) year.findViewById(R.id.lv_papers)).getAdapter().getCount());
    }

    @Test
    public void collectiveStudyNewestQuarterFirstAndArticleShowsAuthorAndSource() throws Exception {
        signIn("13800000021", "123456");
        JitixuexiActivity home = start(JitixuexiActivity.class, new Intent());
        waitFor(home, "学习两学一做常态化制度化");
        String shown = shownText(home);
        assertTrue(shown, shown.indexOf("2017年第二季度") < shown.indexOf("2017年第一季度"));
        // The article is a child row inside a quarter's group, reached through the expandable
        // list.
        clickChild(home, "学习两学一做常态化制度化");
        Activity detail = follow(home);
        waitFor(detail, "党委办公室");
        assertTrue(shownText(detail).contains("中心组") && shownText(detail).contains("党委中心组集体学习详情"));
    }

    @Test
    public void classTypesOpenSubTypesOrTheirClassesAndAnEmptyTypeSaysSo() throws Exception {
        signIn("13800000021", "123456");
        DangyuanketangActivity grid = start(DangyuanketangActivity.class, new Intent());
        waitFor(grid, "廉政教育");
        clickRow(grid, R.id.gv_main, "党章党规"); // has sub-types
        // Tapping the grid starts the next screen only after a server answer, so the test waits
        // for the started Intent before following it.
        Activity subs = followWhenStarted(grid);
        assertTrue(subs instanceof DYKTListActivity);
        waitFor(subs, "党内法规");
        clickRow(subs, R.id.lv_papers, "党章");
        Activity classes = follow(subs);
        waitFor(classes, "党员的义务和权利");

        // The same grid is tapped again, now for a type with neither sub-types nor classes.
        clickRow(grid, R.id.gv_main, "廉政教育"); // no sub-types and no classes
        Activity empty = followWhenStarted(grid);
        assertTrue(empty instanceof DYKTDetailActivity);
        // A fixed idle gives the empty answer time to arrive before the empty view is checked.
        idleFor(300);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_empty_papers).getVisibility());
        assertTrue(shownText(empty).contains("暂无数据"));
    }

    @Test
    public void themeEducationTextAndVideoTabsAndMemberStyle() throws Exception {
        signIn("13800000021", "123456");
        ZhutijiaoyuActivity theme = start(ZhutijiaoyuActivity.class, new Intent());
        waitFor(theme, "主题教育调研成果交流");
        String shown = shownText(theme);
        assertTrue(shown, shown.contains("图文") && shown.contains("视频") && shown.contains("不忘初心牢记使命主题教育动员"));
        ((View) find(theme.getWindow().getDecorView(), "不忘初心牢记使命主题教育动员").getParent()).performClick(); // the header: newest
        // The parent of the title view is clicked because the header's click is handled there.
        Activity detail = follow(theme);
        waitForPage(detail, "主题教育动员部署");
        assertTrue(shownText(detail).contains("主题教育详情"));

        DangyuanfengcaiActivity style = start(DangyuanfengcaiActivity.class, new Intent());
        waitFor(style, "党员先锋岗李娜");
        clickRow(style, R.id.lv_papers, "优秀共产党员张伟");
        Activity one = follow(style);
        waitFor(one, "机务车间");
        // Opening the style article once sets its read count to 1.
        assertEquals(1, readCount("/styles", "720000000000000000000001"));
    }

    /** A class detail opened as DYKTDetailActivity opens it (or a style article). */
    static CommonDetailActivity open(String type) throws Exception {
        Info info = new Info();
        // A class id is used for DYKT and a style article id for any other type.
        info.id = type.equals(CommonDetailActivity.DYKT) ? "6d0000000000000000000007" : "720000000000000000000002";
        Intent in = new Intent().putExtra("info", info).putExtra("type", type).putExtra("title", "理论学习");
        return start(CommonDetailActivity.class, in);
    }

    /** Leaves the detail as if opened the given seconds ago, and waits until it has closed. */
    static void readFor(final CommonDetailActivity detail, int seconds) throws Exception {
        Field start = CommonDetailActivity.class.getDeclaredField("start");
        start.setAccessible(true);
        // Setting start back to now minus seconds × 1000 makes the elapsed time equal to seconds;
        // for 180 that is 180000 ms. A start of 0 is left unchanged. The long literal keeps the
        // product in long arithmetic.
        if (start.getLong(detail) != 0) start.setLong(detail, System.currentTimeMillis() - seconds * 1000L);
        detail.finish();
        // Waits until the activity reports that it is finishing.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.isFinishing();
            }
        });
    }

    /** The study durations the server has recorded for the member, in order. */
    static List<Integer> durations(String member) throws Exception {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(get("/study/statistics/" + member + "/member")).getAsJsonArray())
            if (e.getAsJsonObject().has("duration")) out.add(e.getAsJsonObject().get("duration").getAsInt());
        return out;
    }

    static int readCount(String list, String id) throws Exception {
        for (JsonElement e : JsonParser.parseString(get(list)).getAsJsonArray())
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().get("read_count").getAsInt();
        throw new AssertionError("no " + id);
    }

    /** The activity started once a server answer picks it. */
    static Activity followWhenStarted(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // peekNextStartedActivity leaves the Intent queued, so follow can still take it.
                next[0] = org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity();
                return next[0] != null;
            }
        });
        return follow(from);
    }

    @Test
    public void filteredRulesPulledToRefreshShowTheWholeFreshList() throws Exception {
        signIn("13800000021", "123456");
        ClassType t = new ClassType();
        t.id = "700000000000000000000002";
        t.name = "2017";
        // A ClassType extra with this id and name opens the 2017 year screen directly, without
        // going through the home list.
        ZhidujiansheActivity year = start(ZhidujiansheActivity.class, new Intent().putExtra("type", t));
        waitFor(year, "党务公开办法");
        year.findViewById(R.id.search).performClick();
        idleFor(50);
        ((EditText) year.findViewById(R.id.tv_global_search)).setText("2017");
        year.findViewById(R.id.btn_global_search).performClick();
        idleFor(100);
        // The filter has hidden a title that lacks "2017".
        assertFalse(shownText(year).contains("党务公开办法"));
        // the user's pull: the layout's refresh listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(year.findViewById(R.id.srl_papers))).onRefresh();
        waitFor(year, "党务公开办法");
    }

    /** Both tabs of 主题教育 pulled, then the screen left before their answers. */
    @Test
    public void answersAfterThemeEducationIsLeftAreDropped() throws Exception {
        signIn("13800000021", "123456");
        // The pulling and leaving is done by pullThenLeave, given the theme-education screen
        // class.
        pullThenLeave(ZhutijiaoyuActivity.class);
    }
}
