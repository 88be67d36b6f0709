/*
 * Sends a reply text for one mailbox entry. onCreate reads the entry id from the intent extra
 * "id", and submit() sends the text with PUT to /mailbox/ followed by that id. On success the
 * screen closes and a local SJXX_REMARK broadcast lets any registered receiver react to the new
 * reply.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

public class RemarkActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Mailbox entry id taken from the launching intent; it is null if the extra was not supplied.
     */
    String id;

    @OnClick(R.id.btn_submit)
    void submit() {
        // Only the trimmed text is checked for blank, but the untrimmed text is sent, so leading
        // and trailing spaces reach the server.
        String remark = etContent.getText().toString();
        if (remark.trim().equals("")) {
            Toast.makeText(this, "请输入回复信息", Toast.LENGTH_SHORT).show();
        } else {
            // The inherited dialog is shown before the request and hidden in each of the three
            // callbacks below: ok, no and disconnected.
            dialog.show();
            Request.build().setContext(this)
                    .setMethod(Method.PUT)
                    .setUrl("/mailbox/" + id)
                    .setBody(Body.build().addKvs("remark", remark).done())
                    .setResponse(new Response() {
                        @Override
                        public void ok(Header[] headers, Object response) {
                            // finish() only schedules the close, so the toast and broadcast after
                            // it still run. The broadcast manager is taken from the application
                            // context, not from the closing activity.
                            finish();
                            Toast.makeText(RemarkActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(BroadCast.SJXX_REMARK));
                            dialog.hide();
                        }

                        @Override
                        public void no(Header[] headers, String error) {
                            dialog.hide();
                        }

                        @Override
                        public void disconnected(Context context) {
                            super.disconnected(context);
                            dialog.hide();
                        }
                    }).done();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        ButterKnife.bind(this);
        topTitle.setTitle("回复");
        id = getIntent().getStringExtra("id");
    }
}
