/*
 * Robolectric tests of the notices inbox, run against the shared test server set up by ServerTest.
 * inbox() signs a member in and switches the main screen to the messages tab. notices() reads the
 * same member's notices straight from the server, and badge() waits on the unread counter. The
 * birthday test depends on call order. It writes a birthday before the main screen starts, because
 * the dialog is raised on start. It then clears the birthday again at the end, since the server
 * data outlives the test.
 */
package com.allevo.exam.notice;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.activity.MainActivity;
import com.allevo.exam.activity.MessageDetailActivity;
import com.allevo.exam.fragment.MessageFragment;
import com.allevo.exam.model.MessageMember;
import com.allevo.exam.ui.BirthdayDialog;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: the notices inbox (MessageFragment, the main screen's 消息 tab), its unread badge, reading a notice, birthday notices. */
public class NoticeInboxTest extends ServerTest {

    /** Signs in and starts the main screen on its 消息 tab. */
    static MainActivity inbox(String phone) throws Exception {
        signIn(phone, "123456");
        // signIn must come first, because both the main screen and the tab load data for whoever
        // is signed in.
        MainActivity main = main();
        tab(main, R.id.rl_message, MessageFragment.class);
        return main;
    }

    /** The signed-in member's notices as the server keeps them. */
    static List<MessageMember> notices() throws Exception {
        // The one-slot array lets the anonymous callback hand its result out. It receives either
        // the list or the error string, so the wait below ends on success and failure alike.
        final Object[] got = new Object[1];
        // NoCache makes the answer reflect the server as it is now, not a reply cached earlier in
        // the test. The URL uses Utils.getCurrentId(), so this reads the member who signed in
        // last.
        Request.build().setContext(RuntimeEnvironment.getApplication()).setCachePolicy(CachePolicy.NoCache)
                .setUrl("/notices/" + Utils.getCurrentId() + "/member")
                .setResponse(new Response<List<MessageMember>>() {
                    @Override
                    public void ok(Header[] headers, List<MessageMember> response) {
                        got[0] = response;
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        got[0] = error;
                    }
                }).done();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return got[0] != null;
            }
        });
        // If the server answered with an error, the slot holds a String. This cast to List then
        // throws ClassCastException in the caller instead of hanging the test.
        return (List<MessageMember>) got[0];
    }

    /** Waits until MainActivity's unread badge shows the count ("" when hidden). */
    static void badge(final Activity main, final String count) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                TextView badge = (TextView) main.findViewById(R.id.tv_message_count);
                // A hidden badge counts as "". So badge(main, "") waits for the badge to
                // disappear, whatever text the hidden view still holds.
                return count.equals(badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "");
            }
        });
    }

    @Test
    public void inboxListsNoticesAndReadingOneMarksItRead() throws Exception {
        final MainActivity main = inbox("13800000021");
        final ListView list = (ListView) fragment(main, MessageFragment.class).findViewById(R.id.lv_papers);
        // Exactly one notice starts unread for this member.
        badge(main, "1");
        String shown = texts(list).toString();
        // The two titles must appear in this order in the list's joined row texts. The shown
        // string is the failure message.
        assertTrue(shown, shown.indexOf("机务车间党支部学习安排") < shown.indexOf("关于开展主题党日活动的通知"));

        // Row 0 is the notice the order check above places first.
        shadowOf(list).performItemClick(0);
        Activity detail = follow(main);
        assertTrue(detail instanceof MessageDetailActivity);
        WebView web = (WebView) detail.findViewById(R.id.wv_content);
        assertTrue(shownText(detail).contains("机务车间党支部学习安排"));
        // The notice body reaches the WebView through loadDataWithBaseURL, which the shadow
        // records, so the body text is checked there.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("集中学习党章"));
        // Reading the only unread notice must clear the badge on the main screen still running
        // underneath.
        badge(main, "");
        // The inbox list redraws its rows later than the badge changes, so this polls until no row
        // carries the unread marker.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !texts(list).contains("未读");
            }
        });
    }

    @Test
    public void birthdayNoticesOnStartShowTodaysBirthdaysUntilRead() throws Exception {
        signIn("13800000013", "123456");
        // The fixed year plus today's month and day always makes today the birthday. For example,
        // a run on 7 March writes "1985年03月07日".
        birthday("1985年" + new SimpleDateFormat("MM月dd日").format(new Date()));
        MainActivity main = main();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof BirthdayDialog;
            }
        });
        BirthdayDialog dialog = (BirthdayDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.lv_papers);
        // Only the one member has a birthday today.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list).toString(), texts(list).contains("今天是孙浩同志的生日，祝生日快乐！"));
        badge(main, "1");

        shadowOf(list).performItemClick(0);
        // Tapping the row both closes the dialog and opens that notice's detail screen.
        assertFalse(dialog.isShowing());
        Activity detail = follow(main);
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data
                .contains("祝孙浩同志生日快乐"));
        badge(main, "");
        // Resetting the shadow first means getLatestDialog() below can only see a dialog raised by
        // the second start. A null after 300 ms shows the read birthday notice is not offered
        // again.
        ShadowDialog.reset();
        main();
        idleFor(300);
        assertEquals(null, ShadowDialog.getLatestDialog());
        birthday(""); // the other tests' members see no birthday
    }

    /** Puts 孙浩's birthday into the server's data with the profile PUT the app uses. */
    static void birthday(String day) throws Exception {
        // The fixed id is the member whose birthday these tests write. The same profile PUT serves
        // to set it and to clear it.
        send(Method.PUT, "/member/5a000000000000000000000c/profile", Body.build().addKvs("birthday", day).done());
    }
}
