package com.allevo.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.allevo.exam.activity.LoadingActivity;
import com.allevo.exam.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the stand-in server (as ServerTest does), launches LoadingActivity as the launcher
 * would (MAIN, LAUNCHER, new task), follows the screens it starts and prints the one reached: its
 * activity and visible texts. With -Dphone= -Dpassword= it signs in on the login screen first.
 * Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dphone=.. -Dpassword=..]
 */
public class Start extends ServerTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LoadingActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity screen = settle(Robolectric.buildActivity(LoadingActivity.class, launch).setup().get());
        String phone = System.getProperty("phone");
        if (screen instanceof LoginActivity && phone != null && !phone.isEmpty()) {
            ((EditText) screen.findViewById(R.id.et_login_phone)).setText(phone);
            ((EditText) screen.findViewById(R.id.et_login_password)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.bt_login_login).performClick();
            screen = settle(screen);
        }
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("texts: " + shownText(screen));
        if (lastToast() != null) System.out.println("toast: " + lastToast());
    }

    /**
     * Lets the screen run (its answers and delayed steps) and follows the screens it starts, until it
     * starts none for five seconds of real time: long enough for the server's answers on a busy machine.
     */
    public static Activity settle(Activity screen) throws Exception {
        for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < 5000; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
            Intent next = shadowOf(screen).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(screen).getNextStartedActivity(); // a system screen (the permission request): the host's part
            } else if (next != null) {
                screen = follow(screen);
                quiet = System.currentTimeMillis();
            }
        }
        return screen;
    }
}
