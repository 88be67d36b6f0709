package com.allevo.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevo.exam.activity.MainActivity;
import com.allevo.exam.fragment.MineFragment;
import com.allevo.exam.model.Member;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: each test class gets its own stand-in server (stubs/server) on a free
 * local port, and the app is pointed at it through the exam.server setting before it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "-cp", System.getProperty("server.classpath"), "server.Main", "0",
                "stubs/server/seed.json").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
        String line;
        while ((line = out.readLine()) != null && !line.startsWith("listening on ")) {
            System.out.println(line);
        }
        System.setProperty("exam.server", line.substring("listening on ".length()).trim());
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /** ButterKnife re-enables clicks by a post that the end of a test drops: each test starts enabled. */
    @Before
    public void clicksEnabled() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * LocalBroadcastManager keeps one static instance: each test gets a fresh one, as a new process
     * would, so the screens of earlier tests (never destroyed) receive no broadcast and send no request.
     */
    @Before
    public void freshBroadcasts() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, for answers that change nothing a test can wait on. */
    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Signs in the way LoginActivity does: POST /login, then the token, id and member stored. */
    public static Member signIn(String phone, String password) throws Exception {
        final Member[] member = new Member[1];
        Request.build().setContext(RuntimeEnvironment.getApplication()).setMethod(Method.POST)
                .setUrl("/login")
                .setBody(Body.build().addKvs("phone", phone).addKvs("password", password).done())
                .setResponse(new Response<Member>() {
                    @Override
                    public void ok(Header[] headers, Member response) {
                        Utils.setAccessToken(headers);
                        Utils.setCurrentId(response.id);
                        Utils.setCurrentUser(response);
                        member[0] = response;
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                }).done();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return member[0] != null;
            }
        });
        return member[0];
    }

    /** Sends a change with the app's client as the signed-in member and waits for the server's answer. */
    public static void send(Method method, String url, Body body) throws Exception {
        final boolean[] saved = new boolean[1];
        Request.build().setContext(RuntimeEnvironment.getApplication()).setMethod(method).setUrl(url).setBody(body)
                .setResponse(new Response() {
                    @Override
                    public void ok(Header[] headers, Object response) {
                        saved[0] = true;
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                }).done();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return saved[0];
            }
        });
    }

    /** Starts an activity as the app starts it and waits for its first answers. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        idleFor(300);
        return c.get();
    }

    /** Starts MainActivity as sign-in does; the storage permission request it makes is the host's part. */
    public static MainActivity main() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /** Clicks the main screen's tab: the view of the fragment of the type on it. */
    public static View tab(Activity main, int tab, Class<? extends Fragment> type) throws Exception {
        main.findViewById(tab).performClick();
        idleFor(300);
        return fragment(main, type);
    }

    /** Clicks the entry of the main screen's 我的 tab: the screen it starts. */
    public static Activity openMine(Activity main, int entry) throws Exception {
        tab(main, R.id.rl_mine, MineFragment.class).findViewById(entry).performClick();
        return follow(main);
    }

    /** The view of the screen's fragment of the type, also of one inside another fragment. */
    public static View fragment(Activity a, Class<? extends Fragment> type) {
        return fragment(((FragmentActivity) a).getSupportFragmentManager(), type);
    }

    static View fragment(FragmentManager fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments.getFragments()) {
            View v = type.isInstance(f) ? f.getView() : fragment(f.getChildFragmentManager(), type);
            if (v != null) return v;
        }
        return null;
    }

    /** The activity the given one started last, created and resumed. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return start(type, next);
    }

    /** Every visible text under the view, in order. */
    public static List<String> texts(View view) {
        List<String> all = new ArrayList<String>();
        collect(view, all);
        return all;
    }

    static void collect(View view, List<String> all) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            all.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), all);
        }
    }

    public static String shownText(Activity activity) {
        return texts(activity.getWindow().getDecorView()).toString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** For idleUntil: the latest toast shows the text. */
    public static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(lastToast());
            }
        };
    }

    /** For idleUntil: the activity is finishing. */
    public static Callable<Boolean> finishing(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    /** Starts the screen, pulls each of its lists to refresh and leaves it before the answers arrive. */
    public static void pullThenLeave(Class<? extends Activity> type) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, new Intent()).setup();
        idleFor(300);
        pull(screen.get().getWindow().getDecorView());
        screen.pause().stop().destroy();
        idleFor(1000);
    }

    /** Runs the refresh of every pull-to-refresh layout under the view that has one, as a pull does. */
    static void pull(View view) throws Exception {
        if (view instanceof SwipeRefreshLayout) {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            if (listener.get(view) != null) ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) pull(((ViewGroup) view).getChildAt(i));
    }
}
