/*
 * members holds the model and rows the row views, filled in the same order so that index i of each
 * refers to the same member. The first onCreateView fetches the organisation's members, bypassing
 * the cache; later ones redraw from what is kept. getMembers copies each row's tick and reason
 * back onto its member, and onDestroyView calls it while the rows still exist, so marks survive
 * the view being rebuilt.
 */
package com.allevo.exam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.model.Member;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Attendance tab of a meeting: one row per member of the organisation, ticked when attending, or
 * with the reason of absence written.
 */
public class AddSHYKMemberFragment extends Fragment {
    @Bind(R.id.ll_members)
    LinearLayout llMembers;

    List<Member> members = new ArrayList<>();
    List<View> rows = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_shykmember, container, false);
        ButterKnife.bind(this, view);
        if (members.isEmpty()) {
            load();
        } else {
            show();
        }
        return view;
    }

    /**
     * The organisation whose members load; here it is the signed-in member's own.
     */
    String orgId() {
        return Utils.getOrgId();
    }

    void load() {
        Request.build().setContext(getActivity())
                .setCachePolicy(CachePolicy.IgnoreCache)
                .setUrl("/organization/" + orgId() + "/members")
                .setResponse(new Response<List<Member>>() {
                    @Override
                    public void ok(Header[] headers, List<Member> response) {
                        // The list is replaced rather than appended to, so a repeated load never
                        // doubles members.
                        members.clear();
                        if (Utils.notEmptyList(response)) {
                            members.addAll(response);
                        }
                        loaded();
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                }).done();
    }

    /** The members are there: show them. */
    void loaded() {
        show();
    }

    void show() {
        // A reply that lands after unbinding leaves the members stored, and the next onCreateView
        // draws them.
        if (llMembers == null) {
            return;
        }
        llMembers.removeAllViews();
        rows.clear();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (Member member : members) {
            View row = inflater.inflate(R.layout.item_shyk_member, llMembers, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(member.name);
            // A row is ticked only when is_check is true with no reason. Its box is filled only
            // when is_check is true with a reason, so is_check true with 病假 shows unticked with 病假
            // written.
            boolean check = member.is_check != null && member.is_check;
            ((CheckBox) row.findViewById(R.id.cb_join)).setChecked(check && member.reason == null);
            ((EditText) row.findViewById(R.id.et_reason)).setText(check && member.reason != null ? member.reason : "");
            llMembers.addView(row);
            rows.add(row);
        }
    }

    /**
     * The members as marked: is_check true with no reason = attending, is_check true with a
     * reason = absent for that reason, is_check false = not marked.
     */
    public List<Member> getMembers() {
        // The loop stops at the shorter list, since a reply can replace members while show
        // returned early and left rows stale.
        for (int i = 0; i < rows.size() && i < members.size(); i++) {
            Member member = members.get(i);
            boolean join = ((CheckBox) rows.get(i).findViewById(R.id.cb_join)).isChecked();
            String reason = ((EditText) rows.get(i).findViewById(R.id.et_reason)).getText().toString().trim();
            // A tick wins over any reason. Ticked gives true and null; unticked with 病假 gives true
            // and 病假; unticked and blank after trim gives false and null.
            member.is_check = join || reason.length() > 0;
            member.reason = join || reason.length() == 0 ? null : reason;
        }
        return members;
    }

    @Override
    public void onDestroyView() {
        getMembers();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
