/*
 * Tests that post a notice from each organisation type's add screen and check who receives it.
 * addScreen() signs in, taps the inbox's add button and checks which add screen opened for that
 * role. open() and confirm() drive the sub-screens: since Robolectric does not return a finished
 * activity's result on its own, confirm() passes it back to the add screen by hand. submit()
 * posts, and inboxOf() then signs in as each recipient in turn. So checks must follow the send,
 * and notices() afterwards reads the last member signed in.
 */
package com.allevo.exam.notice;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.activity.NoticeAddActivity;
import com.allevo.exam.activity.NoticeClassAddActivity;
import com.allevo.exam.activity.NoticeWKAddActivity;
import com.allevo.exam.fragment.AddNoticeMemberFragment;
import com.allevo.exam.model.Member;
import com.allevo.exam.model.MessageMember;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.ResponseRaw;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: sending a notice from each org type's add screen, opened by MessageFragment's add button. */
public class NoticeSendTest extends ServerTest {

    /** Signs in, opens the inbox and its add button: the add screen of the member's org type. */
    static FragmentActivity addScreen(String phone, Class<? extends Activity> expected) throws Exception {
        FragmentActivity host = NoticeInboxTest.inbox(phone);
        // The add button must be visible for this member. The refusal test shows a member for whom
        // it is GONE.
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_add).getVisibility());
        click(host.findViewById(R.id.iv_add));
        Activity add = follow(host);
        // The class of the started screen tells which org type the member belongs to. A party
        // committee member, a branch secretary and a class secretary each get a different one.
        assertEquals(expected, add.getClass());
        return (FragmentActivity) add;
    }

    /** The member tab's list, once it holds count members. */
    static List<Member> members(FragmentActivity add, final int count) throws Exception {
        // The loop keeps the last AddNoticeMemberFragment it finds. With none, tab stays null and
        // getMembers() throws NullPointerException.
        AddNoticeMemberFragment tab = null;
        for (Fragment f : add.getSupportFragmentManager().getFragments())
            if (f instanceof AddNoticeMemberFragment) tab = (AddNoticeMemberFragment) f;
        // The poll watches this one list object. It only ends if the fragment fills the same list
        // it returned here.
        final List<Member> members = tab.getMembers();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // It waits for exactly count members, so a tab that loads more never satisfies the
                // wait.
                return members.size() == count;
            }
        });
        return members;
    }

    /** Taps the rows of these members on the member tab (checking or unchecking them). */
    static void tap(FragmentActivity add, List<Member> members, String... names) {
        ListView list = null;
        for (Fragment f : add.getSupportFragmentManager().getFragments())
            if (f instanceof AddNoticeMemberFragment) list = (ListView) f.getView().findViewById(R.id.lv_papers);
        // Rows are tapped by their index in members, which assumes the list shows members in that
        // order. Each name found is tapped once per match, and a second tap on the same row undoes
        // the first.
        for (String name : names)
            for (int i = 0; i < members.size(); i++)
                if (members.get(i).name.equals(name)) shadowOf(list).performItemClick(i);
    }

    /** A tap, then the main looper idled (ButterKnife drops a second tap until then). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the add screen and returns the screen it opened. */
    static Activity open(FragmentActivity add, int row) throws Exception {
        click(add.findViewById(row));
        return follow(add);
    }

    /** Confirms a picker with its button and hands its result back to the add screen. */
    static void confirm(FragmentActivity add, Activity picker, int button) throws Exception {
        // The picker must finish itself on the button. Its result code and intent are then
        // replayed into the add screen against the picker's own starting intent, and 200 ms lets
        // the add screen redraw.
        click(picker.findViewById(button));
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idleFor(200);
    }

    /**
     * The text typed here becomes the notice's title, the text field inboxOf() reads. The editor's
     * HTML becomes its separate content. Success is judged by the toast, and the add screen must
     * then be finishing.
     */
    static void submit(FragmentActivity add, String text) throws Exception {
        ((EditText) add.findViewById(R.id.et_content)).setText(text);
        click(add.findViewById(R.id.btn_submit));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "发布成功".equals(lastToast());
            }
        });
        assertTrue(add.isFinishing());
    }

    /** The notice texts in this member's inbox. */
    static List<String> inboxOf(String phone) throws Exception {
        // Signing in switches the session, so the notices() call below reads this member's inbox.
        signIn(phone, "123456");
        List<String> texts = new ArrayList<String>();
        for (MessageMember m : NoticeInboxTest.notices()) texts.add(m.notice.text);
        return texts;
    }

    @Test
    public void partyCommitteeSendsToChosenDepartmentsWithEditedContent() throws Exception {
        FragmentActivity add = addScreen("13800000001", NoticeAddActivity.class);
        Activity editor = open(add, R.id.rl_content);
        ((EditText) editor.findViewById(R.id.et_content)).setText("<p>周三下午检修车间全体党员参加安全学习。</p>");
        confirm(add, editor, R.id.btn_ok);

        Activity picker = open(add, R.id.rl_target);
        final ExpandableListView tree = (ExpandableListView) picker.findViewById(R.id.expend_view);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The department tree loads asynchronously. Tapping before its three groups exist
                // would hit the wrong position.
                return tree.getExpandableListAdapter().getGroupCount() == 3;
            }
        });
        assertTrue(shownText(picker).contains("检修一班"));
        // A group's flat position is derived from its packed position, and tapping that header row
        // selects the group. The add screen then reports 3 departments chosen.
        tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 0);
        confirm(add, picker, R.id.iv_ok);
        assertTrue(shownText(add).contains("已选择3个部门"));

        List<Member> members = members(add, 5);
        // This toggles one of the five members on the member tab.
        tap(add, members, "朱红");
        submit(add, "关于检修车间安全学习的通知");

        assertEquals("关于检修车间安全学习的通知", inboxOf("13800000012").get(0));
        // inboxOf() above left the first recipient signed in, so notices().get(0) is the notice
        // just sent. Its body must equal the editor's HTML exactly.
        assertEquals("<p>周三下午检修车间全体党员参加安全学习。</p>", content(NoticeInboxTest.notices().get(0).notice.id));
        // One more member receives it and two do not, which checks the department choice and the
        // toggled member together.
        assertTrue(inboxOf("13800001004").contains("关于检修车间安全学习的通知"));
        assertTrue(!inboxOf("13800001003").contains("关于检修车间安全学习的通知"));
        assertTrue(!inboxOf("13800001001").contains("关于检修车间安全学习的通知"));
    }

    @Test
    public void branchSecretarySendsToAChosenClass() throws Exception {
        FragmentActivity add = addScreen("13800000011", NoticeWKAddActivity.class);
        Activity picker = open(add, R.id.rl_target);
        final ListView classes = (ListView) picker.findViewById(R.id.lv_papers);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The class picker lists two classes. Row 0 is the one chosen.
                return classes.getAdapter().getCount() == 2;
            }
        });
        assertTrue(shownText(picker).contains("机务二班"));
        shadowOf(classes).performItemClick(0);
        confirm(add, picker, R.id.iv_ok);

        // Waiting for the member tab's two members keeps the submit from running before the tab
        // has loaded.
        members(add, 2);
        submit(add, "机务一班本周安全例会");

        // Only members of the chosen class receive the notice.
        assertTrue(inboxOf("13800001001").contains("机务一班本周安全例会"));
        assertTrue(!inboxOf("13800001002").contains("机务一班本周安全例会"));
    }

    @Test
    public void classSecretarySendsToChosenMembersOfTheClass() throws Exception {
        FragmentActivity add = addScreen("13800000101", NoticeClassAddActivity.class);
        // Of the class's two members, only the tapped one changes state before sending.
        tap(add, members(add, 2), "杨帆");
        submit(add, "班组学习资料已发放");

        assertTrue(inboxOf("13800001001").contains("班组学习资料已发放"));
        // The sender does not find the notice in their own inbox.
        assertTrue(!inboxOf("13800000101").contains("班组学习资料已发放"));
        assertTrue(!inboxOf("13800001002").contains("班组学习资料已发放"));
    }

    @Test
    public void noticeWithoutTextDepartmentOrMembersIsRefused() throws Exception {
        // This member's inbox hides the add button, so the member cannot send at all.
        assertEquals(View.GONE, NoticeInboxTest.inbox("13800000021").findViewById(R.id.iv_add).getVisibility());

        // The count taken first lets the end of the test prove that no refused attempt reached
        // this inbox.
        int before = inboxOf("13800001001").size();
        FragmentActivity add = addScreen("13800000101", NoticeClassAddActivity.class);
        List<Member> members = members(add, 2);
        // An empty title is refused before any recipient check.
        click(add.findViewById(R.id.btn_submit));
        assertEquals("请输入公告内容", lastToast());
        ((EditText) add.findViewById(R.id.et_content)).setText("班组学习资料已发放");
        // With both class members tapped, the screen has no recipients and refuses the send.
        tap(add, members, "杨帆", "孙浩");
        click(add.findViewById(R.id.btn_submit));
        assertEquals("接收人员不能为空", lastToast());
        // After 300 ms the screen must still be open and the inbox size unchanged, so nothing was
        // posted.
        idleFor(300);
        assertTrue(!add.isFinishing());
        assertEquals(before, inboxOf("13800001001").size());

        add = addScreen("13800000001", NoticeAddActivity.class);
        ((EditText) add.findViewById(R.id.et_content)).setText("全体党员大会通知");
        click(add.findViewById(R.id.btn_submit));
        // On the party committee screen, a department is required before sending.
        assertEquals("请选择部门", lastToast());
        // Choosing this radio button hides the department row. The member tab then loads all 17
        // members.
        click(add.findViewById(R.id.rb_exam));
        assertEquals(View.GONE, add.findViewById(R.id.rl_target).getVisibility());
        members(add, 17);
    }

    /** A notice's content, fetched raw as MessageDetailActivity does. */
    static String content(String id) throws Exception {
        // The no() callback leaves the slot null, so this wait ends only once the raw fetch
        // succeeds. The raw flag returns the body as the server's text rather than a parsed
        // object.
        final String[] got = new String[1];
        Request.build().setContext(RuntimeEnvironment.getApplication()).setCachePolicy(CachePolicy.NoCache)
                .setUrl("/notice/" + id + "/content").setIsRawResponse(true)
                .setResponseRaw(new ResponseRaw() {
                    @Override
                    public void ok(Header[] headers, String response) {
                        got[0] = response;
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                }).done();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return got[0] != null;
            }
        });
        return got[0];
    }
}
