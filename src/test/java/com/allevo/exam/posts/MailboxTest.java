/*
 * Drives the secretary mailbox screens against the test server. A member writes a letter, and then
 * the admin account reads it, replies to it and deletes a letter. A second test checks that a
 * member can neither reply nor delete. A third checks that a long-press delete removes the pressed
 * letter even after the list reloads underneath the open dialog. Each test signs in, starts
 * ShujixinxiangActivity and follows the activities it opens, using PostsTest's static helpers.
 * Loads are asynchronous, so every check waits on shown text before asserting.
 */
package com.allevo.exam.posts;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.activity.RemarkActivity;
import com.allevo.exam.activity.SJXXAddActivity;
import com.allevo.exam.activity.SJXXDetailActivity;
import com.allevo.exam.activity.ShujixinxiangActivity;
import com.allevo.exam.model.MailBox;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.Method;

import org.junit.Test;

import java.util.concurrent.Callable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.allevo.exam.posts.PostsTest.clickRow;
import static com.allevo.exam.posts.PostsTest.click;
import static com.allevo.exam.posts.PostsTest.longClickRow;
import static com.allevo.exam.posts.PostsTest.returnResult;
import static com.allevo.exam.posts.PostsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The secretary mailbox (J16): a member writes, the admin reads, replies and deletes. */
public class MailboxTest extends ServerTest {

    @Test
    public void memberSendsAdminRepliesAndDeletes() throws Exception {
        signIn("13800001001", "123456"); // a class member
        Activity box = start(ShujixinxiangActivity.class, new Intent());
        // Waiting for the member's own letter first proves the list has loaded, so the absence
        // check two lines down cannot pass on an empty screen.
        waitFor(box, "建议车间增加学习资料。");
        assertTrue(shownText(box).contains("书记信箱"));
        assertFalse(shownText(box).contains("食堂晚班供餐时间太短。")); // another member's letter

        click(box.findViewById(R.id.rl_add));
        Activity write = follow(box);
        assertTrue(write instanceof SJXXAddActivity);
        ((EditText) write.findViewById(R.id.et_content)).setText("   ");
        // A content of only spaces counts as empty and is refused with a toast before anything is
        // sent.
        click(write.findViewById(R.id.btn_submit));
        assertEquals("请输入内容", lastToast());
        ((EditText) write.findViewById(R.id.et_content)).setText("希望增加夜班学习时间。");
        click(write.findViewById(R.id.btn_submit));
        // The toast only appears once the server has answered, so waiting on it covers the round
        // trip.
        idleUntil(PostsTest.toast("提交成功"));
        // Delivers the write screen's result to the list; the list reloads on it, which is why the
        // new letter appears next.
        returnResult(box, write);
        waitFor(box, "希望增加夜班学习时间。");

        signIn("13800000000", "123456"); // the admin sees every letter
        Activity all = start(ShujixinxiangActivity.class, new Intent());
        waitFor(all, "希望增加夜班学习时间。");
        assertTrue(shownText(all).contains("食堂晚班供餐时间太短。"));
        clickRow(all, R.id.lv_papers, "希望增加夜班学习时间。");
        Activity detail = follow(all);
        assertTrue(detail instanceof SJXXDetailActivity);
        // An unanswered letter shows the no-reply text, and for the admin the reply button stays
        // available.
        assertTrue(shownText(detail).contains("暂无回复"));
        click(detail.findViewById(R.id.btn_remark));
        Activity reply = follow(detail);
        assertTrue(reply instanceof RemarkActivity);
        // An empty reply is refused the same way as an empty letter.
        click(reply.findViewById(R.id.btn_submit));
        assertEquals("请输入回复信息", lastToast());
        ((EditText) reply.findViewById(R.id.et_content)).setText("下月起安排。");
        click(reply.findViewById(R.id.btn_submit));
        idleUntil(PostsTest.toast("回复成功"));
        assertTrue(detail.isFinishing()); // the reply closes the letter and reloads the list
        final Activity list = all;
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // String.split drops trailing empty pieces, so "a已回复b已回复c" gives three pieces;
                // more than two means at least two answered letters are shown, unless the text
                // ends right after the last one.
                return shownText(list).split("已回复").length > 2; // both answered letters
            }
        });

        clickRow(all, R.id.lv_papers, "希望增加夜班学习时间。");
        Activity replied = follow(all);
        String shown = shownText(replied);
        assertTrue(shown, shown.contains("回复信息") && shown.contains("下月起安排。"));
        // Once a letter has a reply, its reply button is hidden even for the admin.
        assertEquals(View.GONE, replied.findViewById(R.id.btn_remark).getVisibility());

        longClickRow(all, R.id.lv_papers, "建议车间增加学习资料。");
        // The long press only opens the confirmation dialog; deleting happens on its OK button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ok));
        idleUntil(PostsTest.toast("删除警示成功"));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !shownText(list).contains("建议车间增加学习资料。");
            }
        });
        // Only the pressed letter goes; the other member's letter stays in the list.
        assertTrue(shownText(all).contains("食堂晚班供餐时间太短。"));
    }

    @Test
    public void memberMayNeitherReplyNorDelete() throws Exception {
        signIn("13800000021", "123456");
        Activity box = start(ShujixinxiangActivity.class, new Intent());
        // The answered letter's status text serves as the sign that the list has loaded.
        waitFor(box, "已回复");
        // A member's list gets no long-click listener at all, so there is no way to reach the
        // delete dialog.
        assertNull(((android.widget.ListView) box.findViewById(R.id.lv_papers)).getOnItemLongClickListener());
        clickRow(box, R.id.lv_papers, "食堂晚班供餐时间太短。");
        Activity detail = follow(box);
        assertTrue(shownText(detail).contains("已转后勤部门，下月起延长。"));

        assertEquals(View.GONE, detail.findViewById(R.id.btn_remark).getVisibility());

        // Builds the letter by hand and passes it as the "mailbox" extra, the way the list does,
        // to reach an unanswered letter's detail directly.
        MailBox open = new MailBox(); // an unanswered letter, as the list hands it on
        open.id = "5e0000000000000000000001";
        open.content = "建议车间增加学习资料。";
        Activity unanswered = start(SJXXDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SJXXDetailActivity.class).putExtra("mailbox", open));
        assertTrue(shownText(unanswered).contains("暂无回复"));
        // A member gets no reply button, whether or not the letter has a reply.
        assertEquals(View.GONE, unanswered.findViewById(R.id.btn_remark).getVisibility());

        signIn("13800001002", "123456"); // a member with no letters
        // The empty-list placeholder is awaited for an account that owns no letters.
        waitFor(start(ShujixinxiangActivity.class, new Intent()), "暂无信件");
    }

    @Test
    public void deleteTakesTheLetterLongPressedThoughTheListReloadedMeanwhile() throws Exception {
        signIn("13800000000", "123456");
        send(Method.POST, "/mailbox", Body.build().addKvs("content", "请修缮职工活动室。").done());
        final Activity box = start(ShujixinxiangActivity.class, new Intent());
        waitFor(box, "请修缮职工活动室。");
        longClickRow(box, R.id.lv_papers, "请修缮职工活动室。");
        // The pause makes the next letter newer, and newer letters come first, so the reload moves
        // the pressed letter down one row.
        idleFor(1000); // a newer letter comes first in the list
        send(Method.POST, "/mailbox", Body.build().addKvs("content", "请增开班组学习课。").done());
        // The reload is triggered with the same broadcast action the list listens for; the dialog
        // opened above is still showing.
        LocalBroadcastManager.getInstance(box).sendBroadcast(new Intent("sjxx.remak"));
        waitFor(box, "请增开班组学习课。");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ok));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !shownText(box).contains("请修缮职工活动室。");
            }
        });
        // The newer letter, now in the pressed row's old position, survives, so the delete
        // followed the letter rather than the row position.
        assertTrue(shownText(box).contains("请增开班组学习课。"));
    }
}
