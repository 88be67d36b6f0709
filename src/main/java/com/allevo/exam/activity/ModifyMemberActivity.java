/*
 * Shows one organization member's profile and saves each edited field to the server on its own.
 * onCreate reads the member and the organization list from the launching Intent and fills the
 * labels. Each row tap goes through onClick to a helper that opens either a dialog (sex, both
 * dates) or an editing activity for a result (name, phone, post, organization). Each accepted
 * change updates its label and calls request, which sends a PUT with that single key and value.
 * The remove button, after confirmation, takes the member out of the organization and closes the
 * screen on success.
 */
package com.allevo.exam.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.model.Member;
import com.allevo.exam.model.Org;
import com.allevo.exam.ui.ChangeBirthDialog;
import com.allevo.exam.ui.ChangeGenderDialog;
import com.allevo.exam.ui.CommonDialog;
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

public class ModifyMemberActivity extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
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
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.rl_sex)
    RelativeLayout rlSex;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.rl_post)
    RelativeLayout rlPost;
    @Bind(R.id.rl_organization)
    RelativeLayout rlOrganization;
    @Bind(R.id.rl_join_date)
    RelativeLayout rlJoinDate;
    @Bind(R.id.rl_formal_date)
    RelativeLayout rlFormalDate;
    private Member member;
    private int mYear;
    private int mMonth;
    private int mDay;

    List<Org> orgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_member);
        // Must follow setContentView: the generated binder looks up each required view in the
        // inflated layout and fails if it is not there yet.
        ButterKnife.bind(this);
        topTitle.setTitle("修改成员信息");
        // Later calls read member.id to build every URL, so the launcher must supply this extra;
        // orgs is only passed on to DepartmentActivity.
        member = getIntent().getParcelableExtra("member");
        orgs = getIntent().getParcelableArrayListExtra("orgs");
        // Each label gets the member's value passed through Utils.Value with the same placeholder
        // string as the second argument.
        tvName.setText(Utils.Value(member.name, "未设置"));
        tvSex.setText(Utils.Value(member.sex, "未设置"));
        tvPhone.setText(Utils.Value(member.phone, "未设置"));
        tvPost.setText(Utils.Value(member.post, "未设置"));
        tvOrg.setText(Utils.Value(member.organization.name, "未设置"));
        tvJoinDate.setText(Utils.Value(member.join_date, "未设置"));
        tvOffice.setText(Utils.Value(member.formal_date, "未设置"));
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; these three values are taken
        // once here and seed both date dialogs.
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    @OnClick({R.id.rl_name, R.id.rl_sex, R.id.rl_phone, R.id.rl_post, R.id.rl_organization, R.id.rl_join_date, R.id.rl_formal_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_name:
                name();
                break;
            case R.id.rl_sex:
                sex();
                break;
            case R.id.rl_phone:
                phone();
                break;
            case R.id.rl_post:
                post();
                break;
            case R.id.rl_organization:
                organization();
                break;
            case R.id.rl_join_date:
                join();
                break;
            case R.id.rl_formal_date:
                formal();
                break;
        }
    }

    // Request codes for the editing screens; each must be distinct.
    public static final int ORG = 1;
    public static final int NAME = 2;
    /**
     * onActivityResult matches these against requestCode; name, phone and post all launch
     * EditTextActivity, so the code alone tells which field the returned text belongs to.
     */
    public static final int PHONE = 4;
    public static final int POST = 3;

    void name() {
        Intent in = new Intent(this, EditTextActivity.class);
        in.putExtra("text", member.name);
        in.putExtra("hint", "请输入姓名...");
        in.putExtra("title", "修改姓名");
        startActivityForResult(in, NAME);
    }

    void sex() {
        // Only the exact text "女" selects index 0; "男", the placeholder or anything else selects
        // 1.
        int sexIndex = tvSex.getText().toString().equals("女") ? 0 : 1;
        final ChangeGenderDialog mChangeGenderDialog = new ChangeGenderDialog(this);
        mChangeGenderDialog.show();
        mChangeGenderDialog.setGender(sexIndex);
        mChangeGenderDialog.setGenderListener(new ChangeGenderDialog.OnGenderListener() {
            @Override
            public void onClick(int gender) {
                // Gender 1 is saved as "男" and every other value as "女"; the label changes before
                // request is sent.
                if (gender == 1) {
                    tvSex.setText("男");
                    request("sex", "男");
                } else {
                    tvSex.setText("女");
                    request("sex", "女");
                }
            }
        });
    }

    void phone() {
        Intent in = new Intent(this, EditTextActivity.class);
        in.putExtra("text", member.phone);
        in.putExtra("hint", "请输入手机号...");
        in.putExtra("title", "修改手机号");
        // Only phone() adds this extra; the name and post launchers send just text, hint and
        // title.
        in.putExtra("phone", "phone");
        startActivityForResult(in, PHONE);
    }

    void organization() {
        Intent in = new Intent(this, DepartmentActivity.class);
        // orgs was read with getParcelableArrayListExtra, which returns an ArrayList, so the cast
        // holds for the list received in onCreate.
        in.putParcelableArrayListExtra("orgs", (ArrayList<? extends Parcelable>) orgs);
        startActivityForResult(in, ORG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the label and the server value stay unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == ORG) {
                // DepartmentActivity returns the chosen Org under "org"; its name is shown while
                // its id is what the server receives.
                Org org = data.getParcelableExtra("org");
                tvOrg.setText(org.name);
                request("organization", org.id);
            } else if (requestCode == NAME) {
                // EditTextActivity returns the edited string under "text" for all three text
                // fields.
                String text = data.getStringExtra("text");
                tvName.setText(text);
                request("name", text);

            } else if (requestCode == PHONE) {
                String text = data.getStringExtra("text");
                tvPhone.setText(text);
                request("phone", text);

            } else if (requestCode == POST) {
                String text = data.getStringExtra("text");
                tvPost.setText(text);
                request("post", text);

            }
        }
    }

    void post() {
        Intent in = new Intent(this, EditTextActivity.class);
        in.putExtra("text", member.post);
        in.putExtra("hint", "请输入工作岗位...");
        in.putExtra("title", "修改工作岗位");
        startActivityForResult(in, POST);
    }

    void join() {
        ChangeBirthDialog dialog = new ChangeBirthDialog(this);
        // The picker always opens on the date taken in onCreate, not on the member's stored join
        // date; mMonth is already 1-based.
        dialog.setDate(mYear, mMonth, mDay);
        dialog.show();
        dialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {

            @Override
            public void onClick(String year, String month, String day) {
                // Month and day are parsed and zero-padded to two digits, so month "3" and day "7"
                // become "03" and "07"; a non-numeric string would throw NumberFormatException.
                String joinDate = String.format("%s年%02d月%02d日", year, Integer.parseInt(month), Integer.parseInt(day));
                tvJoinDate.setText(joinDate);
                request("join_date", joinDate);

            }
        });
    }

    void formal() {
        ChangeBirthDialog dialog = new ChangeBirthDialog(this);
        dialog.setDate(mYear, mMonth, mDay);
        dialog.show();
        dialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {

            @Override
            public void onClick(String year, String month, String day) {
                // Same format as join(), but written to tvOffice and sent under formal_date.
                String formalDate = String.format("%s年%02d月%02d日", year, Integer.parseInt(month), Integer.parseInt(day));
                tvOffice.setText(formalDate);
                request("formal_date", formalDate);

            }
        });
    }


    @OnClick(R.id.btn_remove)
    void remove() {
        new CommonDialog.Builder(this, new CommonDialog.ICommonHandler() {
            @Override
            public void onClickOk(Dialog commonDialog) {
                commonDialog.dismiss();
                // dialog is inherited, not declared here; it is shown for the request and hidden
                // in each of the three outcomes.
                dialog.show();
                Request.build().setContext(ModifyMemberActivity.this)
                        .setUrl("/organization/" + member.id + "/ungrant")
                        .setMethod(Method.POST)
                        .setResponse(new Response() {
                            @Override
                            public void ok(Header[] headers, Object response) {
                                dialog.hide();
                                Toast.makeText(ModifyMemberActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                // Only success closes the screen; on failure or disconnection the
                                // progress dialog is hidden and the member stays shown.
                                finish();
                            }

                            @Override
                            public void no(Header[] headers, String error) {
                                dialog.hide();
                            }

                            @Override
                            public void disconnected(Context context) {
                                // super.disconnected runs first so the base Response handling for
                                // a lost connection still happens.
                                super.disconnected(context);
                                dialog.hide();
                            }
                        }).done();
            }

            @Override
            public void onClickCancel(Dialog commonDialog) {
                commonDialog.dismiss();
            }
        }).setTitle("提示").setContent("确认将该成员移出组织吗？(档案保留)").create().show();
    }

    /**
     * Sends a PUT to the member's profile URL with a body holding only this key and value, so each
     * call updates one field; callers use the keys sex, organization, name, phone, post, join_date
     * and formal_date.
     */
    void request(String key, String value) {
        Request.build()
                .setContext(this)
                .setUrl("/member/" + member.id + "/profile")
                .setMethod(Method.PUT)
                .setBody(Body.build()
                        .addKvs(key, value).done())
                .setResponse(new Response() {

                    @Override
                    public void ok(Header[] headers, Object response) {
                        // The response body is not read; the caller has already set the label, so
                        // ok only hides the inherited dialog.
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
