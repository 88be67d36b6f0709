/*
 * Login screen: it checks the typed phone number and password, posts them to /login, and on
 * success stores the returned token, id and member through Utils before it opens MainActivity and
 * closes itself. Typing exactly 11 characters into the phone field triggers a lookup of that
 * member's avatar, which is drawn as a circle in the header image. The eye button switches the
 * password between masked and plain text, tracked by psVisible. The inherited dialog is shown
 * while the login request runs and is hidden on success, on rejection or on a lost connection.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.model.Member;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.GlideCircleTransform;
import com.allevo.exam.util.Utils;
import com.bumptech.glide.Glide;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {

    @Bind(R.id.title_login)
    TitleLayoutBasic titleLogin;
    @Bind(R.id.iv_header)
    ImageView ivHeader;
    @Bind(R.id.et_login_phone)
    EditText etLoginPhone;
    @Bind(R.id.et_login_password)
    EditText etLoginPassword;
    @Bind(R.id.image_login_eye)
    ImageView imageLoginEye;
    @Bind(R.id.ibt_login_password)
    RelativeLayout ibtLoginPassword;
    @Bind(R.id.bt_login_login)
    Button btLoginLogin;

    /**
     * False while the password is masked; eye() flips it first and then applies the matching input
     * type, so the field starts out masked.
     */
    private boolean psVisible;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must be bound before init(), because init() uses titleLogin and etLoginPhone right
        // away.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        titleLogin.setTitle("用户登录");
        titleLogin.getTitleBack().setVisibility(View.GONE);

        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every edit that leaves exactly 11 characters, such as replacing
                // one digit of a full number, so the avatar can be fetched more than once, and the
                // number is not checked against the phone pattern here.
                if (s.length() == 11)
                    findAvatar(s.toString());
            }
        });
    }

    @OnClick(R.id.bt_login_login)
    void login() {
        String phone = etLoginPhone.getText().toString();
        String password = etLoginPassword.getText().toString();
        // The pattern accepts exactly 11 digits starting with 1: "13900000000" passes, while
        // "23900000000" or a 10-digit entry shows the toast and selects the phone text for
        // retyping.
        if (phone.length() != 11 || (phone.length() == 11 && !phone.matches("^1\\d{10}$"))) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            etLoginPhone.requestFocus();
            etLoginPhone.selectAll();
            return;
        }
        // Five or more characters pass; a 4-character password is rejected without any request
        // being sent.
        if (password.length() < 5) {
            Toast.makeText(this, "请输入大于5位的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.show();

        Request.build()
                .setContext(this)
                .setMethod(Method.POST)
                .setUrl("/login")
                .setBody(Body.build()
                        .addKvs("phone", phone)
                        .addKvs("password", password)
                        .done())
                .setResponse(new Response<Member>() {
                    @Override
                    public void ok(Header[] headers, Member response) {
                        // The session is stored before MainActivity starts, because that screen
                        // builds its request URLs from Utils.getCurrentId().
                        dialog.hide();
                        Utils.setAccessToken(headers);
                        Utils.setCurrentId(response.id);
                        Utils.setCurrentUser(response);
                        Intent in = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(in);
                        // Finishing takes the login screen off the back stack, so pressing back in
                        // MainActivity does not return here.
                        finish();
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        // On rejection only the progress dialog is closed, and the form keeps its
                        // input for another try.
                        dialog.hide();
                    }

                    @Override
                    public void disconnected(Context context) {
                        super.disconnected(context);
                        dialog.hide();
                    }
                })
                .done();
    }

    @OnClick(R.id.ibt_login_password)
    void eye() {
        psVisible = !psVisible;
        if (psVisible) {
            // After the input type changes, the cursor is placed at the end of the typed password
            // again; both branches do this.
            etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etLoginPassword.setSelection(etLoginPassword.getText().length());
            imageLoginEye.setImageResource(R.drawable.eye_open);

        } else {
            etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etLoginPassword.setSelection(etLoginPassword.getText().length());
            imageLoginEye.setImageResource(R.drawable.eye_close);
        }
    }

    void findAvatar(String phone) {
        Request.build()
                .setContext(this)
                .setUrl("/member/" + phone + "/avatar")
                .setResponse(new Response<Avatar>() {
                    @Override
                    public void ok(Header[] headers, Avatar response) {
                        // Glide loads the returned URL, crops the image to a circle and shows
                        // head_none until it arrives; a rejected lookup leaves the header image
                        // unchanged.
                        Glide.with(LoginActivity.this)
                                .load("" + response.avatar_url)
                                .transform(new GlideCircleTransform(LoginActivity.this))
                                .placeholder(R.drawable.head_none)
                                .into(ivHeader);
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                })
                .done();
    }

    /**
     * Response body of the avatar lookup; only avatar_url is read.
     */
    static class Avatar {
        public String avatar_url;
    }

}
