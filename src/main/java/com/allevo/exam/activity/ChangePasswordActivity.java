/*
 * Lets the signed-in member change their password. After binding views and setting the title,
 * submit checks the three inputs in order and stops at the first failure with a toast. It then
 * sends the old and new password in a PUT to the member's password endpoint. The activity closes
 * only on success; a failed or disconnected request just hides the dialog and leaves the form as
 * typed.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.os.Bundle;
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

public class ChangePasswordActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.et_login_phone)
    EditText etOldPassword;
    @Bind(R.id.et_login_password)
    EditText etNewPassword;
    @Bind(R.id.et_queren)
    EditText etQueren;
    @Bind(R.id.btn_ok)
    Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        topTitle.setTitle("修改密码");
    }

    @OnClick(R.id.btn_ok)
    void submit() {
        // etOldPassword is read as the current password and etQueren as the confirmation of the new
        // one.
        String old = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String confirmation = etQueren.getText().toString();
        // Checks run in this order, so with every field empty only the original-password toast
        // appears. The confirmation is compared here but never sent.
        if (old.length() == 0) {
            Toast.makeText(this, "请输入原始密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (newPassword.length() == 0) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPassword.equals(confirmation)) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is shown only after validation passes, and each of the three callbacks below
        // hides it.
        dialog.show();

        // The path is built from Utils.getCurrentId(). The body sends origin as the current
        // password and password as the new one.
        Request.build().setContext(this).setUrl("/member/" + Utils.getCurrentId() + "/password")
                .setMethod(Method.PUT)
                .setBody(Body.build()
                        .addKvs("origin", old)
                        .addKvs("password", newPassword)
                        .done()
                )
                .setResponse(new Response() {
                    @Override
                    public void ok(Header[] headers, Object response) {
                        dialog.hide();
                        Toast.makeText(ChangePasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        dialog.hide();
                    }

                    @Override
                    public void disconnected(Context context) {
                        // super.disconnected runs the library's default handling before the dialog
                        // is hidden.
                        super.disconnected(context);
                        dialog.hide();
                    }
                }).done();
    }
}
