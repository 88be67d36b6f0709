/*
 * Launch screen that picks the next screen. With no current user id it posts GO_LOGIN. Otherwise
 * it fetches "/member/<id>/profile" without the cache, stores the profile through
 * Utils.setCurrentUser on success, and posts GO_HOME on success, on failure and on disconnect
 * alike. mHandler handles each message after MINI_TIME milliseconds and calls the matching method,
 * which starts the next activity and finishes this one.
 */
package com.allevo.exam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.GridView;

import com.allevo.exam.R;
import com.allevo.exam.model.Member;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

/**
 * 载入页面
 */
public class LoadingActivity extends Activity {

    /**
     * Message codes read by mHandler; GO_TEST leads to test, which does nothing.
     */
    public static final int GO_HOME = 1000;
    public static final int GO_LOGIN = 3000;
    public static final int GO_TEST = 4000;
    /**
     * Delay in milliseconds before each navigation message is handled.
     */
    public static final int MINI_TIME = 100;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_LOGIN:
                    goLogin();
                    break;
                case GO_TEST:
                    test();
                    break;
                default:
                    break;
            }
        }
    };

    void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    void test() {
    }

    void goHome() {
        // These two views are created and thrown away; only their construction takes place here.
        new WebView(this);
        new GridView(this);

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        // Zero for both animations starts MainActivity without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_loading);
        // When this launch only brought an existing task to the front, the screen closes at once
        // and does not navigate.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        String id = Utils.getCurrentId();
        if (Utils.isEmpty(id)) {
            mHandler.sendEmptyMessageDelayed(GO_LOGIN, MINI_TIME);
        } else {
            Request.build().setCachePolicy(CachePolicy.IgnoreCache).setContext(this).setUrl("/member/" + id + "/profile").
                    setResponse(new Response<Member>() {
                        @Override
                        public void ok(Header[] headers, Member response) {
                            Utils.setCurrentUser(response);
                            mHandler.sendEmptyMessageDelayed(GO_HOME, MINI_TIME);
                        }

                        @Override
                        public void no(Header[] headers, String error) {
                            // A failed profile request still goes to the home screen, without
                            // updating the stored user.
                            mHandler.sendEmptyMessageDelayed(GO_HOME, MINI_TIME);
                        }

                        @Override
                        public void disconnected(Context context) {
                            // The base disconnected handling runs before going home.
                            super.disconnected(context);
                            mHandler.sendEmptyMessageDelayed(GO_HOME, MINI_TIME);
                        }
                    }).done();
        }
    }


}
