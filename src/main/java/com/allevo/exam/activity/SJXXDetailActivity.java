/*
 * Shows one mailbox message passed in as the "mailbox" extra, along with its reply when it has
 * one. When there is no reply and the user is an admin, a button opens RemarkActivity with the
 * message id. The screen closes itself when an SJXX_REMARK local broadcast arrives. The receiver
 * is registered at the end of onCreate and removed in onDestroy.
 */
package com.allevo.exam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.model.MailBox;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;

public class SJXXDetailActivity extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_remark_title)
    TextView tvRemarkTitle;
    @Bind(R.id.btn_remark)
    Button btnRemark;

    private MailBox mailBox;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjxx_detail);

        ButterKnife.bind(this);
        topTitle.setTitle("警示详情");

        // The "mailbox" extra must be present, because the lines below read its fields without a
        // null check.
        mailBox = getIntent().getParcelableExtra("mailbox");

        tvContent.setText(Utils.Value(mailBox.content));

        // With no reply, the heading says so and the reply body is hidden.
        if (Utils.isEmpty(mailBox.remark)) {
            tvRemarkTitle.setText("暂无回复");
            tvRemark.setVisibility(View.GONE);

            // The constant comes first, so a null admin flag simply hides the button. Only the
            // exact text "YES" shows it.
            if ("YES".equals(Utils.getAdmin())) {
                btnRemark.setVisibility(View.VISIBLE);
            } else {
                btnRemark.setVisibility(View.GONE);
            }
        } else {
            // Once a reply exists it is shown and the button is hidden for everyone, so this
            // screen offers no second reply.
            tvRemarkTitle.setText("回复信息");
            tvRemark.setVisibility(View.VISIBLE);

            tvRemark.setText(mailBox.remark);
            btnRemark.setVisibility(View.GONE);
        }

        // A sender must broadcast exactly this action to close the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(BroadCast.SJXX_REMARK));
    }


    @OnClick(R.id.btn_remark)
    void remark() {
        Intent in = new Intent(this, RemarkActivity.class);
        // Only the message id is passed on, not the whole message.
        in.putExtra("id", mailBox.id);
        startActivity(in);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any SJXX_REMARK broadcast closes this screen, whatever message it concerns.
            finish();
        }
    };


    @Override
    protected void onDestroy() {
        // Unregistering on the same manager before super.onDestroy stops the receiver from
        // outliving the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
