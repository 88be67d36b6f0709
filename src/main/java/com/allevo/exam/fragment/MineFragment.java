/*
 * Shows the signed-in member's name and avatar, refreshed on every resume, and a set of rows that
 * each open another screen. The role checks read the session through Utils: secretary compares the
 * current member id with the organisation's secretary id, and manager adds the party committee and
 * the administrator flag. onCreateView hides management rows by these checks. statistics and
 * monthStatistics pick a screen by organisation type, and the month choice comes back from
 * LTypeDialog as a type index and a month.
 */
package com.allevo.exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.activity.BanzuActivity;
import com.allevo.exam.activity.ChangePasswordActivity;
import com.allevo.exam.activity.ChejianActivity;
import com.allevo.exam.activity.ChejiandongtaiActivity;
import com.allevo.exam.activity.ExamHistoryActivity;
import com.allevo.exam.activity.LBanzuPlusActivity;
import com.allevo.exam.activity.LChejianActivity;
import com.allevo.exam.activity.LPartyActivity;
import com.allevo.exam.activity.LinkManActivity;
import com.allevo.exam.activity.PartyActivity;
import com.allevo.exam.activity.PutongActivity;
import com.allevo.exam.activity.SHYKModifyKListActivity;
import com.allevo.exam.activity.SettingActivity;
import com.allevo.exam.activity.ShujixinxiangActivity;
import com.allevo.exam.activity.ThjlModifyKListActivity;
import com.allevo.exam.activity.UserInfoActivity;
import com.allevo.exam.ui.LTypeDialog;
import com.allevo.exam.util.GlideCircleTransform;
import com.allevo.exam.util.Utils;
import com.bumptech.glide.Glide;

/**
 * 我的: the signed-in member's name and avatar, and the entries to the member's own screens.
 * Entries that manage an organisation show only to those its screens let act (as MessageFragment
 * gates its add button).
 */
public class MineFragment extends Fragment {

    /** The types LPartyActivity, LChejianActivity and LBanzuPlusActivity take, by LTypeDialog's select 1..4. */
    static final String[] TYPES = {"login", "study", "huodong", "exam"};

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_month_statistics)
    RelativeLayout rlMonthStatistics;
    @Bind(R.id.rl_shyk_manage)
    RelativeLayout rlShykManage;
    @Bind(R.id.rl_thjl_manage)
    RelativeLayout rlThjlManage;
    @Bind(R.id.rl_chejiandongtai)
    RelativeLayout rlChejiandongtai;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The fields exist only after bind, so the visibility lines below must follow it.
        ButterKnife.bind(this, view);
        // The monthly statistics go with the organisation's statistics.
        rlMonthStatistics.setVisibility(manager() ? View.VISIBLE : View.GONE);
        // Meetings are recorded by the organisation's secretary (LSHYKActivity).
        rlShykManage.setVisibility(secretary() ? View.VISIBLE : View.GONE);
        // Posts are added by a branch secretary, or the secretary of an org under the fixed branch (THJLActivity).
        rlThjlManage.setVisibility(secretary() && ("BRANCH_COMMITTEE".equals(Utils.getOrgType())
                || "59c329917063bb3cd8fdf1e7".equals(Utils.getOrgSuperior())) ? View.VISIBLE : View.GONE);
        // Workshop news is published by a branch (workshop) secretary for the branch.
        rlChejiandongtai.setVisibility(secretary() && "BRANCH_COMMITTEE".equals(Utils.getOrgType()) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar and name may change on UserInfoActivity.
        tvName.setText(Utils.Value(Utils.getName(), "未设置"));
        // head_none shows while the image loads, and GlideCircleTransform crops the result to a
        // circle.
        Glide.with(this)
                .load("" + Utils.getAvatar())
                .transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.head_none)
                .into(ivAvatar);
    }

    /**
     * True only when a current id exists and equals the organisation's secretary id. Without a
     * current id the member is never a secretary.
     */
    boolean secretary() {
        return Utils.getCurrentId() != null && Utils.getCurrentId().equals(Utils.getOrgShuji());
    }

    /** The party committee, the administrator and an organisation's secretary see the organisation's statistics. */
    boolean manager() {
        // Any one of the three suffices. A class committee member whose admin flag is YES counts
        // as a manager without being its secretary.
        return "PARTY_COMMITTEE".equals(Utils.getOrgType()) || "YES".equals(Utils.getAdmin()) || secretary();
    }

    /**
     * The handlers from here open their screen with a plain Intent; only monthStatistics adds
     * extras.
     */
    @OnClick(R.id.rl_user_info)
    void userInfo() {
        startActivity(new Intent(getActivity(), UserInfoActivity.class));
    }

    @OnClick(R.id.rl_change_password)
    void changePassword() {
        startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
    }

    @OnClick(R.id.rl_exam_history)
    void examHistory() {
        startActivity(new Intent(getActivity(), ExamHistoryActivity.class));
    }

    @OnClick(R.id.rl_statistics)
    void statistics() {
        // Non-managers get PutongActivity, and so does a manager whose organisation type matches
        // none of the three below. A secretary of a CLASS_COMMITTEE, for example, opens
        // BanzuActivity.
        Class<?> screen = PutongActivity.class;
        if (manager()) {
            // These are independent ifs, but the three types are distinct, so at most one of them
            // matches.
            if ("PARTY_COMMITTEE".equals(Utils.getOrgType())) screen = PartyActivity.class;
            if ("BRANCH_COMMITTEE".equals(Utils.getOrgType())) screen = ChejianActivity.class;
            if ("CLASS_COMMITTEE".equals(Utils.getOrgType())) screen = BanzuActivity.class;
        }
        startActivity(new Intent(getActivity(), screen));
    }

    @OnClick(R.id.rl_month_statistics)
    void monthStatistics() {
        // The dialog reports select counting from 1, together with a month. select picks the
        // statistic type, and month is passed on as select_month.
        new LTypeDialog.Builder(getActivity()).setResult(new LTypeDialog.IGetResult() {
            @Override
            public void getSelected(int select, int month) {
                Intent in;
                // Branch committees go to LChejianActivity, and class committees to
                // LBanzuPlusActivity with their own org id and name. Every other type, the party
                // committee included, goes to LPartyActivity.
                if ("BRANCH_COMMITTEE".equals(Utils.getOrgType())) {
                    in = new Intent(getActivity(), LChejianActivity.class);
                } else if ("CLASS_COMMITTEE".equals(Utils.getOrgType())) {
                    in = new Intent(getActivity(), LBanzuPlusActivity.class);
                    in.putExtra("orgId", Utils.getOrgId());
                    in.putExtra("title", Utils.getOrgName());
                } else {
                    in = new Intent(getActivity(), LPartyActivity.class);
                }
                // select is shifted to a 0-based index, so select 1 sends login and 4 sends exam.
                // select must lie in 1 to 4 to index TYPES.
                in.putExtra("type", TYPES[select - 1]);
                in.putExtra("select_month", month);
                startActivity(in);
            }
        }).create().show();
    }

    @OnClick(R.id.rl_mailbox)
    void mailbox() {
        startActivity(new Intent(getActivity(), ShujixinxiangActivity.class));
    }

    @OnClick(R.id.rl_linkman)
    void linkman() {
        startActivity(new Intent(getActivity(), LinkManActivity.class));
    }

    @OnClick(R.id.rl_shyk_manage)
    void shykManage() {
        startActivity(new Intent(getActivity(), SHYKModifyKListActivity.class));
    }

    @OnClick(R.id.rl_thjl_manage)
    void thjlManage() {
        startActivity(new Intent(getActivity(), ThjlModifyKListActivity.class));
    }

    @OnClick(R.id.rl_chejiandongtai)
    void chejiandongtai() {
        startActivity(new Intent(getActivity(), ChejiandongtaiActivity.class));
    }

    @OnClick(R.id.rl_setting)
    void setting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are nulled here and set again by the next onCreateView.
        ButterKnife.unbind(this);
    }
}
