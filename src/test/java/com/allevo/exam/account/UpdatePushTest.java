/*
 * Drives the app's software-update and push-notification paths end to end from a signed-in main
 * screen against the test server given by the exam.server property. The helpers main and offer
 * sign in, start the main screen and pick up the update dialog. Each update test then taps its OK,
 * follows into SoftwareUpdateActivity and waits on the looper until an install intent or the
 * activity's finish appears. Push tests go through opened, which sends the notification-opened
 * broadcast and collects every activity start it causes. running sets the task list that decides
 * between one started screen and the start-screen-first pair.
 */
package com.allevo.exam.account;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.activity.LoadingActivity;
import com.allevo.exam.activity.MainActivity;
import com.allevo.exam.update.SoftwareUpdateActivity;
import com.allevo.exam.update.UpdateManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18 software update and J19 push, from the main screen as a member reaches it, against the stand-in server. */
public class UpdatePushTest extends ServerTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in and starts MainActivity with the storage permission granted: the version check runs. */
    static MainActivity main(String phone) throws Exception {
        AccountTest.freshFileProvider();
        signIn(phone, "123456");
        // Without both storage grants the version check does not run, so the offer helper would
        // find no dialog.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return start(MainActivity.class, new Intent(app(), MainActivity.class));
    }

    /** The update offer, once the version check has answered; null when none shows. */
    static Dialog offer() throws Exception {
        // Idles the main looper for 500 ms so the version check's answer can arrive before the
        // latest dialog is inspected.
        idleFor(500);
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog whose content view holds the update question counts; any other
        // latest dialog, or one without that view, yields null, which is how
        // anEqualVersionOffersNothing detects no offer.
        return d != null && d.isShowing() && d.findViewById(R.id.tv_common_content) != null
                && "发现新版本，是否更新？".equals(((TextView) d.findViewById(R.id.tv_common_content)).getText().toString()) ? d : null;
    }

    @Test
    public void newerVersionIsOfferedDownloadedWholeAndInstalled() throws Exception {
        // With installs from this package already allowed, the update screen can go straight to
        // the install intent instead of detouring through the unknown-sources settings, as
        // installAllowedInSettingsInstalls does.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = main("13800000021");
        Dialog offer = offer();
        offer.findViewById(R.id.tv_common_ok).performClick();
        final SoftwareUpdateActivity update = (SoftwareUpdateActivity) follow(main);
        // The download runs off the main thread, so the test idles until the update screen queues
        // its next activity, which is the install intent checked below.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(update).peekNextStartedActivity() != null;
            }
        });

        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.allevo.exam.fileprovider", install.getData().getAuthority());
        // The install intent must grant read access to the content URI, or the installer could not
        // open the file-provider path.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The whole file the stand-in serves, where the install intent points.
        File apk = new File(UpdateManager.getSoftwareDownloadPath(), "exam-2.apk");
        assertTrue(install.getData().getPath().endsWith("/examcache/apk/exam-2.apk"));
        try (InputStream served = new URL(System.getProperty("exam.server") + "/files/apk/exam-2.apk").openStream()) {
            // Fetches the same file straight from the server and compares byte for byte, so a
            // truncated or padded download fails here.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        assertEquals("100%", ((TextView) update.findViewById(R.id.tv_progress)).getText().toString());
        // After handing off the install intent, the update screen finishes itself.
        assertTrue(update.isFinishing());
    }

    @Test
    public void anEqualVersionOffersNothing() throws Exception {
        // Makes the installed version code 2, the same as the version the server reports, so the
        // check finds nothing newer and neither a dialog nor a new screen appears.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;
        MainActivity main = main("13800000021");
        assertNull(offer());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aDownloadShorterThanItsLengthFails() throws Exception {
        // A host that promises 4096 bytes and sends 1000.
        final ServerSocket host = new ServerSocket(0);
        new Thread(new Runnable() {
            public void run() {
                try (Socket s = host.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    // Reads and discards the request headers up to the blank line, so the reply is
                    // only written once the client has sent its whole request.
                    for (String line; (line = request.readLine()) != null && !line.isEmpty(); ) ;
                    OutputStream out = s.getOutputStream();
                    // Declares 4096 bytes but then sends 1000 and closes, leaving the download
                    // 3096 bytes short of its stated length.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
                    out.write(new byte[1000]);
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        }).start();
        MainActivity main = main("13800000021");
        // Points the update at the local socket host instead of the server's file, which brings up
        // the same offer dialog used below.
        UpdateManager.update(main, "http://127.0.0.1:" + host.getLocalPort() + "/apk/short.apk");
        offer().findViewById(R.id.tv_common_ok).performClick();
        final SoftwareUpdateActivity update = (SoftwareUpdateActivity) follow(main);
        idleUntil(finishing(update));
        // Closed only after the update screen finishes, so the host thread's accept has already
        // been served.
        host.close();
        // A short body must end in the failure toast and no install intent, not in installing a
        // partial file.
        assertEquals("更新失败", lastToast());
        assertNull(shadowOf(update).getNextStartedActivity());
    }

    /** Opens a push notification as JPush would: the broadcast to MyReceiver. */
    static List<Intent> opened(String type) throws Exception {
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        // The start queue was drained just before, so everything collected below was started by
        // this one broadcast; the extra carries a JSON object whose type field selects the screen.
        app().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"type\": \"" + type + "\", \"message\": \"新消息\"}"));
        // The receiver's work is posted to the main looper, so 100 ms of idling lets its
        // startActivity calls land before the queue is read.
        idleFor(100);
        List<Intent> started = new java.util.ArrayList<Intent>();
        for (Intent in; (in = shadowOf(app()).getNextStartedActivity()) != null; ) started.add(in);
        return started;
    }

    /**
     * Sets the activity manager's task list to a single task based on MainActivity, or to none,
     * which the receiver uses to decide whether the app is running.
     */
    static void running(boolean yes) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app(), MainActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(yes ? Collections.singletonList(task) : Collections.<ActivityManager.RunningTaskInfo>emptyList());
    }

    @Test
    public void anOpenedNotificationOpensItsScreen() throws Exception {
        main("13800000021");
        running(true);
        // Each row is a push type, the simple name of the activity it must open, and the type
        // extra that activity must get, null where it takes none.
        String[][] routes = {{"SHYK", "LSHYKActivity", null}, {"THJL", "THJLActivity", null},
                {"DJDT", "NewsListActivity", "PARTY"}, {"CZDT", "NewsListActivity", "STATION"}, {"CJDT", "NewsListActivity", "WORKSHOP"}};
        for (String[] r : routes) {
            List<Intent> in = opened(r[0]);
            assertEquals(r[0], 1, in.size());
            assertEquals("com.allevo.exam.activity." + r[1], in.get(0).getComponent().getClassName());
            assertEquals(r[2], in.get(0).getStringExtra("type"));
            // The receiver starts from a non-activity context, so every started intent must carry
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue((in.get(0).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // Not running: the start screen first, then the notification's screen, which shows its news.
        running(false);
        List<Intent> in = opened("CJDT");
        assertEquals(2, in.size()); // (Robolectric lists the pair of startActivities last one first)
        assertEquals(LoadingActivity.class.getName(), in.get(1).getComponent().getClassName());
        // Starts the notification's target for real, from the intent the receiver built, to prove
        // that intent alone is enough to load its news list.
        final android.app.Activity list = start(Class.forName(in.get(0).getComponent().getClassName())
                .asSubclass(android.app.Activity.class), in.get(0));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the list's adapter is set and has at least one row, since the news
                // arrive from the server asynchronously.
                return ((ListView) list.findViewById(R.id.lv_news)).getAdapter() != null
                        && ((ListView) list.findViewById(R.id.lv_news)).getAdapter().getCount() > 0;
            }
        });
        assertTrue(shownText(list), shownText(list).contains("检修车间党员志愿服务"));
    }

    @Test
    public void aNoticeOpensTheAppAsItsIconDoes() throws Exception {
        // A notice has no screen: the start screen alone, by the launcher's intent (which brings a running app to the front).
        shadowOf(app()).checkActivities(true);
        // Runs the same assertions with the app not running and then running; a notice must give
        // one launcher-style start of LoadingActivity in both cases.
        for (boolean yes : new boolean[]{false, true}) {
            running(yes);
            List<Intent> in = opened("NOTICE");
            assertEquals(1, in.size());
            assertEquals(LoadingActivity.class.getName(), in.get(0).getComponent().getClassName());
            assertTrue(in.get(0).hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(in.get(0).getAction()));
        }
    }

    @Test
    public void aDownloadWithoutALengthIsInstalled() throws Exception {
        // The stand-in sends a file past 1 MiB chunked, with no Content-Length.
        String url = System.getProperty("exam.server") + "/files/apk/exam-3.apk";
        // Uploads a file of (1 << 20) + 1 = 1,048,577 bytes to the server first, one byte past 1
        // MiB, which the server then sends chunked with no Content-Length.
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(new byte[(1 << 20) + 1]);
        assertEquals(200, put.getResponseCode());
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = main("13800000021");
        UpdateManager.update(main, url);
        offer().findViewById(R.id.tv_common_ok).performClick();
        final SoftwareUpdateActivity update = (SoftwareUpdateActivity) follow(main);
        idleUntil(finishing(update));
        assertEquals(Intent.ACTION_VIEW, shadowOf(update).getNextStartedActivity().getAction());
        // The saved file must have the full uploaded length, so the download loop has to read
        // until the stream ends rather than up to a declared length.
        assertEquals((1 << 20) + 1, new File(UpdateManager.getSoftwareDownloadPath(), "exam-3.apk").length());
    }

    @Test
    public void installAllowedInSettingsInstalls() throws Exception {
        // Install permission is left ungranted here, so the update screen asks for it before
        // installing.
        MainActivity main = main("13800000021");
        offer().findViewById(R.id.tv_common_ok).performClick();
        final SoftwareUpdateActivity update = (SoftwareUpdateActivity) follow(main);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(update).getLastRequestedPermission() != null;
            }
        });
        // Answers the install-permission request as denied, which brings up a dialog whose OK
        // leads to the system's unknown-sources settings.
        update.onRequestPermissionsResult(1, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ok).performClick();
        Intent settings = shadowOf(update).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The user allows it there; that screen answers cancelled all the same.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        // The install follows although the result is RESULT_CANCELED, so the update screen must
        // decide by asking the package manager again, not by the result code.
        shadowOf(update).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(update).getNextStartedActivity().getAction());
    }
}
