/*
 * Tests the meeting screens: the home grouped by type, a type's list, a meeting's detail with its
 * members and photos, recording a new meeting, and editing and deleting from the management list.
 * Each test signs in first; the secretary's account is the one that can add. The static helpers
 * simulate the user: tap clicks and runs the main looper once, click and openRow find views by
 * their text, and choose fakes the image picker's result. pick waits for the upload after a
 * choice, and filled and shows build the conditions idleUntil polls. The tall-screen qualifier
 * keeps every group of the home list laid out, which openRow needs because it searches only the
 * visible rows.
 */
package com.allevo.exam.meet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.activity.ImageViewPagerActivity;
import com.allevo.exam.activity.LSHYKActivity;
import com.allevo.exam.activity.SHYKActivity;
import com.allevo.exam.activity.SanhuiyikeActivity;
import com.allevo.exam.activity.SHYKAddActivity;
import com.allevo.exam.activity.SHYKDetailActivity;
import com.allevo.exam.activity.SHYKListActivity;
import com.allevo.exam.activity.SHYKModifyDetailActivity;
import com.allevo.exam.activity.SHYKModifyKListActivity;
import com.allevo.exam.ui.CommonWaitDialog;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meetings (J9, J10): the home by type, a type's list, one meeting; recording; edit and delete. */
@Config(qualifiers = "h1200dp") // a screen tall enough to show every group of the home list
public class MeetingTest extends ServerTest {

    static final String SECRETARY = "13800000011"; // 张伟, secretary of 机务车间党支部 (with 高明)

    @Test
    public void homeListsMeetingsByTypeAndOpensListAndDetail() throws Exception {
        signIn(SECRETARY, "123456");
        final LSHYKActivity home = start(LSHYKActivity.class, new Intent());
        String shown = shownText(home);
        // All three type headings appear even when a type has few or no meetings.
        assertTrue(shown, shown.contains("支部党员大会") && shown.contains("党课") && shown.contains("书记讲党课"));
        // newest two of a type, "more" for the rest; another branch's meetings are not there
        assertTrue(shown, shown.indexOf("三月支部党员大会") < shown.indexOf("二月支部党员大会"));
        assertFalse(shown, shown.contains("一月支部党员大会") || shown.contains("检修支部党员大会"));

        // click taps every visible view with this text, not only the first, so follow picks up
        // what those taps started.
        click(home.getWindow().getDecorView(), "更多");
        Activity list = follow(home);
        assertTrue(list instanceof SHYKListActivity);
        shown = shownText(list);
        // Each list row shows its attendance counts with two spaces between them.
        assertTrue(shown, shown.contains("支部党员大会") && shown.contains("一月支部党员大会") && shown.contains("参加1人  缺席1人"));

        openRow((ExpandableListView) home.findViewById(R.id.expend_view), "二月支部党员大会");
        FragmentActivity detail = (FragmentActivity) follow(home);
        assertTrue(detail instanceof SHYKDetailActivity);
        shown = shownText(detail);
        assertTrue(shown, shown.contains("二月支部党员大会") && shown.contains("机务车间党支部") && shown.contains("2018-02-10"));
        // Page 1 is the members fragment; its grids fill asynchronously, so the absent grid is
        // awaited before either grid is read.
        View members = page(detail, 1).getView();
        idleUntil(filled((GridView) members.findViewById(R.id.gv_unjoin)));
        assertEquals("[张伟]", texts(members.findViewById(R.id.gv_join)).toString());
        GridView absent = (GridView) members.findViewById(R.id.gv_unjoin);
        // Tapping an absent member toasts that member's reason.
        absent.performItemClick(absent.getChildAt(0), 0, 0);
        assertEquals("未参加原因：出差", lastToast());

        // Page 0 holds the scene image; tapping it opens the viewer with all three photo URLs.
        tap(page(detail, 0).getView().findViewById(R.id.iv_scene));
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageViewPagerActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(3, photos.getStringArrayListExtra("mImageUrls").size());
    }

    @Test
    public void secretaryRecordsMeetingWithPhotosAndAttendance() throws Exception {
        signIn(SECRETARY, "123456");
        LSHYKActivity home = start(LSHYKActivity.class, new Intent());
        tap(home.findViewById(R.id.iv_add));
        SHYKAddActivity add = (SHYKAddActivity) follow(home);
        View info = page(add, 0).getView();
        assertEquals("东岭站机务车间党支部", ((TextView) info.findViewById(R.id.tv_org_name)).getText().toString());

        tap(info.findViewById(R.id.ll_type));
        // The fourth option of the type dialog is the one that sets the type shown as "党课".
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_doctor_title4));
        assertEquals("党课", ((TextView) info.findViewById(R.id.tv_type)).getText().toString());
        ((EditText) info.findViewById(R.id.et_subject)).setText("七月党课：党史学习");
        pick(add, info, R.id.rl_scene, "scene");
        pick(add, info, R.id.rl_record, "minutes1");
        tap(info.findViewById(R.id.btn_add));
        // One minutes image is refused; after a second one the check passes and the next complaint
        // is about attendance.
        assertEquals("会议记录图片请大于两张", lastToast());
        pick(add, info, R.id.rl_record, "minutes2");
        assertEquals(2, ((GridView) info.findViewById(R.id.gv_records)).getAdapter().getCount());
        tap(info.findViewById(R.id.btn_add));
        assertEquals("请选择参加人员", lastToast());

        // The members fragment fills its rows asynchronously, so they are awaited before being
        // changed.
        ViewGroup rows = (ViewGroup) add.memberFragment.getView().findViewById(R.id.ll_members);
        idleUntil(filled(rows));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
            // One member is marked present; the other stays unchecked with a reason, so is
            // recorded as absent.
            if (name.equals("张伟")) ((CheckBox) row.findViewById(R.id.cb_join)).setChecked(true);
            if (name.equals("高明")) ((EditText) row.findViewById(R.id.et_reason)).setText("病假");
        }
        tap(info.findViewById(R.id.btn_add));
        idleUntil(finishing(add));

        // the home list reloads on "shyk.add"
        idleUntil(shows(home, "七月党课：党史学习"));
        openRow((ExpandableListView) home.findViewById(R.id.expend_view), "七月党课：党史学习");
        FragmentActivity detail = (FragmentActivity) follow(home);
        View members = page(detail, 1).getView();
        idleUntil(filled((GridView) members.findViewById(R.id.gv_unjoin)));
        assertEquals("[张伟]", texts(members.findViewById(R.id.gv_join)).toString());
        assertEquals("[高明]", texts(members.findViewById(R.id.gv_unjoin)).toString());
        // The count of the minutes image pager is compared as a string.
        String records = ((android.support.v4.view.ViewPager) page(detail, 0).getView()
                .findViewById(R.id.vp_records)).getAdapter().getCount() + "";
        assertEquals("2", records);
    }

    @Test
    public void managementListEditsOneMeetingAndDeletesAnother() throws Exception {
        signIn(SECRETARY, "123456");
        SHYKModifyKListActivity manage = start(SHYKModifyKListActivity.class, new Intent());
        final ListView list = (ListView) manage.findViewById(R.id.lv_papers);
        String shown = shownText(manage);
        assertTrue(shown, shown.contains("学习党章集中学习") && shown.contains("支委会研究发展党员"));

        // The position comes from the item's subject, not from the row order on screen, and no row
        // view is passed.
        list.performItemClick(null, position(list, "学习党章集中学习"), 0);
        SHYKModifyDetailActivity edit = (SHYKModifyDetailActivity) follow(manage);
        View info = page(edit, 0).getView();
        EditText subject = (EditText) info.findViewById(R.id.et_subject);
        assertEquals("学习党章集中学习", subject.getText().toString());
        assertEquals("政治理论集中学", ((TextView) info.findViewById(R.id.tv_type)).getText().toString());
        ViewGroup rows = (ViewGroup) edit.memberFragment.getView().findViewById(R.id.ll_members);
        idleUntil(filled(rows));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // The stored meeting had both members present, so every row starts checked.
            assertTrue(((CheckBox) row.findViewById(R.id.cb_join)).isChecked()); // both attended
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals("高明")) {
                ((CheckBox) row.findViewById(R.id.cb_join)).setChecked(false);
                ((EditText) row.findViewById(R.id.et_reason)).setText("值班");
            }
        }
        subject.setText("学习党章集中学习（第二次）");
        tap(info.findViewById(R.id.btn_add));
        idleUntil(finishing(edit));
        idleUntil(shows(manage, "学习党章集中学习（第二次）"));
        assertTrue(shownText(manage).contains("参加1人  缺席1人"));

        int wyh = position(list, "支委会研究发展党员");
        // The long-click listener is called directly, which opens the delete confirm dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, wyh, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ok));
        // Deletion is asynchronous, so the list is polled until the deleted subject disappears.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !shownText(manage).contains("支委会研究发展党员");
            }
        });
        assertTrue(shownText(manage).contains("学习党章集中学习（第二次）"));
    }

    @Test
    public void onlyTheSecretaryAddsAndTheAddScreenChecksItsFields() throws Exception {
        signIn("13800000021", "123456"); // 高明, a member of the branch
        LSHYKActivity home = start(LSHYKActivity.class, new Intent());
        // Without the secretary role the add button is hidden, though the meetings are still
        // listed.
        assertEquals(View.GONE, home.findViewById(R.id.iv_add).getVisibility());
        assertTrue(shownText(home).contains("书记讲党课"));

        signIn(SECRETARY, "123456");
        SHYKAddActivity add = start(SHYKAddActivity.class, new Intent());
        View info = page(add, 0).getView();
        // The add screen checks its fields in a fixed order: type, then subject, then scene image;
        // each tap below fills one more field to reach the next message.
        tap(info.findViewById(R.id.btn_add));
        assertEquals("请填写类型", lastToast());
        tap(info.findViewById(R.id.ll_type));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_doctor_title1));
        tap(info.findViewById(R.id.btn_add));
        assertEquals("请填写主题", lastToast());
        ((EditText) info.findViewById(R.id.et_subject)).setText("主题");
        tap(info.findViewById(R.id.btn_add));
        assertEquals("请设置活动场景图片", lastToast());
    }

    /** Picks a new image file for the scene or the minutes the way the user does, and waits for its upload. */
    static void pick(FragmentActivity host, View info, int row, String name) throws Exception {
        // Done only once the latest dialog is the wait dialog and it has hidden; any other latest
        // dialog keeps the wait going.
        choose(host, info, row, image(host, name));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof CommonWaitDialog && !d.isShowing();
            }
        });
    }

    /** A tap as the user makes it: the binders' click listeners take one tap per main-looper turn. */
    static void tap(View v) {
        v.performClick();
        // Running the main looper once lets the click debouncer accept the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment page(FragmentActivity activity, int i) {
        // Fragments are indexed in the order the fragment manager lists them; the tests take 0 as
        // the info page and 1 as members.
        return activity.getSupportFragmentManager().getFragments().get(i);
    }

    static void click(View root, String text) {
        // A hidden view's whole subtree is skipped, so only text the member can see is tapped.
        if (root.getVisibility() != View.VISIBLE) return;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            tap(root);
            return;
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
    }

    /** Taps the row of the list that shows the text. */
    static void openRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text)) {
                // Child indexes count only the visible rows, so the first visible position is
                // added to get the adapter position.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                return;
            }
        // Fails when no visible row shows the text, including rows scrolled out of view.
        throw new AssertionError("no " + text);
    }

    static int position(AdapterView<?> list, String subject) {
        // Unlike openRow, this walks all adapter items, visible or not, and expects each to be a
        // Huodong.
        for (int i = 0; i < list.getCount(); i++)
            if (((com.allevo.exam.model.Huodong) list.getItemAtPosition(i)).subject.equals(subject)) return i;
        throw new AssertionError("no " + subject);
    }

    static Callable<Boolean> filled(final ViewGroup group) {
        return new Callable<Boolean>() {
            // Ready as soon as any child exists, not when every row has arrived.
            public Boolean call() {
                return group.getChildCount() > 0;
            }
        };
    }

    static Callable<Boolean> shows(final Activity a, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return shownText(a).contains(text);
            }
        };
    }

    @Test
    public void recordPhotoThatFailsToCompressLeavesTheGridAlignedWithTheUploads() throws Exception {
        signIn(SECRETARY, "123456");
        SHYKAddActivity add = start(SHYKAddActivity.class, new Intent());
        View info = page(add, 0).getView();
        // The path names a file that was never written, so this record photo cannot be compressed.
        choose(add, info, R.id.rl_record, new File(add.getCacheDir(), "gone.png").getAbsolutePath());
        idleFor(300);
        pick(add, info, R.id.rl_record, "minutes1");
        pick(add, info, R.id.rl_record, "minutes2");
        GridView grid = (GridView) info.findViewById(R.id.gv_records);
        // Deleting the last of the two uploaded photos leaves one; had the failed file kept a
        // cell, two would remain.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, grid.getAdapter().getCount() - 1, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ok));
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void leavingTheAddScreenWhileAPhotoUploadsIsSafe() throws Exception {
        signIn(SECRETARY, "123456");
        // Built through a controller so the activity can be destroyed mid-upload.
        ActivityController<SHYKAddActivity> add = Robolectric.buildActivity(SHYKAddActivity.class, new Intent()).setup();
        idleFor(300);
        choose(add.get(), page(add.get(), 0).getView(), R.id.rl_record, image(add.get(), "minutes"));
        // one main-looper task at a time, to the one that starts the upload: its answer comes after
        long end = System.currentTimeMillis() + 10000;
        while (!(ShadowDialog.getLatestDialog() instanceof CommonWaitDialog) && System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).runOneTask();
        // Destroyed before the answer is handled; with no assertions, the test passes unless
        // handling that late answer throws.
        add.pause().stop().destroy();
        idleFor(500);
    }

    /** A new image file: its path. */
    static String image(Activity host, String name) throws Exception {
        // Any file of the same name in the cache directory is overwritten.
        File file = new File(host.getCacheDir(), name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // An 8 by 8 ARGB bitmap written as PNG, enough for the app to read and upload.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    /** Taps the row of the add screen and picks the image file at the path, as the user does. */
    static void choose(FragmentActivity host, View info, int row, String path) {
        tap(info.findViewById(row));
        // The photo row opens a dialog, and its "选择图片" option starts the picker for a result.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择图片");
        ShadowActivity shadow = shadowOf(host);
        // Taking the picker's request removes it from the queue and lets receiveResult answer that
        // exact request.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        // The picker's answer carries the chosen paths under "outputList"; here the list holds
        // just one path.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("outputList", paths));
    }

    @Test
    public void aGroupOfFourShowsTwoTitlesAndMoreOnTheHomeByGroup() throws Exception {
        signIn("13800000106", "123456"); // 徐亮, secretary of 运用二班, one 党员大会 in the seed
        // Three more party meetings are posted for this branch, four with the seeded one, so the
        // group overflows two titles.
        for (String month : new String[]{"4", "5", "6"})
            send(Method.POST, "/activity", Body.build().addKvs("organization", "5b00000000000000000000c6")
                    .addKvs("type", "DYDH").addKvs("subject", "运用二班" + month + "月党员大会").done());
        String shown = shownText(start(SHYKActivity.class, new Intent()));
        int titles = 0;
        for (String month : new String[]{"3", "4", "5", "6"})
            if (shown.contains("运用二班" + month + "月党员大会")) titles++;
        // Of the four titles exactly two are shown, and "查看更多" links to the rest.
        assertEquals(shown, 2, titles);
        assertTrue(shown, shown.contains("查看更多"));
    }

    /** The four tabs of 三会一课 pulled, then the screen left before their answers. */
    @Test
    public void answersAfterTheMeetingTabsAreLeftAreDropped() throws Exception {
        signIn(SECRETARY, "123456");
        // The secretary's account is used so every tab has data to request before the screen is
        // left.
        pullThenLeave(SanhuiyikeActivity.class);
    }
}
