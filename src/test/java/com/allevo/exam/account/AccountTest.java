/*
 * Tests the account screens reached from the main screen's Mine tab: the profile with an avatar
 * change by picker or camera, the password change, clearing the cache, and publishing workshop
 * news. Each test starts with mine, which signs a member in and opens the tab, then clicks through
 * with tap and waits on the server's answers with idleUntil. When a screen starts another activity
 * for a result, asked takes that request off Robolectric's lists. The test then plays the other
 * app's part: image writes a picture at the Uri the request names, and receiveResult hands the
 * result back.
 */
package com.allevo.exam.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.Start;
import com.allevo.exam.activity.BaseActivity;
import com.allevo.exam.activity.MainActivity;
import com.allevo.exam.fragment.HomeFragment;
import com.allevo.exam.fragment.MessageFragment;
import com.allevo.exam.fragment.MineFragment;
import com.allevo.exam.main.MainTest;
import com.allevo.exam.util.Utils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17 my account and J4 publishing workshop news, each from the Mine tab, against the stand-in server.
 * (The exam history entry: MainTest opens it from the Mine tab, ExamTest/PracticeTestTest check its lists.)
 */
public class AccountTest extends ServerTest {

    /** Signs in, starts MainActivity (storage and camera granted) and opens the Mine tab. */
    static ActivityController<MainActivity> mine(String phone) throws Exception {
        // Done first, so that every FileProvider Uri this test gets, for the camera and the crop,
        // maps onto this test's own storage folders.
        freshFileProvider();
        signIn(phone, "123456");
        // Granted before the activity is built, so any permission check made while it starts
        // already sees them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A controller is kept rather than using start, so a test can later pause and resume the
        // same main screen.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        idleFor(300);
        // tap rather than performClick, so the looper runs and the click debouncer lets the entry
        // click in openMine through.
        tap(c.get().findViewById(R.id.rl_mine));
        return c;
    }

    /** FileProvider keeps its roots in a static cache, while Robolectric gives each test new storage folders. */
    static void freshFileProvider() throws Exception {
        // sCache is a private static map of FileProvider, reached by reflection; clearing it makes
        // the next getUriForFile read its roots again.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map) cache.get(null)).clear();
    }

    /** Clicks, then runs the main looper: ButterKnife's click debouncer lets the next click through. */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until Glide has shown a loaded picture (not the placeholder), possibly fading in from the placeholder. */
    static void loaded(final ImageView v) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                Drawable d = v.getDrawable();
                // Layer 1 of the crossfade is the picture being faded in; layer 0 is the
                // placeholder it replaces.
                if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
                return d instanceof GlideDrawable;
            }
        });
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Clicks the item of the latest dialog (an action sheet) that shows the text. */
    static void choose(String item) {
        ArrayList<View> found = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the item; if none does, get(0)
        // throws and the test fails.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The activity the screen started for a result, taken off both lists of started activities. */
    static ShadowActivity.IntentForResult asked(Activity a) {
        ShadowActivity.IntentForResult r;
        // Robolectric also lists each for-result start among the plain started activities, so
        // after this loop the second loop pops that list up to the matching intent; otherwise a
        // later follow or getNextStartedActivity would see it again.
        do r = shadowOf(a).getNextStartedActivityForResult(); while (r.requestCode < 0); // plain starts are listed too
        while (!shadowOf(a).getNextStartedActivity().filterEquals(r.intent)) ;
        return r;
    }

    /** Writes a 300 x 300 noisy PNG (over Luban's 100 KB) where the uri points, as a gallery, camera or crop would. */
    static void image(Uri uri) throws Exception {
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Seeding with the Uri's hash gives the same pixels for the same Uri. The colours are
        // random, so PNG cannot shrink them much: 300 x 300 = 90,000 opaque pixels at three colour
        // bytes each is about 270 KB raw, far over 100 KB.
        Random r = new Random(uri.hashCode());
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, 0xff000000 | r.nextInt(0xffffff));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri);
        out.write(png.toByteArray());
        out.close();
    }

    /** A picture in the device's gallery: the image selector's result for request 66. */
    static Intent picked() throws Exception {
        // nanoTime gives each pick a new file, so picking twice never rewrites the first picture.
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/pick" + System.nanoTime() + ".png");
        f.getParentFile().mkdirs();
        image(Uri.fromFile(f));
        ArrayList<String> list = new ArrayList<String>();
        list.add(f.getAbsolutePath());
        return new Intent().putExtra("outputList", list);
    }

    /** The notices the main screen's inbox shows. */
    static int inbox(Activity main) {
        // getCount includes every row the list's adapter reports, shown or not.
        return ((ListView) fragment(main, MessageFragment.class).findViewById(R.id.lv_papers)).getCount();
    }

    /** Answers the picker or camera the profile screen started, then the crop; waits for the new avatar. */
    static String changeAvatar(Activity info, String item) throws Exception {
        // Kept so the wait ends only on a changed avatar; the profile test changes it twice, so
        // the second wait needs the first change to be replaced.
        final String before = Utils.getAvatar();
        tap(info.findViewById(R.id.rl_avatar));
        choose(item);
        ShadowActivity.IntentForResult source = asked(info);
        // 66 is the image selector's request; its result carries "outputList", of which
        // ImgUtil.picLibResult crops the first path.
        if (source.requestCode == 66) {
            assertEquals(ImageSelectorActivity.class.getName(), source.intent.getComponent().getClassName());
            shadowOf(info).receiveResult(source.intent, Activity.RESULT_OK, picked());
        } else {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, source.intent.getAction());
            // The camera answers with no data: ImgUtil.takePhotoResult crops its own mImageFile,
            // so the photo must be written at EXTRA_OUTPUT before the result arrives.
            image((Uri) source.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            shadowOf(info).receiveResult(source.intent, Activity.RESULT_OK, null);
        }
        ShadowActivity.IntentForResult crop = asked(info);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop's output Uri points at ImgUtil's mCropFile, whose path clipPicResult returns,
        // so the picture written here is the one that is uploaded.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(out);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(out));
        // Covers the upload and the storing of the server's answer, which can take several looper
        // runs.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Utils.getAvatar() != null && !Utils.getAvatar().equals(before);
            }
        });
        return Utils.getAvatar();
    }

    @Test
    public void profileShownAndAvatarChangedByPickingOrPhotographing() throws Exception {
        ActivityController<MainActivity> main = mine("13800000021");
        Activity info = openMine(main.get(), R.id.rl_user_info);
        assertTrue(shownText(info), shownText(info).contains("个人资料, 头像, 姓名, 高明, 性别, 男, 手机号, 13800000021, "
                + "工作岗位, 技术员, 所在组织, 东岭站机务车间党支部, 入党时间, 2013年07月01日, 转正时间, 2014年07月01日"));

        for (String item : new String[]{"选择图片", "拍照获取"}) {
            String avatar = changeAvatar(info, item);
            // The avatar becomes the server's address for the uploaded picture, not a local path.
            assertTrue(avatar, avatar.startsWith(System.getProperty("exam.server") + "/files/images/"));
            assertFalse(info.isFinishing());
            // The wait dialog of BaseActivity must be closed again once the upload is done.
            assertFalse(((com.allevo.exam.activity.BaseActivity) info).dialog.isShowing());
        }
        // The profile header must show a picture Glide has loaded, not its placeholder.
        loaded((ImageView) info.findViewById(R.id.csiv_doctor_info_header));
        // Back on the Mine tab the new avatar is loaded from the image store.
        main.pause().resume();
        loaded((ImageView) fragment(main.get(), MineFragment.class).findViewById(R.id.iv_avatar));
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordThenOnlyTheNewOneSignsIn() throws Exception {
        ActivityController<MainActivity> main = mine("13800001001");
        Activity screen = openMine(main.get(), R.id.rl_change_password);
        // Each row is old password, new, confirmation and the expected toast: first the
        // confirmation differs, then the confirmation matches but the old password is wrong.
        String[][] tries = {{"123456", "654321", "654320", "两次输入密码不一致"}, {"111111", "654321", "654321", "原密码错误"}};
        for (final String[] t : tries) {
            set(screen, R.id.et_login_phone, t[0]);
            set(screen, R.id.et_login_password, t[1]);
            set(screen, R.id.et_queren, t[2]);
            tap(screen.findViewById(R.id.btn_ok));
            idleUntil(toast(t[3]));
            assertFalse(screen.isFinishing());
        }
        set(screen, R.id.et_login_phone, "123456");
        // The new and confirmation fields still hold 654321 from the second try, so only the old
        // password needed correcting.
        tap(screen.findViewById(R.id.btn_ok));
        idleUntil(finishing(screen));
        assertEquals("密码修改成功", lastToast());

        // On a fresh install only the new password signs in.
        RuntimeEnvironment.getApplication().getSharedPreferences("exam", 0).edit().clear().commit();
        // With the "exam" preferences cleared, launching reaches the login screen; the old
        // password must now be refused.
        Activity login = MainTest.login(MainTest.launch(), "13800001001", "123456");
        idleUntil(toast("密码错误"));
        assertTrue(Start.settle(MainTest.login(login, "13800001001", "654321")) instanceof MainActivity);
    }

    @Test
    public void clearingTheCacheDropsTheStoredCopies() throws Exception {
        // The inbox stores the notices it shows, and shows the stored copy offline.
        final ActivityController<MainActivity> main = mine("13800000101");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the single notice the server holds for this member, so the inbox has
                // stored it.
                return inbox(main.get()) == 1;
            }
        });
        // With no active network, the second main screen that main() starts can only show the
        // stored copy.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals(1, inbox(main()));

        Activity setting = openMine(main.get(), R.id.rl_setting);
        tap(setting.findViewById(R.id.rl_cache));
        // The confirm button of the dialog the cache row opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ok).performClick();
        assertEquals("已清除缓存", lastToast());
        // The same offline start now finds no stored copy and shows an empty inbox.
        assertEquals(0, inbox(main()));
    }

    @Test
    public void secretaryPublishesWorkshopNewsThatTheHomeTabShows() throws Exception {
        ActivityController<MainActivity> main = mine("13800000011");
        final Activity add = openMine(main.get(), R.id.rl_chejiandongtai);
        set(add, R.id.et_subject, "机务车间安全月活动");
        set(add, R.id.et_author, "张伟");
        tap(add.findViewById(R.id.rl_icon));
        choose("选择图片");
        ShadowActivity.IntentForResult pick = asked(add);
        assertEquals(66, pick.requestCode);
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, picked());
        // Taken right after the pick result; the wait ends only when this dialog is still the
        // latest one and has closed, meaning the thumbnail upload ended and no other dialog
        // opened.
        final Dialog wait = ((BaseActivity) add).dialog; // shown while the thumbnail uploads
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() == wait && !wait.isShowing();
            }
        });

        // A link must be http(s); typing one hides the content row.
        set(add, R.id.et_url, "www.example.com");
        // The row hides as the text is set, before any click.
        assertEquals(View.GONE, add.findViewById(R.id.rl_content).getVisibility());
        tap(add.findViewById(R.id.btn_add));
        assertEquals("外链应该以http或https开头", lastToast());
        set(add, R.id.et_url, "");

        tap(add.findViewById(R.id.rl_content));
        ShadowActivity.IntentForResult edit = asked(add);
        // asked took the editor's intent off the started lists, so follow cannot find it; the
        // editor is built here and its result handed back to the publishing screen by hand.
        Activity editor = Robolectric.buildActivity(Class.forName(edit.intent.getComponent().getClassName())
                .asSubclass(Activity.class), edit.intent).setup().get();
        set(editor, R.id.et_content, "<p>开展安全生产月活动。</p>");
        tap(editor.findViewById(R.id.btn_ok));
        shadowOf(add).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        tap(add.findViewById(R.id.btn_add));
        // The publishing screen finishes once the server accepts the news.
        idleUntil(finishing(add));
        final View home = fragment(main.get(), HomeFragment.class);
        // The Home tab must show the new item in its first workshop slot; being new, it has been
        // read zero times.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "机务车间安全月活动".equals(text(home, R.id.tv_workshop_title_1));
            }
        });
        assertEquals("张伟", text(home, R.id.tv_workshop_author_1));
        assertEquals("阅读0", text(home, R.id.tv_workshop_read_1));
        loaded((ImageView) home.findViewById(R.id.iv_workshop_pic_1)); // the uploaded thumbnail
    }
}
