/*
 * Shows one contact's details from the Linkman passed in the "member" extra, using the
 * activity_user_info layout. The title comes from the "title" extra when present, otherwise a
 * fixed default. The avatar is loaded with Glide, cropped round by GlideCircleTransform with a
 * placeholder image. Each text field shows its value, falling back to "未设置" through Utils.Value.
 */
package com.allevo.exam.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.model.Linkman;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.GlideCircleTransform;
import com.allevo.exam.util.Utils;
import com.bumptech.glide.Glide;

public class LinkmanDetailActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.csiv_doctor_info_header)
    ImageView csivDoctorInfoHeader;
    @Bind(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_post)
    TextView tvPost;
    @Bind(R.id.tv_org)
    TextView tvOrg;
    @Bind(R.id.tv_join_date)
    TextView tvJoinDate;
    @Bind(R.id.tv_office)
    TextView tvOffice;
    String title;
    Linkman member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // Disables the avatar row so it is shown but does not respond on this screen.
        rlAvatar.setEnabled(false);
        if (getIntent().getStringExtra("title") != null) {
            topTitle.setTitle(getIntent().getStringExtra("title"));
        } else {
            topTitle.setTitle("联系人信息");
        }


        // The "member" extra must be present, because member is used below with no null check;
        // appending "" to avatar_url turns a null URL into the text "null".
        member = getIntent().getParcelableExtra("member");
        // 显示联系人

        Glide.with(this).load(member.avatar_url + "").transform(new GlideCircleTransform(this)).placeholder(R.drawable.head_none).into(csivDoctorInfoHeader);
        tvName.setText(Utils.Value(member.name, "未设置"));
        tvSex.setText(Utils.Value(member.sex, "未设置"));
        tvPhone.setText(Utils.Value(member.phone, "未设置"));
        tvPost.setText(Utils.Value(member.post, "未设置"));
        // member.organization is used directly, so it must be non-null as well.
        tvOrg.setText(Utils.Value(member.organization.name, "未设置"));
        tvJoinDate.setText(Utils.Value(member.join_date, "未设置"));
        tvOffice.setText(Utils.Value(member.formal_date, "未设置"));


    }


}
