/*
 * Collects a notice's text, an attached content string and a set of departments, then posts it to
 * the server together with the checked members from a sibling fragment. target and content start
 * pickers for a result; onActivityResult stores what they return, relabels the department row and
 * broadcasts the new department list on NOTICE_MEMBER. submit checks text, departments and members
 * in that order, shows the host's dialog and POSTs to /notice; every outcome hides the dialog, and
 * success also broadcasts MESSAGE and closes the host. The host must be a NoticeWKAddActivity
 * exposing memberFragment and dialog.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.activity.ContentActivity;
import com.allevo.exam.activity.NoticeWKAddActivity;
import com.allevo.exam.activity.TargetWKPartyActivity;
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

public class AddWKNoticeInfoFragment extends Fragment {

    @OnClick(R.id.rl_target)
    void target() {
        // The current department list goes out under "orgs"; the cast holds because orgs only ever
        // holds the initial ArrayList or the list returned by getStringArrayListExtra.
        Intent in = new Intent(getActivity(), TargetWKPartyActivity.class);
        in.putStringArrayListExtra("orgs", (ArrayList<String>) orgs);
        startActivityForResult(in, ORGS);
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // Checks run in a fixed order and stop at the first failure, so only one toast is shown
        // per tap.
        String text = etContent.getText().toString();
        if (Utils.isEmpty(text)) {
            Toast.makeText(getActivity(), "请输入公告内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isEmptyList(orgs)) {
            Toast.makeText(getActivity(), "请选择部门", Toast.LENGTH_SHORT).show();
            return;
        }
        // Casting getActivity() throws ClassCastException if this fragment is hosted by any other
        // activity.
        AddWKNoticeMemberFragment fragment = ((NoticeWKAddActivity) getActivity()).memberFragment;
        List<Member> members = fragment.getMembers();
        List<String> memberIds = new ArrayList<>();
        // is_check is a boxed Boolean, so null counts as unchecked; members flagged true, null and
        // false yield one id.
        for (Member m : members) {
            if (m.is_check != null && m.is_check) {
                memberIds.add(m.id);
            }
        }
        if (Utils.isEmptyList(memberIds)) {
            Toast.makeText(getActivity(), "接收人员不能为空", Toast.LENGTH_SHORT).show();
        } else {
            ((NoticeWKAddActivity) getActivity()).dialog.show();
            // The body carries the text, root fixed to "NO", the checked member ids and content,
            // which is still null if the content picker never returned OK.
            Request.build()
                    .setMethod(Method.POST)
                    .setContext(getActivity())
                    .setUrl("/notice")
                    .setBody(
                            Body.build()
                                    .addKvs("text", text)
                                    .addKvs("root", "NO")
                                    .addKvs("members", memberIds)
                                    .addKvs("content", content)
                                    .done()
                    )
                    .setResponse(new Response() {
                        // On success the dialog is hidden, a MESSAGE broadcast goes to local
                        // receivers and the host activity finishes, discarding this form.
                        @Override
                        public void ok(Header[] headers, Object response) {
                            ((NoticeWKAddActivity) getActivity()).dialog.hide();
                            Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(BroadCast.MESSAGE));
                            getActivity().finish();
                        }

                        // A server error only hides the dialog, so the typed text and selections
                        // stay for another try.
                        @Override
                        public void no(Header[] headers, String error) {
                            ((NoticeWKAddActivity) getActivity()).dialog.hide();
                        }

                        // The dialog is hidden first, then the base Response handles the lost
                        // connection.
                        @Override
                        public void disconnected(Context context) {
                            ((NoticeWKAddActivity) getActivity()).dialog.hide();
                            super.disconnected(context);
                        }
                    }).done();
        }

    }

    @OnClick(R.id.rl_content)
    void content() {
        Intent in = new Intent(getActivity(), ContentActivity.class);
        // The current content, null until the picker first returns, is handed to ContentActivity.
        in.putExtra("content", content);
        startActivityForResult(in, CONTENT);
    }

    /**
     * Request codes that let onActivityResult tell the two pickers' results apart.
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
     * Replaced wholesale by the department picker's result rather than edited in place.
     */
    List<String> orgs = new ArrayList<>();

    /**
     * Set only when ContentActivity returns RESULT_OK.
     */
    String content;

    @Bind(R.id.tv_target)
    TextView tvTarget;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers leave content and orgs unchanged; on RESULT_OK the data intent is read
        // without a null check.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CONTENT) {
                content = data.getStringExtra("content");
            }
            if (requestCode == ORGS) {
                orgs = data.getStringArrayListExtra("orgs");
                // The label shows a count, e.g. three returned ids give "已选择3个部门"; an empty list
                // restores the prompt.
                if (Utils.isEmptyList(orgs)) {
                    tvTarget.setText("点击选择");
                } else {
                    tvTarget.setText("已选择" + orgs.size() + "个部门");
                }
                // Every department change is broadcast with the new list, so receivers registered
                // for NOTICE_MEMBER see each selection.
                Intent in = new Intent(BroadCast.NOTICE_MEMBER);
                in.putStringArrayListExtra("orgs", (ArrayList<String>) orgs);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(in);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_noticewk, container, false);
        // Binding must follow inflation, because the click handlers and field lookups need the
        // inflated views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed nulls the view fields, matching the generated
        // unbind.
        ButterKnife.unbind(this);
    }
}
