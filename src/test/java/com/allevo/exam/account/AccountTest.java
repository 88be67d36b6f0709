package com.allevo.exam.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.activity.ChejiandongtaiActivity;
import com.allevo.exam.activity.MainActivity;
import com.allevo.exam.fragment.HomeFragment;
import com.allevo.exam.fragment.MineFragment;
import com.allevo.exam.model.Member;
import com.allevo.exam.model.News;
import com.allevo.exam.util.Utils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.reflect.TypeToken;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.HTTPUtil;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17 my account and J4 publishing workshop news, each from the Mine tab, against the stand-in server.
 * (The exam history entry: MainTest opens it from the Mine tab, ExamTest/PracticeTestTest check its lists.)
 */
public class AccountTest extends ServerTest {

    /** Signs in, starts MainActivity (storage and camera granted) and opens the Mine tab. */
    static ActivityController<MainActivity> mine(String phone) throws Exception {
        freshFileProvider();
        signIn(phone, "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        idleFor(300);
        tap(c.get().findViewById(R.id.rl_mine));
        return c;
    }

    /** FileProvider keeps its roots in a static cache, while Robolectric gives each test new storage folders. */
    static void freshFileProvider() throws Exception {
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map) cache.get(null)).clear();
    }

    static View page(Activity main, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        return null;
    }

    /** Clicks the Mine tab's entry: the screen it starts. */
    static Activity open(Activity main, int entry) throws Exception {
        tap(page(main, MineFragment.class).findViewById(entry));
        return follow(main);
    }

    /** Clicks, then runs the main looper: ButterKnife's click debouncer lets the next click through. */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Glide has shown a loaded picture (not the placeholder), possibly fading in from the placeholder. */
    static boolean loaded(ImageView v) {
        Drawable d = v.getDrawable();
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        return d instanceof GlideDrawable;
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
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The activity the screen started for a result, taken off both lists of started activities. */
    static ShadowActivity.IntentForResult asked(Activity a) {
        ShadowActivity.IntentForResult r;
        do r = shadowOf(a).getNextStartedActivityForResult(); while (r.requestCode < 0); // plain starts are listed too
        while (!shadowOf(a).getNextStartedActivity().filterEquals(r.intent)) ;
        return r;
    }

    /** Writes a 300 x 300 noisy PNG (over Luban's 100 KB) where the uri points, as a gallery, camera or crop would. */
    static void image(Uri uri) throws Exception {
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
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
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/pick" + System.nanoTime() + ".png");
        f.getParentFile().mkdirs();
        image(Uri.fromFile(f));
        ArrayList<String> list = new ArrayList<String>();
        list.add(f.getAbsolutePath());
        return new Intent().putExtra("outputList", list);
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Calls the server with the app's client: the answer parsed as the type, or the error body. */
    static Object call(final Type type, Method method, String url, Body body, CachePolicy policy) throws Exception {
        final Object[] got = new Object[1];
        Request.build().setContext(RuntimeEnvironment.getApplication()).setMethod(method).setUrl(url).setBody(body)
                .setCachePolicy(policy).setResponse(new Response<String>() {
                    public void ok(Header[] headers, String response) {
                        got[0] = HTTPUtil.gson.fromJson(response, type);
                    }

                    public void no(Header[] headers, String error) {
                        got[0] = error;
                    }
                }).done();
        idleUntil(() -> got[0] != null);
        return got[0];
    }

    static Member profile(CachePolicy policy) throws Exception {
        return (Member) call(Member.class, Method.GET, "/member/" + Utils.getCurrentId() + "/profile", null, policy);
    }

    /** Answers the picker or camera the profile screen started, then the crop; waits for the new avatar. */
    static String changeAvatar(Activity info, String item) throws Exception {
        final String before = Utils.getAvatar();
        tap(info.findViewById(R.id.rl_avatar));
        choose(item);
        ShadowActivity.IntentForResult source = asked(info);
        if (source.requestCode == 66) {
            assertEquals(ImageSelectorActivity.class.getName(), source.intent.getComponent().getClassName());
            shadowOf(info).receiveResult(source.intent, Activity.RESULT_OK, picked());
        } else {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, source.intent.getAction());
            image((Uri) source.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            shadowOf(info).receiveResult(source.intent, Activity.RESULT_OK, null);
        }
        ShadowActivity.IntentForResult crop = asked(info);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(out);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(out));
        idleUntil(() -> Utils.getAvatar() != null && !Utils.getAvatar().equals(before));
        return Utils.getAvatar();
    }

    @Test
    public void profileShownAndAvatarChangedByPickingOrPhotographing() throws Exception {
        ActivityController<MainActivity> main = mine("13800000021");
        Activity info = open(main.get(), R.id.rl_user_info);
        assertTrue(shownText(info), shownText(info).contains("个人资料, 头像, 姓名, 高明, 性别, 男, 手机号, 13800000021, "
                + "工作岗位, 技术员, 所在组织, 东岭站机务车间党支部, 入党时间, 2013年07月01日, 转正时间, 2014年07月01日"));

        for (String item : new String[]{"选择图片", "拍照获取"}) {
            String avatar = changeAvatar(info, item);
            assertTrue(avatar, avatar.startsWith(System.getProperty("exam.server") + "/files/images/"));
            assertEquals(avatar, profile(CachePolicy.NoCache).avatar_url);
            // The image store holds Luban's JPEG of the 300 px crop (a PNG over 100 KB).
            byte[] stored = fetch(avatar);
            assertEquals((byte) 0xff, stored[0]);
            assertEquals((byte) 0xd8, stored[1]);
            assertEquals(300, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
            assertFalse(info.isFinishing());
            assertFalse(((com.allevo.exam.activity.BaseActivity) info).dialog.isShowing());
        }
        final ImageView shown = (ImageView) info.findViewById(R.id.csiv_doctor_info_header);
        idleUntil(() -> loaded(shown));
        // Back on the Mine tab the new avatar is loaded.
        main.pause().resume();
        final ImageView mineAvatar = (ImageView) page(main.get(), MineFragment.class).findViewById(R.id.iv_avatar);
        idleUntil(() -> loaded(mineAvatar));
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordThenOnlyTheNewOneSignsIn() throws Exception {
        ActivityController<MainActivity> main = mine("13800001001");
        Activity screen = open(main.get(), R.id.rl_change_password);
        String[][] tries = {{"123456", "654321", "654320", "两次输入密码不一致"}, {"111111", "654321", "654321", "原密码错误"}};
        for (final String[] t : tries) {
            set(screen, R.id.et_login_phone, t[0]);
            set(screen, R.id.et_login_password, t[1]);
            set(screen, R.id.et_queren, t[2]);
            tap(screen.findViewById(R.id.btn_ok));
            idleUntil(() -> t[3].equals(lastToast()));
            assertFalse(screen.isFinishing());
        }
        set(screen, R.id.et_login_phone, "123456");
        tap(screen.findViewById(R.id.btn_ok));
        idleUntil(() -> screen.isFinishing());
        assertEquals("密码修改成功", lastToast());

        assertEquals("孙浩", signIn("13800001001", "654321").name);
        Object refused = call(Member.class, Method.POST, "/login", Body.build().addKvs("phone", "13800001001").addKvs("password", "123456").done(), CachePolicy.NoCache);
        assertTrue("" + refused, refused.toString().contains("密码错误"));
    }

    @Test
    public void clearingTheCacheDropsTheStoredCopies() throws Exception {
        ActivityController<MainActivity> main = mine("13800001002");
        String name = Utils.getName();
        assertEquals(name, profile(CachePolicy.CacheOnly).name); // first visit: from the network, then stored
        call(Member.class, Method.PUT, "/member/" + Utils.getCurrentId() + "/profile", Body.build().addKvs("name", "新名字").done(), CachePolicy.NoCache);
        assertEquals(name, profile(CachePolicy.CacheOnly).name);

        Activity setting = open(main.get(), R.id.rl_setting);
        tap(setting.findViewById(R.id.rl_cache));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ok).performClick();
        assertEquals("已清除缓存", lastToast());
        assertEquals("新名字", profile(CachePolicy.CacheOnly).name);
    }

    @Test
    public void secretaryPublishesWorkshopNewsThatTheHomeTabShows() throws Exception {
        ActivityController<MainActivity> main = mine("13800000011");
        final Activity add = open(main.get(), R.id.rl_chejiandongtai);
        set(add, R.id.et_subject, "机务车间安全月活动");
        set(add, R.id.et_author, "张伟");
        tap(add.findViewById(R.id.rl_icon));
        choose("选择图片");
        ShadowActivity.IntentForResult pick = asked(add);
        assertEquals(66, pick.requestCode);
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, picked());
        final java.lang.reflect.Field icon = ChejiandongtaiActivity.class.getDeclaredField("icon");
        icon.setAccessible(true);
        idleUntil(() -> icon.get(add) != null);
        String thumbnail = (String) icon.get(add);

        // A link must be http(s); typing one hides the content row.
        set(add, R.id.et_url, "www.example.com");
        assertEquals(View.GONE, add.findViewById(R.id.rl_content).getVisibility());
        tap(add.findViewById(R.id.btn_add));
        assertEquals("外链应该以http或https开头", lastToast());
        set(add, R.id.et_url, "");

        tap(add.findViewById(R.id.rl_content));
        ShadowActivity.IntentForResult edit = asked(add);
        Activity editor = Robolectric.buildActivity(Class.forName(edit.intent.getComponent().getClassName())
                .asSubclass(Activity.class), edit.intent).setup().get();
        set(editor, R.id.et_content, "<p>开展安全生产月活动。</p>");
        tap(editor.findViewById(R.id.btn_ok));
        shadowOf(add).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        tap(add.findViewById(R.id.btn_add));
        idleUntil(() -> add.isFinishing());
        final View home = page(main.get(), HomeFragment.class);
        idleUntil(() -> "机务车间安全月活动".equals(text(home, R.id.tv_workshop_title_1)));
        assertEquals("张伟", text(home, R.id.tv_workshop_author_1));

        News posted = ((List<News>) call(new TypeToken<List<News>>() {}.getType(), Method.GET, "/news/WORKSHOP", null, CachePolicy.NoCache)).get(0);
        assertEquals(thumbnail, posted.icon);
        assertEquals(0, posted.read_count);
        assertNotEquals(0, fetch(thumbnail).length);
        // Only a unit's secretary publishes for it.
        signIn("13800000021", "123456");
        Object refused = call(News.class, Method.POST, "/news", Body.build().addKvs("title", "x").addKvs("type", "WORKSHOP")
                .addKvs("organization", Utils.getOrgId()).done(), CachePolicy.NoCache);
        assertTrue("" + refused, refused.toString().contains("只有本组织书记可以发布"));
    }
}
