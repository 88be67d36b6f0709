/*
 * Form for posting a class notice. It collects the notice text, optional content edited in
 * ContentActivity, and the members checked in the host activity's memberFragment, then sends them
 * in a POST to "/notice". The host must be a NoticeClassAddActivity, since its dialog and
 * memberFragment are reached by casting getActivity(). On success it sends the BroadCast.MESSAGE
 * local broadcast and finishes the host activity. Views are bound by ButterKnife in onCreateView
 * and unbound in onDestroyView.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.activity.ContentActivity;
import com.allevo.exam.activity.NoticeClassAddActivity;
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

public class AddClassNoticeInfoFragment extends Fragment {

    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.rl_text)
    LinearLayout rlText;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Request code for ContentActivity, matched in onActivityResult.
     */
    private static final int CONTENT = 200;
    private static final int ORGS = 300;

    /**
     * Holds the content returned by ContentActivity; it stays null until a result arrives and is
     * posted as-is.
     */
    String content;
    List<String> orgs = new ArrayList<>();

    @OnClick(R.id.btn_submit)
    void submit() {
        String text = etContent.getText().toString();

        // Empty text is rejected first, so the recipients are only checked for a filled-in notice.
        if (Utils.isEmpty(text)) {
            Toast.makeText(getActivity(), "请输入公告内容", Toast.LENGTH_SHORT).show();
            return;
        }

        AddClassNoticeMemberFragment fragment = ((NoticeClassAddActivity)getActivity()).memberFragment;
        List<Member> members = fragment.getMembers();

        List<String> memberIds= new ArrayList<>();
        for(Member m : members){
            // Only members whose is_check is Boolean true are sent; a null is_check counts as
            // unchecked.
            if(m.is_check != null && m.is_check)
                memberIds.add(m.id);
        }

        // At least one checked member is required before any request is made.
        if(Utils.isEmptyList(memberIds)){
            Toast.makeText(getActivity(), "接收人员不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        ((NoticeClassAddActivity)getActivity()).dialog.show();
        // The host's dialog is shown before sending and hidden in each of the ok, no and
        // disconnected callbacks.
        Request.build()
                .setMethod(Method.POST)
                .setContext(getActivity())
                .setUrl("/notice")
                .setBody(Body.build()
                        .addKvs("text", text)
                        .addKvs("root", "NO")
                        .addKvs("members", memberIds)
                        .addKvs("content", content)
                        .done()
                )
                .setResponse(new Response() {
                    @Override
                    public void ok(Header[] headers, Object response) {
                        ((NoticeClassAddActivity)getActivity()).dialog.hide();
                        Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
                        // Sent before finish(), so screens listening for BroadCast.MESSAGE learn
                        // of the new notice.
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(BroadCast.MESSAGE));
                        getActivity().finish();
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        ((NoticeClassAddActivity)getActivity()).dialog.hide();
                    }

                    @Override
                    public void disconnected(Context context) {
                        ((NoticeClassAddActivity)getActivity()).dialog.hide();
                        // After the dialog is hidden, the base Response handling still runs for
                        // disconnection.
                        super.disconnected(context);
                    }
                })
                .done();
    }

    @OnClick(R.id.rl_content)
    void content() {
        Intent in = new Intent(getActivity(), ContentActivity.class);
        // Passes the current content so the editor opens with it; on the first visit it is null.
        in.putExtra("content", content);
        startActivityForResult(in, CONTENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or unrelated result leaves content unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == CONTENT) {
            content = data.getStringExtra("content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_noticeclass, container, false);
        // Binding fills the @Bind fields and click handlers; they stay set until unbind in
        // onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is destroyed, so the fragment no longer refers to
        // old views.
        ButterKnife.unbind(this);
    }
}
