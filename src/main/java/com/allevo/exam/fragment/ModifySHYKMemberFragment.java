/*
 * Loads the attendance recorded for an existing meeting and marks the inherited member list with
 * it before showing it. onCreate reads the meeting from the "huodong" argument. orgId() uses that
 * meeting's organisation when it is known and otherwise falls back to the parent's choice.
 * loaded() fetches the meeting's member records without the cache and marks each matching member.
 * show() is called on every path: success, failure, or no meeting at all.
 */
package com.allevo.exam.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allevo.exam.model.Huodong;
import com.allevo.exam.model.HuodongMember;
import com.allevo.exam.model.Member;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * Attendance tab of an edited meeting: the members of its organisation, marked as the meeting in
 * the "huodong" argument recorded them.
 */
public class ModifySHYKMemberFragment extends AddSHYKMemberFragment {

    Huodong huodong;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate so the arguments are read before any later lifecycle step
        // calls orgId() or loaded().
        huodong = getArguments().getParcelable("huodong");
    }

    @Override
    String orgId() {
        return huodong != null && huodong.organization != null ? huodong.organization.id : super.orgId();
    }

    @Override
    void loaded() {
        // Without a meeting there is nothing to mark, so the plain list is shown at once.
        if (huodong == null) {
            show();
            return;
        }
        Request.build().setContext(getActivity())
                .setCachePolicy(CachePolicy.IgnoreCache)
                .setUrl("/activity/" + huodong.id + "/members")
                .setResponse(new Response<List<HuodongMember>>() {
                    @Override
                    public void ok(Header[] headers, List<HuodongMember> response) {
                        if (Utils.notEmptyList(response)) {
                            for (HuodongMember m : response) {
                                for (Member member : members) {
                                    // Records without an owner are skipped. If one member has
                                    // several records, the last record wins.
                                    if (m.owner != null && member.id.equals(m.owner.id)) {
                                        member.is_check = true;
                                        // A reason is kept only for someone who did not join; a
                                        // member who joined gets reason null.
                                        member.reason = m.is_join ? null : m.reason;
                                    }
                                }
                            }
                        }
                        show();
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        // On a failed request the list is still shown, just without any marks.
                        show();
                    }
                }).done();
    }
}
