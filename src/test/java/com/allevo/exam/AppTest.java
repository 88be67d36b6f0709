package com.allevo.exam;

import com.allevo.exam.model.Member;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app's HTTP set-up as App makes it: the stored token goes with each request, errors show. */
public class AppTest extends ServerTest {

    @Test
    public void requestAfterSignInCarriesTheStoredToken() throws Exception {
        Member member = signIn("13800000011", "123456");
        final Member[] profile = new Member[1];
        Request.build().setContext(RuntimeEnvironment.getApplication()).setUrl("/member/" + member.id + "/profile")
                .setResponse(new Response<Member>() {
                    @Override
                    public void ok(Header[] headers, Member response) {
                        profile[0] = response;
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                }).done();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return profile[0] != null;
            }
        });
        assertEquals("BRANCH_COMMITTEE", Utils.getOrgType());
        assertEquals(member.phone, profile[0].phone);
    }

    @Test
    public void errorAnswerShowsTheServersMessage() throws Exception {
        Request.build().setContext(RuntimeEnvironment.getApplication()).setUrl("/member/x/profile")
                .setResponse(new Response<Member>() {
                    @Override
                    public void ok(Header[] headers, Member response) {
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                }).done();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return lastToast() != null;
            }
        });
        assertEquals("登录已失效，请重新登录", lastToast());
        assertNull(Utils.getAccessToken());
    }
}
