/*
 * Drives the experience-post screens. A member reads the grouped list, one type and one post; a
 * secretary adds a post through the type chooser and the content editor; another secretary edits
 * and deletes posts in the manage list. A last test checks that the post and study screens stop
 * receiving the new-post broadcast after they close. The file also holds static helpers that
 * MailboxTest imports: clicking with a looper pass, waiting on shown text, handing a result back
 * to the caller, finding a visible TextView by its exact text, and clicking or long-clicking a
 * list row by its text. Rows are searched only among the list's laid-out children, so the text
 * must be on screen.
 */
package com.allevo.exam.posts;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.activity.AddTHJLActivity;
import com.allevo.exam.activity.CommonDetailActivity;
import com.allevo.exam.activity.ContentActivity;
import com.allevo.exam.activity.JitixuexiActivity;
import com.allevo.exam.activity.ModifyTHJLActivity;
import com.allevo.exam.activity.THJLActivity;
import com.allevo.exam.activity.THJLDetailActivity;
import com.allevo.exam.activity.THJLTypeChooseActivity;
import com.allevo.exam.activity.ThjlModifyKListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Experience posts (J11): the grouped list, a type, reading; adding; editing and deleting. */
public class PostsTest extends ServerTest {

    @Test
    public void memberReadsGroupedPostsATypeAndOnePost() throws Exception {
        signIn("13800000021", "123456"); // a branch member: reads, may not post
        final THJLActivity list = start(THJLActivity.class, new Intent());
        waitFor(list, "岗位练兵心得");
        String shown = shownText(list);
        assertTrue(shown, shown.contains("学习体会") && shown.contains("工作交流") && shown.contains("岗位练兵心得"));
        assertFalse(shown, shown.contains("经验分享")); // a type with no posts shows no group
        // A member has no add button; the secretary test below expects it to be visible.
        assertEquals(View.GONE, list.findViewById(R.id.iv_add).getVisibility());

        // 学习体会 has six posts: five show, "更多" opens the type's full list
        assertFalse(shown, shown.contains("学习新党章的几点体会"));
        // findAny returns the first visible match in depth-first order, so this opens the first
        // group that shows 更多, which is 学习体会 here.
        click(find(list.getWindow().getDecorView(), "更多"));
        Activity type = follow(list);
        assertTrue(type instanceof THJLDetailActivity);
        waitFor(type, "冬季运输保障中的党员作用");
        assertTrue(shownText(type).contains("学习体会"));
        // The type screen filters by type, so a post of another type must not appear.
        assertFalse(shownText(type).contains("岗位练兵心得")); // another type's post

        clickRow(type, R.id.lv_papers, "冬季运输保障中的党员作用");
        final Activity detail = follow(type);
        assertTrue(detail instanceof CommonDetailActivity);
        waitFor(detail, "张伟");
        assertTrue(shownText(detail).contains("体会交流详情"));
    }

    @Test
    public void secretaryAddsAPostWithTypeAndContent() throws Exception {
        signIn("13800000011", "123456"); // secretary of a branch committee
        THJLActivity list = start(THJLActivity.class, new Intent());
        View add = list.findViewById(R.id.iv_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        click(add);
        AddTHJLActivity form = (AddTHJLActivity) follow(list);
        // The form fills in the signed-in secretary's unit and name without any input.
        assertEquals("东岭站机务车间党支部", ((TextView) form.findViewById(R.id.tv_source)).getText().toString());
        assertEquals("张伟", ((TextView) form.findViewById(R.id.et_author)).getText().toString());

        click(form.findViewById(R.id.btn_add));
        assertEquals("请输入标题", lastToast());
        ((EditText) form.findViewById(R.id.et_title)).setText("安全月活动体会");
        click(form.findViewById(R.id.btn_add));
        // The title is checked before the type, so each check is only reached once the earlier
        // field is filled.
        assertEquals("请输入类型", lastToast());

        click(form.findViewById(R.id.rl_type));
        Activity types = follow(form);
        assertTrue(types instanceof THJLTypeChooseActivity);
        waitFor(types, "经验分享");
        // Picking a row finishes the chooser with a result, which returnResult passes back to the
        // form.
        clickRow(types, R.id.lv_department, "经验分享");
        returnResult(form, types);
        assertEquals("经验分享", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());

        click(form.findViewById(R.id.rl_content));
        Activity editor = follow(form);
        assertTrue(editor instanceof ContentActivity);
        ((EditText) editor.findViewById(R.id.et_content)).setText("<p>人人讲安全</p>");
        click(editor.findViewById(R.id.btn_ok));
        // The editor returns its HTML text to the form as a result, just as the type chooser did.
        returnResult(form, editor);

        click(form.findViewById(R.id.btn_add));
        waitFor(list, "安全月活动体会"); // the list reloads when the post is stored
        assertTrue(form.isFinishing());
        assertTrue(shownText(list).contains("经验分享"));
    }

    @Test
    public void secretaryEditsOnePostAndDeletesAnother() throws Exception {
        signIn("13800000012", "123456"); // secretary of 检修车间党支部
        Activity manage = start(ThjlModifyKListActivity.class, new Intent());
        waitFor(manage, "师带徒经验谈");
        String shown = shownText(manage);
        assertTrue(shown, shown.contains("理论学习要联系实际") && shown.contains("检修车间学习交流"));
        // The manage list shows only posts of the secretary's own unit.
        assertFalse(shown, shown.contains("岗位练兵心得")); // another unit's post

        clickRow(manage, R.id.lv_papers, "理论学习要联系实际");
        final ModifyTHJLActivity edit = (ModifyTHJLActivity) follow(manage);
        assertEquals("学习体会", ((TextView) edit.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("学用结合", ((TextView) edit.findViewById(R.id.et_summary)).getText().toString());
        idleFor(500); // the stored body arrives raw, then goes to the editor
        click(edit.findViewById(R.id.rl_content));
        // Reads the intent that would open the editor without starting it, so the test checks that
        // the stored body is handed on unchanged.
        Intent toEditor = shadowOf(edit).getNextStartedActivity();
        assertEquals("<p>理论学习要联系实际：正文。</p>", toEditor.getStringExtra("content"));
        ((EditText) edit.findViewById(R.id.et_title)).setText("理论学习要联系岗位实际");
        click(edit.findViewById(R.id.btn_add));
        waitFor(manage, "理论学习要联系岗位实际");
        assertTrue(edit.isFinishing());

        longClickRow(manage, R.id.lv_papers, "师带徒经验谈");
        // This confirms directly with performClick; the deletion is then awaited below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ok).performClick();
        final Activity m = manage;
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !shownText(m).contains("师带徒经验谈");
            }
        });
        // Deleting one post leaves the others of the unit in the list.
        assertTrue(shownText(manage).contains("检修车间学习交流"));
    }

    // ---- helpers ----

    /** Clicks, then runs the main looper (ButterKnife's debounce re-arms there). */
    static void click(View v) throws Exception {
        v.performClick();
        idleFor(100);
    }

    /** Waits until the activity shows the text. */
    static void waitFor(final Activity a, final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shownText(a).contains(text);
            }
        });
    }

    /** Hands a finished activity's result to the one that started it for a result. */
    static void returnResult(Activity caller, Activity finished) {
        // The finished activity must already be finishing, or it has not set its result yet.
        assertTrue(finished.isFinishing());
        // Robolectric matches this request intent to the caller's earlier startActivityForResult
        // call to find its request code.
        Intent request = finished.getIntent();
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    static TextView find(View root, String text) {
        TextView found = findAny(root, text);
        // Fails the test with the searched text as its message when no visible view shows it.
        assertNotNull(text, found);
        return found;
    }

    static TextView findAny(View v, String text) {
        // A view that is not VISIBLE, and everything under it, is skipped, so hidden text never
        // counts.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The whole text must be equal, not just contained.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findAny(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The list's row showing the text, and its position. */
    static int rowOf(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Converts the child index to an adapter position: with the first visible position at
            // 3, child 1 is position 4.
            if (findAny(list.getChildAt(i), text) != null) return list.getFirstVisiblePosition() + i;
        }
        throw new AssertionError("no row " + text);
    }

    static void clickRow(Activity a, int listId, String text) {
        AbsListView list = (AbsListView) a.findViewById(listId);
        int pos = rowOf(list, text);
        // Passes the row view, its adapter position and the adapter's item id, as a real tap on
        // the row would.
        list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
    }

    static void longClickRow(Activity a, int listId, String text) {
        AbsListView list = (AbsListView) a.findViewById(listId);
        int pos = rowOf(list, text);
        // Calls the list's long-click listener directly, passing the position also as the id, so
        // the list must have a listener set.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
    }

    /** A new post's broadcast reaches the screens that list posts or study sessions only while they are open. */
    @Test
    public void screensLeftHearNoLaterNewPostBroadcast() throws Exception {
        signIn("13800000021", "123456");
        for (Class<? extends Activity> type : Arrays.asList(THJLActivity.class, JitixuexiActivity.class)) {
            // setup() takes each screen through create, start and resume.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, new Intent()).setup();
            // Gives the screen's first load time to run before it is closed.
            idleFor(300);
            c.get().finish();
            c.pause().stop().destroy();
            // LocalBroadcastManager.sendBroadcast returns false when no receiver matches, so none
            // may still be registered for this action after destroy.
            assertFalse(type.getSimpleName(), LocalBroadcastManager.getInstance(c.get()).sendBroadcast(new Intent("thjl.add")));
        }
    }
}
