/*
 * Shows one organization's details, its members and its subordinate organizations, loaded from the
 * server by the id in the launching intent. onCreate binds views and calls init, which attaches
 * adapters over two shared lists and starts load. load requests /organization/<id> and passes a
 * successful result to refresh. refresh refills both lists, updates the texts and scrolls to the
 * top. Tapping a member copies it into a Linkman and opens a detail screen.
 */
package com.allevo.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.adapter.MemberAdapter;
import com.allevo.exam.adapter.SubordinateAdapter;
import com.allevo.exam.model.Linkman;
import com.allevo.exam.model.Member;
import com.allevo.exam.model.Org;
import com.allevo.exam.model.Organization;
import com.allevo.exam.model.Zuzhijianshe;
import com.allevo.exam.ui.MyListView;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织建设：组织信息、成员及下级组织
 */
public class PartyBanzuActivity extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.tv_org)
    TextView tvOrg;
    @Bind(R.id.tv_shuji)
    TextView tvShuji;
    @Bind(R.id.tv_linkman)
    TextView tvLinkman;
    @Bind(R.id.tv_contact)
    TextView tvContact;
    @Bind(R.id.tv_members)
    TextView tvMembers;
    @Bind(R.id.iv_members)
    MyListView ivMembers;
    @Bind(R.id.tv_subordinate)
    TextView tvSubordinate;
    @Bind(R.id.iv_subordinate)
    MyListView ivSubordinate;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.sv_main)
    ScrollView svMain;

    Handler handler = new Handler();


    /**
     * The activity owns these backing lists and shares them with the adapters. refresh changes
     * them in place and then notifies, so they must never be reassigned.
     */
    List<Member> members = new ArrayList<>();
    List<Org> orgs = new ArrayList<>();
    MemberAdapter memberAdapter;
    SubordinateAdapter subordinateAdapter;
    String orgId;
    /**
     * Stays empty unless the loaded data has an org, in which case refresh copies org.name here,
     * possibly null, before filling members. Member taps pass this value on as the organization
     * name.
     */
    String orgName="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuzhijianshe);
        ButterKnife.bind(this);
        topTitle.setTitle("组织建设");
        init();

    }


    void init() {
        orgId = getIntent().getStringExtra("id");
        memberAdapter = new MemberAdapter(members);
        subordinateAdapter = new SubordinateAdapter(orgs);
        ivMembers.setAdapter(memberAdapter);
        ivSubordinate.setAdapter(subordinateAdapter);
        ivMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PartyBanzuActivity.this,LinkmanDetailActivity.class);
                intent.putExtra("title","成员信息");
                // The Linkman is built field by field from the tapped Member. It is paired with an
                // Organization made from this screen's id and name, so the detail screen gets the
                // member with its organization.
                Linkman linkman = new Linkman();
                Member member = memberAdapter.getItem(position);
                linkman.id = member.id;
                linkman.name = member.name;
                linkman.avatar_url = member.avatar_url;
                linkman.sex = member.sex;
                linkman.phone = member.phone;
                linkman.post = member.post;
                linkman.join_date = member.join_date;
                linkman.formal_date = member.formal_date;
                Organization organization = new Organization();
                organization.id = orgId;
                organization.name = orgName;
                linkman.organization = organization;
                intent.putExtra("member",linkman);
                startActivity(intent);
            }
        });
        rlAdd.setVisibility(View.GONE);
        load(CachePolicy.CacheAndRemote);
    }

    void load(CachePolicy policy) {
        Request.build().setContext(this).setCachePolicy(policy)
                .setUrl("/organization/"+orgId)
                .setResponse(new Response<Zuzhijianshe>() {
                    @Override
                    public void ok(Header[] headers, Zuzhijianshe data) {
                        refresh(data);
                    }

                    @Override
                    public void no(Header[] headers, String msg) {

                    }
                }).done();
    }

    void refresh(Zuzhijianshe zuzhijianshe) {
        // Both lists are emptied first, so each call replaces their previous contents instead of
        // appending to them.
        orgs.clear();
        members.clear();
        if(zuzhijianshe.org!=null) {
            orgName = zuzhijianshe.org.name;
            tvLinkman.setText(Utils.Value(zuzhijianshe.org.linkman));
            tvOrg.setText(Utils.Value(zuzhijianshe.org.name));
            // With no secretary, the contact and secretary texts are left untouched and keep any
            // earlier values.
            if (zuzhijianshe.org.secretary != null) {
                tvContact.setText(Utils.Value(zuzhijianshe.org.secretary.phone));
                tvShuji.setText(Utils.Value(zuzhijianshe.org.secretary.name));
            }
            // The subordinate header shows only when there are entries to list. For example, an
            // org with no subordinate list leaves orgs empty and hides the header.
            if (Utils.notEmptyList(zuzhijianshe.org.subordinate)) {
                orgs.addAll(zuzhijianshe.org.subordinate);
                tvSubordinate.setVisibility(View.VISIBLE);
            } else {
                tvSubordinate.setVisibility(View.GONE);
            }
            subordinateAdapter.notifyDataSetChanged();
        }
        // Members are handled outside the org check, so they still show when the response has no
        // org.
        if (Utils.notEmptyList(zuzhijianshe.members)) {
            tvMembers.setVisibility(View.VISIBLE);
            members.addAll(zuzhijianshe.members);
        } else {
            tvMembers.setVisibility(View.GONE);
        }
        memberAdapter.notifyDataSetChanged();
        subordinateAdapter.notifyDataSetChanged();
        // Posted to the main thread's queue so the scroll runs after refresh returns, not in the
        // middle of the adapter updates.
        handler.post(new Runnable() {
            @Override
            public void run() {
                svMain.fullScroll(ScrollView.FOCUS_UP);
            }
        });



    }


}
