/*
 * Sends a message entered by the user to "/mailbox" with the current user's id as sender. The
 * submit button triggers submit(). It checks the text, shows the shared progress dialog, posts the
 * request, and hides the dialog in every reply callback. Only a successful reply closes the
 * screen.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

public class SJXXAddActivity extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjxx_add);

        ButterKnife.bind(this);
        topTitle.setTitle("匿名");
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // The text is read once at the moment of the click and used for both the check and the
        // request body.
        final String content = etContent.getText().toString();

        // The trim is used only for this check, so whitespace-only input such as "   " is
        // rejected. Text that passes is sent untrimmed, so " hi " goes out with its spaces.
        if (content.trim().equals("")) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each of the three callbacks hides this dialog again.
        dialog.show();
        Request.build()
                .setContext(this)
                .setMethod(Method.POST)
                .setUrl("/mailbox")
                .setBody(Body.build().addKvs("content", content)
                             .addKvs("sender", Utils.getCurrentId())
                             .done()
                )
                .setResponse(new Response() {
                    @Override
                    public void ok(Header[] headers, Object response) {
                        dialog.hide();
                        Toast.makeText(SJXXAddActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success. On failure it stays open with the
                        // typed text kept, so the user can resend.
                        finish();
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        // The error text is not shown to the user on this path.
                        dialog.hide();
                    }

                    @Override
                    public void disconnected(Context context) {
                        // The library's default disconnected handling runs before the dialog is
                        // hidden.
                        super.disconnected(context);
                        dialog.hide();
                    }
                })
                .done();
    }
}
