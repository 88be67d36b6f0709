/*
 * Covers the app start, sign-in, the main screen's tabs, the home tab's content and tiles, the
 * mine entries by role, and sign-in errors, all against the server ServerTest points at. launch
 * builds a launcher intent for LoadingActivity and returns whatever activity Start.settle ends on.
 * login fills the phone and password fields and clicks sign-in. clicks collects the intent each
 * click starts, and screen reduces an intent to its activity's short name for comparison. Some
 * tests switch the signed-in account partway through, and one points the exam.server property at a
 * local gateway, restoring it in a finally block.
 */
package com.allevo.exam.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.Start;
import com.allevo.exam.activity.LoadingActivity;
import com.allevo.exam.activity.LoginActivity;
import com.allevo.exam.activity.MainActivity;
import com.allevo.exam.fragment.ExamFragment;
import com.allevo.exam.fragment.HomeFragment;
import com.allevo.exam.fragment.MessageFragment;
import com.allevo.exam.fragment.MineFragment;
import com.allevo.exam.model.Member;
import com.allevo.exam.model.Message;
import com.allevo.exam.model.News;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.HTTPUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J3: the start, sign-in, the main screen's tabs and the home tab, against the stand-in server. */
public class MainTest extends ServerTest {

    /**
     * The tests expect this to come back as LoginActivity on a fresh start and as MainActivity
     * when a member is already stored.
     */
    public static Activity launch() throws Exception {
        // Action, category and new-task flag match a home-screen launch, so the loading screen
        // takes its normal start path.
        Intent in = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Start.settle(Robolectric.buildActivity(LoadingActivity.class, in).setup().get());
    }

    /**
     * The same screen is returned so the call can be wrapped in Start.settle to follow where the
     * sign-in leads.
     */
    public static Activity login(Activity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_login_password)).setText(password);
        screen.findViewById(R.id.bt_login_login).performClick();
        return screen;
    }

    /**
     * A missing id makes findViewById return null, so this throws rather than returning empty
     * text.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks each view and returns the intents they started, in order. */
    static List<Intent> clicks(Activity a, View root, int... ids) {
        // Index i of the result belongs to ids[i]; a click that starts nothing leaves null at its
        // index.
        List<Intent> started = new ArrayList<Intent>();
        for (int id : ids) {
            root.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next click through
            // getNextStartedActivity removes the intent, so the next click's intent is not
            // confused with this one.
            started.add(shadowOf(a).getNextStartedActivity());
        }
        return started;
    }

    static String screen(Intent in) {
        // The short class name is relative to the package, e.g. ".activity.ZDJSActivity" becomes
        // "ZDJSActivity"; a null intent stays null so missing starts still compare.
        return in == null ? null : in.getComponent().getShortClassName().replace(".activity.", "");
    }

    @Test
    public void freshStartShowsLoginThenSignInReachesTheFilledHomeTab() throws Exception {
        Activity screen = launch();
        assertTrue(screen instanceof LoginActivity);
        assertTrue(shownText(screen).contains("用户登录"));

        // Settling after the click follows the sign-in to the main screen.
        screen = Start.settle(login(screen, "13800000021", "123456"));
        assertTrue(screen instanceof MainActivity);
        // The main screen must stay open, not finish straight after it starts.
        assertTrue(screen.isFinishing() == false);
        // The access token and name are stored only after a successful sign-in.
        assertNotNull(Utils.getAccessToken());
        assertEquals("高明", Utils.getName());
        View home = fragment(screen, HomeFragment.class);
        // Newest first; a third party item shows the "more" link, two station items do not.
        assertEquals("党员先锋岗评选结果公布", text(home, R.id.tv_party_title_1));
        assertEquals("深入学习贯彻党的二十大精神", text(home, R.id.tv_party_title_2));
        assertEquals("阅读30", text(home, R.id.tv_party_read_2));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_party_more).getVisibility());
        assertEquals("春运工作动员会召开", text(home, R.id.tv_station_title_1));
        assertEquals(View.GONE, home.findViewById(R.id.ll_station_more).getVisibility());
        assertEquals("刘洋", text(home, R.id.tv_workshop_author_1));
        assertEquals(View.GONE, home.findViewById(R.id.ll_workshop_empty).getVisibility());
        // The newest notice sent to this member.
        assertEquals("机务车间党支部学习安排", text(home, R.id.tv_notice));
    }

    @Test
    public void eachTabOpens() throws Exception {
        signIn("13800000021", "123456");
        Activity main = main();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        // tabs[i] must select pages[i]; home comes last so the loop ends back on the home tab.
        int[] tabs = {R.id.rl_exam, R.id.rl_message, R.id.rl_mine, R.id.rl_home};
        int[] pages = {MainActivity.EXAM, MainActivity.MESSAGE, MainActivity.MINE, MainActivity.HOME};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idleFor(100);
            assertEquals(pages[i], pager.getCurrentItem());
        }
        assertNotNull(fragment(main, ExamFragment.class).findViewById(R.id.vp_exam));
        assertNotNull(fragment(main, MessageFragment.class));
        assertEquals("高明", text(fragment(main, MineFragment.class), R.id.tv_name));
    }

    @Test
    public void eachHomeTileOpensItsScreen() throws Exception {
        signIn("13800000021", "123456");
        Activity main = main();
        View home = fragment(main, HomeFragment.class);
        // Thirteen ids, matched by index to the thirteen names below; the extras checked after it
        // read positions 8 to 12.
        List<Intent> in = clicks(main, home, R.id.ll_system_edu, R.id.ll_system_course, R.id.ll_system_style,
                R.id.ll_system_org, R.id.ll_member_learn, R.id.ll_member_exam, R.id.ll_member_honest, R.id.ll_member_youth,
                R.id.ll_notice, R.id.rl_party_msg_1, R.id.ll_station_more, R.id.rl_workshop_msg_1, R.id.rl_workshop_msg_2);
        String[] expected = {"ZDJSActivity", "ZhutijiaoyuActivity", "LSHYKActivity", "DangyuanfengcaiActivity",
                "LilunxuexiActivity", "ZuzhijiansheActivity", "THJLActivity", "JitixuexiActivity", "MessageDetailActivity",
                "NewsDetailActivity", "NewsListActivity", "LinkActivity", "NewsDetailActivity"};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], screen(in.get(i)));
        // Position 8 is the notice tile; it hands the whole message over as a parcelable.
        assertEquals("机务车间党支部学习安排", ((Message) in.get(8).getParcelableExtra("message")).text);
        assertEquals("党员先锋岗评选结果公布", ((News) in.get(9).getParcelableExtra("news")).title);
        // Position 10 is the station "more" link, told apart from the party list by this type
        // extra.
        assertEquals("STATION", in.get(10).getStringExtra("type"));
        // Only the path is compared, because the host is the server's address, which the test does
        // not fix.
        assertTrue(in.get(11).getStringExtra("url").endsWith("/files/pages/w2.html"));
        assertEquals("机务车间技能比武", ((News) in.get(12).getParcelableExtra("news")).title);
    }

    @Test
    public void mineEntriesFollowTheMembersRole() throws Exception {
        // These four entries are shown only to a member with a managing role.
        int[] managing = {R.id.rl_month_statistics, R.id.rl_shyk_manage, R.id.rl_thjl_manage, R.id.rl_chejiandongtai};
        signIn("13800000021", "123456"); // a branch member
        Activity main = main();
        View mine = fragment(main, MineFragment.class);
        for (int id : managing) assertEquals(View.GONE, mine.findViewById(id).getVisibility());
        // A plain member's statistics entry opens a different screen from the secretary's below.
        assertEquals("PutongActivity", screen(clicks(main, mine, R.id.rl_statistics).get(0)));

        // Signing in again switches the account, so the main screen and its mine fragment are
        // fetched anew.
        signIn("13800000011", "123456"); // the branch secretary
        main = main();
        mine = fragment(main, MineFragment.class);
        for (int id : managing) assertEquals(View.VISIBLE, mine.findViewById(id).getVisibility());
        List<Intent> in = clicks(main, mine, R.id.rl_statistics, R.id.rl_user_info, R.id.rl_change_password,
                R.id.rl_exam_history, R.id.rl_mailbox, R.id.rl_linkman, R.id.rl_shyk_manage, R.id.rl_thjl_manage,
                R.id.rl_chejiandongtai, R.id.rl_setting);
        String[] expected = {"ChejianActivity", "UserInfoActivity", "ChangePasswordActivity", "ExamHistoryActivity",
                "ShujixinxiangActivity", "LinkManActivity", "SHYKModifyKListActivity", "ThjlModifyKListActivity",
                "ChejiandongtaiActivity", "SettingActivity"};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], screen(in.get(i)));
    }

    @Test
    public void secondStartRefreshesTheStoredMemberAndGoesStraightToMain() throws Exception {
        // The stored member is given an outdated name locally; the next start must replace it with
        // the server's name.
        Member member = signIn("13800000101", "123456");
        member.name = "旧名字";
        Utils.setCurrentUser(member);
        Activity screen = launch();
        assertTrue(screen instanceof MainActivity);
        assertEquals("杨帆", Utils.getName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        Activity screen = launch();
        login(screen, "13800000021", "654321");
        idleUntil(toast("密码错误"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The wait dialog must hide again after the error so the screen stays usable.
        assertFalse(((LoginActivity) screen).dialog.isShowing());
        // A refused sign-in stores no current member.
        assertNull(Utils.getCurrentId());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() throws Exception {
        Activity screen = launch();
        // Each case is phone, password and the expected toast: a ten-digit phone, then a
        // four-character password.
        String[][] cases = {{"1380000002", "123456", "请输入正确的手机号"}, {"13800000021", "1234", "请输入大于5位的密码"}};
        for (String[] c : cases) {
            login(screen, c[0], c[1]);
            idleFor(200);
            assertEquals(c[2], lastToast());
            // The wait dialog shows only when the request goes out.
            assertFalse(((LoginActivity) screen).dialog.isShowing());
            // No screen starts for refused input.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        // Valid input without a connection: the message shows and the wait dialog hides again (mended).
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login(screen, "13800000021", "12345");
        idleFor(200);
        assertEquals("当前没有网络连接", lastToast());
        assertFalse(((LoginActivity) screen).dialog.isShowing());
    }

    @Test
    public void aGatewaysPageInPlaceOfTheServersAnswerShowsTheGeneralMessage() throws Exception {
        // A proxy in front of the server answers 502 with its own html page.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                // Every path gets the same 502 and HTML body, whatever the request.
                byte[] page = "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes("UTF-8");
                ex.sendResponseHeaders(502, page.length);
                ex.getResponseBody().write(page);
                ex.close();
            }
        });
        gateway.start();
        // The current server address is saved so the finally block can put it back for later
        // tests.
        String server = System.getProperty("exam.server");
        try {
            final LoginActivity screen = (LoginActivity) launch();
            // The property is switched only after launch, so the start itself still reached the
            // real server; HTTPUtil's base URL is reset right after the change.
            System.setProperty("exam.server", "http://127.0.0.1:" + gateway.getAddress().getPort());
            HTTPUtil.setBaseUrl(null);
            login(screen, "13800000021", "123456");
            // The avatar lookup of the typed phone meets the gateway too; wait for the sign-in's own answer.
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return !screen.dialog.isShowing();
                }
            });
            // The HTML page is not shown to the member; the general network message is shown
            // instead.
            assertEquals("网络请求异常，请稍后重试", lastToast());
        } finally {
            System.setProperty("exam.server", server);
            gateway.stop(0);
        }
    }

    /** Home, notices and the exam tab's lists pulled, then the main screen left before their answers. */
    @Test
    public void answersAfterTheMainScreenIsLeftAreDropped() throws Exception {
        signIn("13800000021", "123456");
        // Signs in first so the main screen's lists have something to request before it is left.
        pullThenLeave(MainActivity.class);
    }
}
