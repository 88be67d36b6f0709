/*
 * Form screen for adding a member. The user types name, phone and post, and picks sex, two dates
 * and a department through dialogs or a child screen. Each pick is stored both in a String field
 * and in the matching TextView; add reads the typed text from the EditTexts but the picked values
 * from those fields. The department list arrives in the starting intent, is passed on to
 * DepartmentActivity, and the chosen Org comes back through onActivityResult. After a successful
 * post, a local ADD_MEMBER broadcast is sent and the screen closes.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.model.Org;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.ChangeBirthDialog;
import com.allevo.exam.ui.ChangeGenderDialog;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddMemberActivity extends BaseActivity{
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.et_post)
    EditText etPost;
    @Bind(R.id.tv_organization)
    TextView tvOrganization;
    @Bind(R.id.tv_join_date)
    TextView tvJoinDate;
    @Bind(R.id.tv_formal_date)
    TextView tvFormalDate;
    /**
     * Departments received under "orgs" in the starting intent and handed unchanged to
     * DepartmentActivity.
     */
    List<Org> orgs;
    /**
     * Values picked through the dialogs and DepartmentActivity. Each stays null until chosen, and
     * add requires memberSex and orgId but not the two dates.
     */
    String memberSex,joinDate,formalDate,orgId;
    public static final int ORG=1;//request code for choosing a department
    /**
     * Today's date with a 1-based month, used as the starting point of both date dialogs.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        ButterKnife.bind(this);
        init();
    }

    @OnClick(R.id.rl_sex)
    void sex(){
        // The dialog is given 0 for 女 and 1 otherwise, so before anything is picked (empty text)
        // it opens on 1, which matches the 男 branch below.
        int setGender=tvSex.getText().toString().equals("女")?0:1;
        ChangeGenderDialog mChangeGenderDialog=new ChangeGenderDialog(this);
        mChangeGenderDialog.show();
        mChangeGenderDialog.setGender(setGender);
        mChangeGenderDialog.setGenderListener(new ChangeGenderDialog.OnGenderListener() {
            @Override
            public void onClick(int genderType) {
                if(genderType==1){
                    memberSex="男";
                    tvSex.setText("男");
                }else{
                    memberSex="女";
                    tvSex.setText("女");
                }
            }
        });
    }

    @OnClick(R.id.rl_join_date)
    void join_date(){
        ChangeBirthDialog dialog=new ChangeBirthDialog(this);
        dialog.setDate(mYear,mMonth,mDay);
        dialog.show();
        dialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // Month and day are zero-padded, so month "3" and day "7" become 03 and 07 before
                // the 月 and 日 markers. parseInt throws if the dialog passes a non-numeric month or
                // day.
                joinDate=String.format("%s年%02d月%02d日",year,Integer.parseInt(month),Integer.parseInt(day));
                tvJoinDate.setText(joinDate);
            }
        });
    }

    @OnClick(R.id.rl_formal_date)
    void formal_date(){
        // Same picker as join_date. It also opens on today's date rather than on an earlier pick,
        // and the result goes to formalDate.
        ChangeBirthDialog dialog=new ChangeBirthDialog(this);
        dialog.setDate(mYear,mMonth,mDay);
        dialog.show();
        dialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                formalDate=String.format("%s年%02d月%02d日",year,Integer.parseInt(month),Integer.parseInt(day));
                tvFormalDate.setText(formalDate);
            }
        });
    }
    @OnClick(R.id.rl_organization)
    void organization(){
        Intent in=new Intent(this, DepartmentActivity.class);
        // The cast holds because orgs came from getParcelableArrayListExtra, which yields an
        // ArrayList.
        in.putParcelableArrayListExtra("orgs", (ArrayList<? extends Parcelable>) orgs);
        startActivityForResult(in,ORG);
    }

    @OnClick(R.id.btn_add)
    void add(){
        // Checks run in order and stop at the first failure, which shows a toast: name, phone
        // present, phone exactly 11 characters, sex, post, department. A 10-character phone, for
        // example, stops at the length check.
        String name=etName.getText().toString();
        String phone=etPhone.getText().toString();
        String post=etPost.getText().toString();
        if(Utils.isEmpty(name)) {
            Toast.makeText(this,"请输入姓名",Toast.LENGTH_SHORT).show();
            return;
        }
        if(Utils.isEmpty(phone)){
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        if(phone.length()!=11){
            Toast.makeText(this,"手机号为11位",Toast.LENGTH_SHORT).show();
            return;
        }
        if(Utils.isEmpty(memberSex)){
            Toast.makeText(this,"请选择性别",Toast.LENGTH_SHORT).show();
            return;
        }
        if(Utils.isEmpty(post)){
            Toast.makeText(this,"请输入工作岗位",Toast.LENGTH_SHORT).show();
            return;
        }
        if(Utils.isEmpty(orgId)){
            Toast.makeText(this,"请选择部门",Toast.LENGTH_SHORT).show();
            return;
        }
        // The inherited dialog stays visible until one of the three response callbacks below hides
        // it.
        dialog.show();
        // The body carries the typed text plus the picked fields. joinDate and formalDate go as
        // they stand and are null if never picked.
        Request.build()
                .setContext(this)
                .setMethod(Method.POST)
                .setUrl("/member")
                .setBody(Body.build()
                        .addKvs("name",name)
                        .addKvs("phone",phone)
                        .addKvs("sex",memberSex)
                        .addKvs("post",post)
                        .addKvs("password","123456")
                        .addKvs("organization",orgId)
                        .addKvs("join_date",joinDate)
                        .addKvs("formal_date",formalDate)
                        .done()
                )
                .setResponse(new Response() {
                    @Override
                    public void ok(Header[] headers, Object data) {
                        dialog.hide();
                        // The local broadcast lets receivers in this app react to the new member
                        // before this screen finishes.
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(BroadCast.ADD_MEMBER));
                        finish();
                    }

                    @Override
                    public void no(Header[] headers, String data) {
                        dialog.hide();
                    }

                    @Override
                    public void disconnected(Context context) {
                        // The base handling of a lost connection runs first, then the dialog is
                        // hidden as in the other two callbacks.
                        super.disconnected(context);
                        dialog.hide();
                    }
                })
                .done();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results for other request codes are ignored. DepartmentActivity
        // returns the chosen Org under "org".
        if(resultCode==RESULT_OK){
            if(requestCode==ORG){
                Org org=data.getParcelableExtra("org");
                orgId=org.id;
                // Concatenating with an empty string turns the name into text for setText.
                tvOrganization.setText(""+org.name);
            }
        }
    }

    void init(){
        topTitle.setTitle("添加成员");
        orgs=getIntent().getParcelableArrayListExtra("orgs");
        // Calendar.MONTH counts from 0, hence the +1, so the dialogs get a 1-based month.
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
