/*
 * Tests of the organisation screens, each driven by the role of the member signed in. The helpers
 * find a row by its text through the adapter and tap it, and they replay a picker's result into
 * the screen that asked for it. Taps get a short idle after them. One test drills from party
 * committee down to a member. Another has a branch secretary add, edit, promote and then remove a
 * member, which leaves the list as it was. Others check that members see no add row, that article
 * tabs load and open, and that answers arriving after leaving are dropped.
 */
package com.allevo.exam.org;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.activity.AddMemberActivity;
import com.allevo.exam.activity.CommonDetailActivity;
import com.allevo.exam.activity.DepartmentActivity;
import com.allevo.exam.activity.EditTextActivity;
import com.allevo.exam.activity.LinkmanDetailActivity;
import com.allevo.exam.activity.ModifyMemberActivity;
import com.allevo.exam.activity.PartyBanzuActivity;
import com.allevo.exam.activity.PartyChejianActivity;
import com.allevo.exam.activity.PartyZuzhijiansheActivity;
import com.allevo.exam.activity.SubordinateActivity;
import com.allevo.exam.activity.ZuzhijiansheActivity;
import com.allevo.exam.activity.ZuzhijiansheActivity2;
import com.allevo.exam.fragment.GroupFragment;
import com.allevo.exam.ui.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: the organisation pages as HomeFragment opens them, and a branch secretary managing members. */
public class OrgTest extends ServerTest {

    static void clickRow(Activity a, int listId, int position) {
        ListView lv = (ListView) a.findViewById(listId);
        // The row view is inflated fresh for the click, and the position is also passed as the row
        // id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /**
     * Returns the first row whose texts contain text. A missing row fails with an AssertionError
     * naming that text, not with a bad index.
     */
    static int rowOf(Activity a, int listId, String text) {
        ListView lv = (ListView) a.findViewById(listId);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (texts(lv.getAdapter().getView(i, null, lv)).contains(text)) return i;
        throw new AssertionError(text + " not in list");
    }

    static void waitShown(final Activity a, final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shownText(a).contains(text);
            }
        });
    }

    /** Returns the result the picker set to the screen that asked for it. */
    static void answer(Activity asker, Activity picker) {
        // This consumes the asker's next started-for-result intent. Each answer must therefore
        // match the pickers in the order they were started.
        shadowOf(asker).receiveResult(shadowOf(asker).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap, then the looper turn that lets ButterKnife take the next tap. */
    static void click(Activity a, int id) throws Exception {
        // The 50 ms idle lets the screen finish reacting before the next tap or check.
        a.findViewById(id).performClick();
        idleFor(50);
    }

    static void clickDialog(int id) throws Exception {
        // Only the most recent dialog is searched, so the dialog must be the last one shown.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idleFor(50);
    }

    @Test
    public void partyCommitteeDrillsDownToAUnitAndAMember() throws Exception {
        signIn("13800000001", "123456");
        Activity party = start(PartyZuzhijiansheActivity.class, new Intent());
        waitShown(party, "检修车间党支部");
        assertTrue(shownText(party).contains("公司党委"));
        assertTrue(shownText(party).contains("李建国"));

        // Rows are found by text, not by fixed index, so a change in list order does not misdirect
        // the tap.
        clickRow(party, R.id.iv_subordinate, rowOf(party, R.id.iv_subordinate, "东岭站机务车间党支部"));
        Activity workshop = follow(party);
        assertTrue(workshop instanceof PartyChejianActivity);
        waitShown(workshop, "机务一班");
        assertTrue(shownText(workshop).contains("高明"));

        clickRow(workshop, R.id.iv_subordinate, rowOf(workshop, R.id.iv_subordinate, "东岭站机务一班支部"));
        Activity unit = follow(workshop);
        assertTrue(unit instanceof PartyBanzuActivity);
        waitShown(unit, "孙浩");
        assertTrue(shownText(unit).contains("13800000101"));   // the secretary's phone

        clickRow(unit, R.id.iv_members, rowOf(unit, R.id.iv_members, "孙浩"));
        Activity detail = follow(unit);
        assertTrue(detail instanceof LinkmanDetailActivity);
        String shown = shownText(detail);
        assertTrue(shown, shown.contains("13800001001") && shown.contains("机务一班") && shown.contains("成员信息"));
    }

    @Test
    public void branchSecretaryAddsEditsPromotesAndUngrantsAMember() throws Exception {
        signIn("13800000011", "123456");
        Activity branch = start(ZuzhijiansheActivity.class, new Intent());
        waitShown(branch, "机务二班");
        clickRow(branch, R.id.iv_subordinate, rowOf(branch, R.id.iv_subordinate, "东岭站机务一班支部"));
        final Activity unit = follow(branch);
        assertTrue(unit instanceof SubordinateActivity);
        waitShown(unit, "孙浩");
        // This header text shows on the unit screen reached by the branch secretary.
        assertTrue(shownText(unit).contains("组织成员(长按修改书记)"));

        // Add a member: the department is picked from the branch's classes.
        click(unit, R.id.rl_add);
        Activity add = follow(unit);
        assertTrue(add instanceof AddMemberActivity);
        type(add, R.id.et_name, "钱进");
        // "1390000001" has ten digits, so the add is refused by the length rule before anything is
        // sent.
        type(add, R.id.et_phone, "1390000001");
        type(add, R.id.et_post, "司机");
        click(add, R.id.btn_add);
        assertEquals("手机号为11位", lastToast());
        type(add, R.id.et_phone, "13800001001");   // 孙浩's number
        click(add, R.id.rl_sex);
        clickDialog(R.id.rl_genderDialog_male);
        click(add, R.id.rl_join_date);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_birth_month)).setCurrentItem(2);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_birth_day)).setCurrentItem(6);
        clickDialog(R.id.btn_myinfo_sure);
        assertTrue(shownText(add).contains(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "年03月07日"));
        // With a valid phone but no department, the department check refuses next.
        click(add, R.id.btn_add);
        assertEquals("请选择部门", lastToast());
        click(add, R.id.rl_organization);
        Activity pick = follow(add);
        assertTrue(pick instanceof DepartmentActivity);
        clickRow(pick, R.id.lv_department, rowOf(pick, R.id.lv_department, "东岭站机务一班支部"));
        answer(add, pick);
        assertTrue(shownText(add).contains("机务一班"));
        click(add, R.id.btn_add);
        // The duplicate phone is only rejected by the server's answer, so the toast is polled for.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "该手机号已被使用".equals(lastToast());
            }
        });
        // A number not used yet lets the add succeed. The add screen closes and the unit list
        // shows the new member.
        type(add, R.id.et_phone, "13900000011");
        click(add, R.id.btn_add);
        waitShown(unit, "钱进");
        assertTrue(add.isFinishing());

        // Edit the new member's phone: the editor refuses a short number.
        clickRow(unit, R.id.iv_members, rowOf(unit, R.id.iv_members, "钱进"));
        Activity modify = follow(unit);
        assertTrue(modify instanceof ModifyMemberActivity);
        click(modify, R.id.rl_phone);
        Activity edit = follow(modify);
        assertTrue(edit instanceof EditTextActivity);
        // "139" is too short and is refused.
        type(edit, R.id.et_text, "139");
        click(edit, R.id.btn_ok);
        assertEquals("手机号为11位", lastToast());
        type(edit, R.id.et_text, "13900000022");
        click(edit, R.id.btn_ok);
        // The edited phone goes back to the modify screen, and 500 ms lets it save.
        answer(modify, edit);
        idleFor(500);
        // A cancelled result from the modify screen is handed to the unit screen, and the unit
        // list is then expected to show the new number.
        shadowOf(unit).receiveResult(new Intent(unit, ModifyMemberActivity.class), Activity.RESULT_CANCELED, null);
        waitShown(unit, "13900000022");

        // Long press makes him the class secretary.
        ListView members = (ListView) unit.findViewById(R.id.iv_members);
        int row = rowOf(unit, R.id.iv_members, "钱进");
        // The long-click listener is called directly with a null view. The confirm dialog then
        // makes this member the one shown as secretary.
        members.getOnItemLongClickListener().onItemLongClick(members, null, row, row);
        clickDialog(R.id.tv_common_ok);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "钱进".equals(((TextView) unit.findViewById(R.id.tv_shuji)).getText().toString());
            }
        });

        // Take him out of the organisation: he leaves the list.
        click(modify, R.id.btn_remove);
        clickDialog(R.id.tv_common_ok);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "删除成功".equals(lastToast());
            }
        });
        // Only after this OK result is the member expected to leave the unit list.
        shadowOf(unit).receiveResult(new Intent(unit, ModifyMemberActivity.class), Activity.RESULT_OK, null);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !texts(unit.findViewById(R.id.iv_members)).contains("钱进");
            }
        });
        // The other member stays, so only the one member was removed.
        assertTrue(texts(unit.findViewById(R.id.iv_members)).contains("孙浩"));
    }

    @Test
    public void onlyTheBranchSecretaryManagesMembers() throws Exception {
        signIn("13800000021", "123456");     // a branch member, not its secretary
        Activity branch = start(ZuzhijiansheActivity.class, new Intent());
        waitShown(branch, "机务一班");
        clickRow(branch, R.id.iv_subordinate, rowOf(branch, R.id.iv_subordinate, "东岭站机务一班支部"));
        Activity unit = follow(branch);
        waitShown(unit, "孙浩");
        // A plain member gets no add row.
        assertFalse(unit.findViewById(R.id.rl_add).getVisibility() == View.VISIBLE);
        clickRow(unit, R.id.iv_members, rowOf(unit, R.id.iv_members, "孙浩"));
        // Tapping a member opens the read-only detail, not the modify screen.
        assertTrue(follow(unit) instanceof LinkmanDetailActivity);

    }

    @Test
    public void orgConstructionTabsListArticlesNewestFirstAndOpenOne() throws Exception {
        signIn("13800000021", "123456");
        final android.support.v4.app.FragmentActivity a = start(ZuzhijiansheActivity2.class, new Intent());
        // The article list loads asynchronously, so polling for a title is needed before counting
        // rows.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shownText(a).contains("检修车间党支部换届选举");
            }
        });
        String shown = shownText(a);
        assertTrue(shown, shown.contains("组工动态") && shown.contains("基层组织"));
        // The loop keeps the last GroupFragment's view. With none, group stays null and the
        // findViewById below throws.
        View group = null;
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof GroupFragment) group = f.getView();
        ListView lv = (ListView) group.findViewById(R.id.lv_papers);
        assertEquals(2, lv.getAdapter().getCount());
        // Row 1 holds the other article, so the article opened at row 0 is the one whose body is
        // checked.
        assertTrue(texts(lv.getAdapter().getView(1, null, lv)).contains("公司党委召开组织工作会议"));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        final Activity detail = follow(a);
        assertTrue(detail instanceof CommonDetailActivity);
        // The detail's WebView is filled asynchronously. The view and the recorded load are
        // null-checked until the body arrives.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                WebView wv = (WebView) detail.findViewById(R.id.wv_content);
                return wv != null && shadowOf(wv).getLastLoadDataWithBaseURL() != null
                        && shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("各车间党支部书记参加为期三天的轮训");
            }
        });
    }

    /** Both tabs of 组织建设 pulled, then the screen left before their answers. */
    @Test
    public void answersAfterTheOrgConstructionTabsAreLeftAreDropped() throws Exception {
        signIn("13800000021", "123456");
        pullThenLeave(ZuzhijiansheActivity2.class);
    }
}
