/*
 * Drives a practice test from the main screen's exam tab through to the test history, across two
 * tests. The first test checks that a type with no questions only shows a toast and starts
 * nothing. It then confirms a type that has questions, answers its three questions with one
 * deliberate mistake, submits, and opens the review to check the answer sheet marks. Last, it
 * opens the history from the mine tab and checks that the same result and review come back from
 * the server. The second test destroys the main screen before the drawn ids arrive; it has no
 * assertions, so it passes unless something throws while the late answer is handled.
 */
package com.allevo.exam.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.activity.MainActivity;
import com.allevo.exam.activity.TestActivity;
import com.allevo.exam.activity.TestDetailActivity;
import com.allevo.exam.fragment.InnerTestFragment;
import com.allevo.exam.fragment.TestHistoryFragment;
import com.allevo.exam.model.ClassType;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;


import static com.allevo.exam.exam.ExamTest.choose;
import static com.allevo.exam.exam.ExamTest.followWhenStarted;
import static com.allevo.exam.exam.ExamTest.page;
import static com.allevo.exam.exam.ExamTest.resOf;
import static com.allevo.exam.exam.ExamTest.submit;
import static com.allevo.exam.exam.ExamTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8, from the exam tab: practice test of a type's questions -> answers -> rate -> review; then the test history. */
public class PracticeTestTest extends ServerTest {

    @org.junit.Test
    public void practiceTestAnsweredReviewedAndInHistory() throws Exception {
        // Every later step runs as this signed-in member, and the history count below depends on
        // what this member has taken.
        signIn("13800001003", "123456");
        // the test tab of the main screen's exam tab lists the types; an empty type makes no test
        Activity main = main();
        // The exam tab's list holds ClassType items, so each position's name is checked before the
        // click to pin which type is chosen.
        ListView types = (ListView) tab(main, R.id.rl_exam, InnerTestFragment.class).findViewById(R.id.lv_papers);
        assertEquals("职业道德", ((ClassType) types.getAdapter().getItem(2)).name);
        // The click passes no row view and uses the position as the id; it only opens the confirm
        // dialog, whose OK starts the question draw.
        types.performItemClick(null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ok).performClick();
        // The answer arrives asynchronously, so the looper is polled until this toast is the
        // latest one.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "该类型暂无题目".equals(lastToast());
            }
        });
        // A peek leaves the started-activity queue intact; null proves the empty type opened no
        // test screen.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        assertEquals("安全生产", ((ClassType) types.getAdapter().getItem(1)).name);
        types.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ok).performClick();

        Activity activity = followWhenStarted(main);
        assertTrue(activity instanceof TestActivity);
        // The shown text doubles as the failure message, so a miss prints what was on screen.
        assertTrue(shownText(activity), shownText(activity).contains("模拟考试"));
        // the drawn ids come in the app's HashSet order: the 多选 is second, the 判断 and 单选 take row 0
        choose(activity, 0, 0);     // 正确 / A: right
        // Options are picked in the order D then A; the app stores "A,D", which still misses B.
        choose(activity, 1, 3, 0);  // 多选 D then A = "A,D", the answer is "A,B,D": wrong
        choose(activity, 2, 0);     // A / 正确: right
        Dialog confirm = submit(activity);
        assertEquals("您所有的题目都已经做完，确定交卷吗？", text(confirm, R.id.tv_common_content));
        confirm.findViewById(R.id.tv_common_ok).performClick();
        // The wait dialog may be the latest dialog first, so its content view is checked for null
        // before its text is read.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_content) != null
                        && text(ShadowDialog.getLatestDialog(), R.id.tv_common_content).contains("合格率");
            }
        });
        Dialog result = ShadowDialog.getLatestDialog();
        // Two of three right is 66.67, shown as 66, so the rate drops its fraction rather than
        // rounding to 67.
        assertEquals("您这次测试的合格率为：66%", text(result, R.id.tv_common_content));
        assertEquals("试卷回顾", text(result, R.id.tv_common_ok));
        result.findViewById(R.id.tv_common_ok).performClick();
        Activity review = followWhenStarted(activity);
        assertTrue(review instanceof TestDetailActivity);
        // Page 1 is the multi-select question, the one answered wrong.
        View page = page(review, 1);
        assertTrue(texts(page).contains("答案：A,B,D"));
        LinearLayout rows = (LinearLayout) page.findViewById(R.id.ll_container);
        // Row 3 is D, so the review keeps the member's own choice checked next to the right
        // answer.
        assertTrue(((CompoundButton) ((LinearLayout) rows.getChildAt(3)).getChildAt(0)).isChecked());
        RecyclerView sheet = (RecyclerView) review.findViewById(R.id.list);
        assertEquals(R.drawable.topic_right, resOf(sheet, 0));
        assertEquals(R.drawable.topic_wrong, resOf(sheet, 1));

        // the history (the 我的 tab's entry) lists it on its second tab; its review loads the questions from the server
        Activity history = openMine(main, R.id.rl_exam_history);
        ((ViewPager) history.findViewById(R.id.vp_message)).setCurrentItem(1, false);
        idleFor(300);
        ListView done = (ListView) fragment(history, TestHistoryFragment.class).findViewById(R.id.lv_papers);
        // Exactly one entry, the test just taken.
        assertEquals(1, done.getAdapter().getCount());
        List<String> row = texts(done.getAdapter().getView(0, null, done));
        assertEquals("安全生产模拟考试", row.get(0));
        // Only the fixed prefix is compared; the rest of the line after the two spaces is not
        // fixed by this test.
        assertTrue(row.get(1), row.get(1).startsWith("合格率 66%  "));
        done.performItemClick(done.getAdapter().getView(0, null, done), 0, 0);
        review = follow(history);
        // The review reloaded from the server starts on question one of the three.
        assertEquals("1/3", ((TextView) review.findViewById(R.id.tv_step)).getText().toString());
        assertTrue(texts(page(review, 1)).contains("答案：A,B,D"));
        assertEquals(R.drawable.topic_wrong, resOf((RecyclerView) review.findViewById(R.id.list), 1));
    }

    /** A type confirmed, then the main screen left before its question ids arrive. */
    @org.junit.Test
    public void drawnQuestionsAfterTheMainScreenIsLeftAreDropped() throws Exception {
        signIn("13800001003", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        idleFor(300);
        ListView types = (ListView) tab(main.get(), R.id.rl_exam, InnerTestFragment.class).findViewById(R.id.lv_papers);
        types.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ok).performClick();
        // The screen is destroyed before the looper runs, so the draw's answer can only be handled
        // after destroy.
        main.pause().stop().destroy();
        idleFor(1000);
    }
}
