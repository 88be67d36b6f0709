package com.allevo.exam.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.allevo.exam.activity.MessageDetailActivity;
import com.allevo.exam.fragment.MessageFragment;
import com.allevo.exam.model.Member;
import com.allevo.exam.model.MessageMember;
import com.allevo.exam.ui.BirthdayDialog;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: the notices inbox (MessageFragment, the main screen's second tab), reading a notice, birthday notices. */
public class NoticeInboxTest extends ServerTest {

    /** Signs in and hosts MessageFragment the way MainActivity does, once its first answer is shown. */
    static FragmentActivity inbox(String phone) throws Exception {
        signIn(phone, "123456");
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
        idleFor(300);
        return host;
    }

    /** The signed-in member's notices as the server keeps them. */
    static List<MessageMember> notices() throws Exception {
        final Object[] got = new Object[1];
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
        return (List<MessageMember>) got[0];
    }

    /** The unread count MainActivity's badge shows. */
    static int unread() throws Exception {
        final Count[] got = new Count[1];
        Request.build().setContext(RuntimeEnvironment.getApplication()).setCachePolicy(CachePolicy.NoCache)
                .setUrl("/notices/" + Utils.getCurrentId() + "/unread")
                .setResponse(new Response<Count>() {
                    @Override
                    public void ok(Header[] headers, Count response) {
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
        return got[0].count;
    }

    static class Count {
        int count;
    }

    @Test
    public void inboxListsNoticesAndReadingOneMarksItRead() throws Exception {
        final FragmentActivity host = inbox("13800000021");
        final ListView list = (ListView) host.findViewById(R.id.lv_papers);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        String shown = shownText(host);
        assertTrue(shown, shown.indexOf("机务车间党支部学习安排") < shown.indexOf("关于开展主题党日活动的通知"));
        assertEquals(1, unread());

        shadowOf(list).performItemClick(0);
        Activity detail = follow(host);
        assertTrue(detail instanceof MessageDetailActivity);
        WebView web = (WebView) detail.findViewById(R.id.wv_content);
        assertTrue(shownText(detail).contains("机务车间党支部学习安排"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("集中学习党章"));

        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return !shownText(host).contains("未读");
            }
        });
        assertEquals(0, unread());
    }

    @Test
    public void birthdayNoticesOnStartShowTodaysBirthdaysUntilRead() throws Exception {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Member sun = signIn("13800001001", "123456");
        String today = new SimpleDateFormat("MM月dd日").format(new Date());
        final boolean[] saved = new boolean[1];
        Request.build().setContext(host).setMethod(Method.PUT).setUrl("/member/" + sun.id + "/profile")
                .setBody(Body.build().addKvs("birthday", "1985年" + today).done())
                .setResponse(new Response<Member>() {
                    @Override
                    public void ok(Header[] headers, Member response) {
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
        signIn("13800000013", "123456");

        birthdays(host);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        BirthdayDialog dialog = (BirthdayDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.lv_papers);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list).toString(), texts(list).contains("今天是孙浩同志的生日，祝生日快乐！"));

        shadowOf(list).performItemClick(0);
        assertFalse(dialog.isShowing());
        Activity detail = follow(host);
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data
                .contains("祝孙浩同志生日快乐"));
        idleFor(300);
        ShadowDialog.reset();
        birthdays(host);
        idleFor(500);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** What MainActivity does on start: today's birthday notices, shown in a BirthdayDialog. */
    static void birthdays(final Activity host) {
        Request.build().setContext(host).setCachePolicy(CachePolicy.NoCache)
                .setUrl("/notice-birthdays/" + Utils.getCurrentId())
                .setResponse(new Response<List<MessageMember>>() {
                    @Override
                    public void ok(Header[] headers, List<MessageMember> response) {
                        if (Utils.notEmptyList(response)) {
                            new BirthdayDialog.Builder(host).setBirthdays(response)
                                    .setHandler(new BirthdayDialog.IBirthdaySelect() {
                                        @Override
                                        public void select(MessageMember message) {
                                            Intent in = new Intent(host, MessageDetailActivity.class);
                                            in.putExtra("msgMemberId", message.id);
                                            in.putExtra("message", message.notice);
                                            host.startActivity(in);
                                        }
                                    }).create().show();
                        }
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                }).done();
    }
}
