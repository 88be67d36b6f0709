/*
 * Walks the online-exam flow through the real screens against the test server, for members whose
 * server data differs by phone number. Each test signs in, waits for the exam tab's list, and goes
 * from the start screen to ExamActivity through open or followWhenStarted. It answers through
 * choose, which pages the question pager and taps option rows, and submits through submit's
 * confirm dialog or by letting the countdown run out in virtual main-looper time. The end screen's
 * text then carries the score and verdict, and the list reloads after each exam. Helpers are
 * static so other tests can reuse them.
 */
package com.allevo.exam.exam;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.activity.EndExamActivity;
import com.allevo.exam.activity.ExamActivity;
import com.allevo.exam.activity.ExamDetailActivity;
import com.allevo.exam.activity.ExamHistoryActivity;
import com.allevo.exam.activity.MainActivity;
import com.allevo.exam.activity.StartExamActivity;
import com.allevo.exam.fragment.InnerExamFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J7: online exam, from the exam tab's list to the score, a second attempt, the history and the review. */
public class ExamTest extends ServerTest {

    @Test
    public void examTakenTwiceThenReviewedFromHistory() throws Exception {
        signIn("13800001001", "123456");
        MainActivity main = main();
        final ListView list = examList(main);
        // This member starts with two exams in the list; the first one is the one opened by open.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts(list).toString(), texts(list).toString().contains("党章党规知识测试, 党章党规  30分钟  第1次考试"));

        Activity exam = open(main, list);
        // first attempt: Q1 right, Q2 changed from A to C (wrong), Q3 picked C, B, A = "A,B,C" (right),
        // Q4 left unanswered, Q5 正确 (right): 3 x 20 points
        choose(exam, 0, 0);
        choose(exam, 1, 0, 2);
        choose(exam, 2, 2, 1, 0);
        choose(exam, 4, 0);
        Dialog confirm = submit(exam);
        // Four of five questions have answers, so the confirm dialog counts one left unfinished.
        assertEquals("您还有1道题目没有完成，确定交卷吗？", text(confirm, R.id.tv_common_content));
        for (int i = 0; i < 3; i++) confirm.findViewById(R.id.tv_common_ok).performClick();
        Activity end = followWhenStarted(exam);
        assertTrue(end instanceof EndExamActivity);
        assertTrue(shownText(end), shownText(end).contains("考试(第一次)结束, 考试得分  60分, 完成用时  小于一分钟, 考试结果 及格"));

        // the list reloads on "exam.end": the same exam, now for its second attempt
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The first attempt's 60 points now appear on the entry, which offers a second
                // attempt.
                return texts(list).contains("党章党规  30分钟  第2次考试（第1次60分）");
            }
        });
        exam = open(main, list);
        assertTrue(shownText(exam).contains("在线考试"));
        choose(exam, 0, 0);
        choose(exam, 1, 1);
        choose(exam, 2, 0, 1, 2);
        choose(exam, 3, 0, 1, 2);
        choose(exam, 4, 1);
        confirm = submit(exam);
        // With all five answered the dialog switches to the all-done wording.
        assertEquals("您所有的题目都已经做完，确定交卷吗？", text(confirm, R.id.tv_common_content));
        for (int i = 0; i < 3; i++) confirm.findViewById(R.id.tv_common_ok).performClick();
        end = followWhenStarted(exam);
        // Q1, Q2 (row 1), Q3 and Q4 (rows 0, 1, 2) are right and Q5 (row 1) is wrong: 4 x 20 = 80,
        // a pass.
        assertTrue(shownText(end), shownText(end).contains("考试(第二次)结束, 考试得分  80分, 完成用时  小于一分钟, 考试结果 及格"));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // After the second attempt this exam drops out, leaving one of the original two
                // entries.
                return list.getAdapter().getCount() == 1;
            }
        });

        // history (the 我的 tab's entry) -> review with the member's answers against the right ones
        Activity history = openMine(main, R.id.rl_exam_history);
        ListView done = (ListView) history.findViewById(R.id.lv_papers);
        assertEquals(1, done.getAdapter().getCount());
        assertTrue(shownText(history), texts(done).get(1).startsWith("得分 80分  及格  "));
        done.performItemClick(done.getAdapter().getView(0, null, done), 0, 0);
        Activity review = follow(history);
        assertTrue(review instanceof ExamDetailActivity);
        assertTrue(shownText(review), shownText(review).contains("试卷回顾"));
        // Page 4 is Q5: its right answer is the first row, while the row the member picked (row 1)
        // shows checked.
        View page = page(review, 4);
        assertTrue(texts(page).contains("答案：正确"));
        LinearLayout rows = (LinearLayout) page.findViewById(R.id.ll_container);
        assertTrue(((CompoundButton) ((LinearLayout) rows.getChildAt(1)).getChildAt(0)).isChecked());
        RecyclerView sheet = (RecyclerView) review.findViewById(R.id.list);
        // Sheet cells are zero-based too: cell 3 (Q4, all three rows) is right and cell 4 (Q5) is
        // wrong.
        assertEquals(R.drawable.topic_right, resOf(sheet, 3));
        assertEquals(R.drawable.topic_wrong, resOf(sheet, 4));
    }

    @Test
    public void countdownEndSubmitsTheAnswersGiven() throws Exception {
        signIn("13800001002", "123456");
        MainActivity main = main();
        ListView list = examList(main);
        // Opens the second exam, which has four questions at 25 points each, 20 minutes and an
        // 80-point pass mark.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity start = follow(main);
        assertTrue(shownText(start), shownText(start).contains("考试时间  20分钟, 合格标准  满分100分，80分及格"));
        start.findViewById(R.id.btn_start).performClick();
        Activity exam = followWhenStarted(start);
        choose(exam, 0, 1);     // right: 25 points
        choose(exam, 2, 0, 0);  // checked and unchecked again: unanswered
        Dialog confirm = submit(exam);
        assertEquals("您还有3道题目没有完成，确定交卷吗？", text(confirm, R.id.tv_common_content));
        // Cancelling the confirm dialog keeps the exam running, so the timer below is what ends
        // it.
        confirm.findViewById(R.id.tv_common_cancel).performClick();
        assertFalse(exam.isFinishing());

        // Advances the main looper 20 minutes of virtual time, the exam's full duration, so the
        // countdown expires and submits by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        Activity end = followWhenStarted(exam);
        // Only Q1 counts: 1 x 25 = 25 against 80 to pass, a fail.
        assertTrue(shownText(end), shownText(end).contains("考试得分  25分, 完成用时  小于一分钟, 考试结果 不及格"));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void secondAttemptVerdictFollowsItsOwnScore() throws Exception {
        signIn("13800001003", "123456");
        MainActivity main = main();
        final ListView list = examList(main);
        Activity exam = open(main, list);
        choose(exam, 0, 0);
        // Q1, Q3 and Q5 right: 3 x 20 = 60 on the first attempt, a pass.
        choose(exam, 2, 0, 1, 2);
        choose(exam, 4, 0);
        Dialog confirm = submit(exam);
        for (int i = 0; i < 3; i++) confirm.findViewById(R.id.tv_common_ok).performClick();
        followWhenStarted(exam);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(list).contains("党章党规  30分钟  第2次考试（第1次60分）");
            }
        });
        // the second attempt left blank: 0 points, failed, though the first attempt passed
        exam = open(main, list);
        // Submitting with nothing chosen scores 0, and the verdict must come from this attempt's
        // score, not the earlier 60.
        confirm = submit(exam);
        for (int i = 0; i < 3; i++) confirm.findViewById(R.id.tv_common_ok).performClick();
        Activity end = followWhenStarted(exam);
        assertTrue(shownText(end), shownText(end).contains("考试(第二次)结束, 考试得分  0分, 完成用时  小于一分钟, 考试结果 不及格"));
    }

    @Test
    public void recreatedExamKeepsItsAnswersAndOneCountdown() throws Exception {
        signIn("13800001002", "123456");
        MainActivity main = main();
        ListView list = examList(main);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        final Activity start = follow(main);
        start.findViewById(R.id.btn_start).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(start).peekNextStartedActivity() != null;
            }
        });
        // A controller built from the start screen's intent lets the test recreate the same
        // ExamActivity, which follow would not allow.
        ActivityController<ExamActivity> c = Robolectric.buildActivity(ExamActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        idleFor(300);
        choose(c.get(), 0, 0);  // right: 20 points
        c.recreate();           // e.g. the screen turned
        idleFor(300);
        choose(c.get(), 1, 1);  // right, on a page the pager kept: 20 points
        // After 30 minutes, the exam's full time, the countdown submits; only one end screen with
        // 20 + 20 = 40 shows that the answer given before recreation was kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        Activity end = followWhenStarted(c.get());
        assertTrue(shownText(end), shownText(end).contains("考试得分  40分"));
    }

    /** The list of the main screen's exam tab, with the server's answer shown. */
    static ListView examList(Activity main) throws Exception {
        final ListView list = (ListView) tab(main, R.id.rl_exam, InnerExamFragment.class).findViewById(R.id.lv_papers);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The list is filled from the server's answer, so the helper idles until its
                // adapter has at least one row.
                return list.getAdapter().getCount() > 0;
            }
        });
        return list;
    }

    /** Opens the list's first exam and starts it: the exam screen. */
    static Activity open(Activity host, ListView list) throws Exception {
        // Always the first row, so callers rely on its order.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity start = follow(host);
        assertTrue(start instanceof StartExamActivity);
        // Every exam opened through this helper must have five questions.
        assertTrue(shownText(start), shownText(start).contains("试题数量  5题"));
        start.findViewById(R.id.btn_start).performClick();
        Activity exam = followWhenStarted(start);
        assertTrue(exam instanceof ExamActivity);
        return exam;
    }

    /**
     * Starts happen after asynchronous work, so this idles until a start is queued, then follows
     * it without consuming it first.
     */
    static Activity followWhenStarted(final Activity from) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return follow(from);
    }

    /** Goes to the question's page and taps its option rows in order. */
    static void choose(Activity a, int question, int... rows) throws Exception {
        LinearLayout options = (LinearLayout) page(a, question).findViewById(R.id.ll_container);
        for (int row : rows) options.getChildAt(row).performClick();
    }

    static View page(Activity a, int question) throws Exception {
        ((ViewPager) a.findViewById(R.id.readerViewPager)).setCurrentItem(question, false);
        idleFor(50);
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getArguments().getInt("position") == question) return f.getView();
        // A page the pager has not created fails the test here, since fail throws and the null
        // return is never reached.
        fail("no page " + question);
        return null;
    }

    static Dialog submit(Activity exam) throws Exception {
        exam.findViewById(R.id.bt_submit).performClick();
        idleFor(50);
        // Returns the latest dialog, which after the submit tap is the confirm dialog.
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static int resOf(RecyclerView sheet, int position) {
        // The cell must be laid out, or findViewHolderForAdapterPosition returns null and this
        // throws.
        View cell = sheet.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_id);
        // The background's source resource tells a right cell from a wrong one.
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    /** Both tabs of the history pulled, then the history left before their answers. */
    @Test
    public void answersAfterTheHistoryIsLeftAreDropped() throws Exception {
        signIn("13800001001", "123456");
        // Runs on ExamHistoryActivity with the member whose history holds finished exams.
        pullThenLeave(ExamHistoryActivity.class);
    }
}
