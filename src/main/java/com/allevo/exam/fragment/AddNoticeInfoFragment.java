/*
 * Builds a notice from typed text, a content string from ContentActivity, and a scope: either
 * everyone (root "YES") or chosen departments (root "NO"). Departments are picked in
 * TargetPartyActivity, and each result is broadcast under NOTICE_MEMBER so the member list can
 * follow. submit validates the input, collects the checked member ids from the host's
 * memberFragment, and POSTs them to /notice, showing the host's dialog until a callback hides it.
 * The fragment casts its activity to NoticeAddActivity, so it works only inside that host.
 */
package com.allevo.exam.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.activity.ContentActivity;
import com.allevo.exam.activity.NoticeAddActivity;
import com.allevo.exam.activity.TargetPartyActivity;
import com.allevo.exam.model.Member;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class AddNoticeInfoFragment extends Fragment {

    /**
     * These request codes tell onActivityResult which launched activity is answering.
     */
    private static final int CONTENT = 200;
    private static final int ORGS = 300;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.rl_text)
    LinearLayout rlText;
    @Bind(R.id.rl_target)
    RelativeLayout rlTarget;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Content stays null until ContentActivity returns OK, and it is sent in the POST as it
     * stands.
     */
    String content;
    @Bind(R.id.tv_target)
    TextView tvTarget;
    /**
     * The default "NO" means department scope, which matches the visible target row.
     */
    String root = "NO";
    List<String> orgs = new ArrayList<String>();
    @Bind(R.id.rb_exam)
    RadioButton rbExam;
    @Bind(R.id.rb_test)
    RadioButton rbTest;

    @OnClick(R.id.rl_target)
    void target() {
        Intent in = new Intent(getActivity(), TargetPartyActivity.class);
        // The cast holds because orgs starts as an ArrayList and is only replaced by
        // getStringArrayListExtra. The current selection is passed so the picker can show it.
        in.putStringArrayListExtra("orgs", (ArrayList<String>) orgs);
        startActivityForResult(in, ORGS);
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        String text = etContent.getText().toString();
        // The checks run in order (text, then departments, then recipients), and the first failure
        // shows its toast and stops.
        if (Utils.isEmpty(text)) {
            Toast.makeText(getActivity(), "请输入公告内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Departments are required only in department scope. With root "YES", an empty orgs list
        // passes.
        if (root.equals("NO") && Utils.isEmptyList(orgs)) {
            Toast.makeText(getActivity(), "请选择部门", Toast.LENGTH_SHORT).show();
            return;
        }
        AddNoticeMemberFragment fragment = ((NoticeAddActivity) getActivity()).memberFragment;
        List<Member> members = fragment.getMembers();

        List<String> memberIds = new ArrayList<>();
        for (Member m : members) {
            // is_check is a Boolean, so null counts as unchecked. For members with true, null and
            // false, only the first id is kept.
            if (m.is_check != null && m.is_check) {
                memberIds.add(m.id);
            }
        }
        if (Utils.isEmptyList(memberIds)) {
            Toast.makeText(getActivity(), "接收人员不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ((NoticeAddActivity) getActivity()).dialog.show();
        // The dialog is shown before the request, and each response callback hides it again.
        Request.build()
                .setMethod(Method.POST)
                .setContext(getActivity())
                .setUrl("/notice")
                .setBody(Body.build()
                        .addKvs("text", text)
                        .addKvs("root", root)
                        .addKvs("members", memberIds)
                        .addKvs("content", content)
                        .done())
                .setResponse(new Response() {
                    @Override
                    public void ok(Header[] headers, Object response) {
                        ((NoticeAddActivity) getActivity()).dialog.hide();
                        Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
                        // Other screens are told through the MESSAGE broadcast before the host
                        // finishes.
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(BroadCast.MESSAGE));
                        getActivity().finish();
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        ((NoticeAddActivity) getActivity()).dialog.hide();
                    }

                    @Override
                    public void disconnected(Context context) {
                        ((NoticeAddActivity) getActivity()).dialog.hide();
                        super.disconnected(context);
                    }
                })
                .done();
    }

    @OnClick(R.id.rb_exam)
    void home() {
        // Switching to everyone hides the department row and broadcasts "all". orgs is not
        // cleared, so a later switch back keeps the earlier choice.
        root = "YES";
        rlTarget.setVisibility(View.GONE);

        Intent in = new Intent(BroadCast.NOTICE_MEMBER);
        in.putExtra("all", "all");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(in);
    }

    @OnClick(R.id.rb_test)
    void department() {
        // Unlike home, no broadcast is sent here, so the member list keeps whatever it last
        // received.
        root = "NO";
        rlTarget.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.rl_content)
    void content() {
        Intent in = new Intent(getActivity(), ContentActivity.class);
        // The current content is passed along so ContentActivity opens with it for editing.
        in.putExtra("content", content);
        startActivityForResult(in, CONTENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored and the previous values stay.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CONTENT) {
                content = data.getStringExtra("content");
            }
            if (requestCode == ORGS) {
                orgs = data.getStringArrayListExtra("orgs");
                if (Utils.isEmptyList(orgs)) {
                    tvTarget.setText("点击选择");
                } else {
                    // For example, three returned ids show "已选择3个部门".
                    tvTarget.setText("已选择" + orgs.size() + "个部门");
                }
                // The broadcast is sent even when the list is empty, so the member list is updated
                // either way.
                Intent in = new Intent(BroadCast.NOTICE_MEMBER);
                in.putStringArrayListExtra("orgs", (ArrayList<String>) orgs);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(in);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_noticeinfo, container, false);
        // Binding must follow inflation, because the binder looks the ids up in this view.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so click handlers must not run after this point.
        ButterKnife.unbind(this);
    }

}
