package com.allevo.exam.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.allevo.exam.activity.ExamHistoryActivity;
import com.allevo.exam.activity.TestActivity;
import com.allevo.exam.activity.TestDetailActivity;
import com.allevo.exam.fragment.TestHistoryFragment;
import com.allevo.exam.model.ClassType;
import com.allevo.exam.model.Member;
import com.allevo.exam.model.Test;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import cz.msebera.android.httpclient.Header;

import static com.allevo.exam.exam.ExamTest.choose;
import static com.allevo.exam.exam.ExamTest.followWhenStarted;
import static com.allevo.exam.exam.ExamTest.page;
import static com.allevo.exam.exam.ExamTest.resOf;
import static com.allevo.exam.exam.ExamTest.submit;
import static com.allevo.exam.exam.ExamTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J8: practice test of a type's questions -> answers -> rate -> review; then the test history. */
public class PracticeTestTest extends ServerTest {

    @org.junit.Test
    public void practiceTestAnsweredReviewedAndInHistory() throws Exception {
        Member me = signIn("13800001003", "123456");
        // what the test tab (InnerTestFragment, hosted by MainActivity) does when a type is chosen:
        // the type's question ids, then a test of them for the member
        final Object[] got = new Object[1];
        Request.build().setContext(RuntimeEnvironment.getApplication()).setUrl("/test-types")
                .setResponse(new Answer<List<ClassType>>(got) {}).done();
        ClassType type = ((List<ClassType>) await(got)).get(1);
        assertEquals("安全生产", type.name);
        Request.build().setContext(RuntimeEnvironment.getApplication()).setCachePolicy(CachePolicy.NoCache)
                .setUrl("/test-questions/" + type.id + "/ids").setResponse(new Answer<List<String>>(got) {}).done();
        List<String> ids = (List<String>) await(got);
        assertEquals(3, ids.size());
        Request.build().setContext(RuntimeEnvironment.getApplication()).setMethod(Method.POST).setUrl("/test")
                .setBody(Body.build().addKvs("questions", ids).addKvs("examinee", me.id).done())
                .setResponse(new Answer<Test>(got) {}).done();
        Test test = (Test) await(got);

        Activity activity = start(TestActivity.class, new Intent().putExtra("test", test));
        assertTrue(shownText(activity), shownText(activity).contains("模拟考试"));
        choose(activity, 0, 0);     // 单选 A: right
        choose(activity, 1, 3, 0);  // 多选 D then A = "A,D", the answer is "A,B,D": wrong
        choose(activity, 2, 0);     // 判断 正确: right
        Dialog confirm = submit(activity);
        assertEquals("您所有的题目都已经做完，确定交卷吗？", text(confirm, R.id.tv_common_content));
        confirm.findViewById(R.id.tv_common_ok).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_content) != null
                        && text(ShadowDialog.getLatestDialog(), R.id.tv_common_content).contains("合格率");
            }
        });
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("您这次测试的合格率为：66%", text(result, R.id.tv_common_content));
        assertEquals("试卷回顾", text(result, R.id.tv_common_ok));
        result.findViewById(R.id.tv_common_ok).performClick();
        Activity review = followWhenStarted(activity);
        assertTrue(review instanceof TestDetailActivity);
        View page = page(review, 1);
        assertTrue(texts(page).contains("答案：A,B,D"));
        LinearLayout rows = (LinearLayout) page.findViewById(R.id.ll_container);
        assertTrue(((CompoundButton) ((LinearLayout) rows.getChildAt(3)).getChildAt(0)).isChecked());
        RecyclerView sheet = (RecyclerView) review.findViewById(R.id.list);
        assertEquals(R.drawable.topic_right, resOf(sheet, 0));
        assertEquals(R.drawable.topic_wrong, resOf(sheet, 1));

        // the history's second tab lists it; its review loads the questions from the server
        FragmentActivity history = (FragmentActivity) start(ExamHistoryActivity.class, new Intent());
        ((ViewPager) history.findViewById(R.id.vp_message)).setCurrentItem(1, false);
        idleFor(300);
        ListView done = null;
        for (Fragment f : history.getSupportFragmentManager().getFragments())
            if (f instanceof TestHistoryFragment) done = (ListView) f.getView().findViewById(R.id.lv_papers);
        assertEquals(1, done.getAdapter().getCount());
        List<String> row = texts(done.getAdapter().getView(0, null, done));
        assertEquals("安全生产模拟考试", row.get(0));
        assertTrue(row.get(1), row.get(1).startsWith("合格率 66%  "));
        done.performItemClick(done.getAdapter().getView(0, null, done), 0, 0);
        review = follow(history);
        assertEquals("1/3", ((TextView) review.findViewById(R.id.tv_step)).getText().toString());
        assertTrue(texts(page(review, 0)).contains("答案：A"));
        assertEquals(R.drawable.topic_wrong, resOf((RecyclerView) review.findViewById(R.id.list), 1));
    }

    /** Keeps the parsed answer in slot 0. */
    static class Answer<T> extends Response<T> {
        final Object[] into;

        Answer(Object[] into) {
            this.into = into;
        }

        @Override
        public void ok(Header[] headers, T response) {
            into[0] = response;
        }

        @Override
        public void no(Header[] headers, String error) {
        }
    }

    static Object await(final Object[] got) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return got[0] != null;
            }
        });
        Object o = got[0];
        got[0] = null;
        return o;
    }
}
