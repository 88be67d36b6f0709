/*
 * Shows one organization fetched from "/organization/" plus the "id" intent extra: its name,
 * secretary, linkman and contact, a sorted list of subordinate organizations and a member list.
 * onCreate inflates and binds the views, then init attaches adapters to the members and orgs lists
 * and calls load. The response goes to refresh, which refills those same lists in place and
 * notifies the adapters. Tapping a subordinate opens PartyBanzuActivity with that organization's
 * id. Tapping a member opens LinkmanDetailActivity with a Linkman built from the member and this
 * organization's id and name.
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
 * 车间
 */
public class PartyChejianActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; each field name and type must match what
     * PartyChejianActivity$$ViewBinder assigns.
     */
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

    /**
     * The adapters wrap the members and orgs list objects themselves, so refresh must change those
     * lists in place and never reassign them.
     */
    MemberAdapter memberAdapter;
    SubordinateAdapter subordinateAdapter;
    Handler handler = new Handler();

    List<Member> members = new ArrayList<>();
    List<Org> orgs = new ArrayList<>();
    /**
     * orgName is only set in refresh when the response has an org, so a member tapped before that
     * passes a null name.
     */
    String orgId, orgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, or the required-view lookups fail.
        setContentView(R.layout.activity_zuzhijianshe);
        ButterKnife.bind(this);
        topTitle.setTitle("组织建设");
        init();
    }

    void init() {
        // If the intent has no "id" extra, orgId is null and the request path ends in "null".
        orgId = getIntent().getStringExtra("id");
        memberAdapter = new MemberAdapter(members);
        subordinateAdapter = new SubordinateAdapter(orgs);
        ivMembers.setAdapter(memberAdapter);
        ivSubordinate.setAdapter(subordinateAdapter);
        rlAdd.setVisibility(View.GONE);
        // Started before the click listeners are attached. refresh clears both lists first, so
        // every ok callback replaces the shown data rather than appending to it.
        load(CachePolicy.CacheAndRemote);
        ivSubordinate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(PartyChejianActivity.this, PartyBanzuActivity.class);
                in.putExtra("id", subordinateAdapter.getItem(position).id);
                startActivity(in);
            }
        });
        ivMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(PartyChejianActivity.this, LinkmanDetailActivity.class);
                in.putExtra("title", "成员信息");
                // Copies the member's fields one by one into a Linkman. The organization is taken
                // from this screen's orgId and orgName, not from the member.
                Linkman man = new Linkman();
                Member m = memberAdapter.getItem(position);
                man.id = m.id;
                man.name = m.name;
                man.avatar_url = m.avatar_url;
                man.sex = m.sex;
                man.phone = m.phone;
                man.post = m.post;
                man.join_date = m.join_date;
                man.formal_date = m.formal_date;
                Organization o = new Organization();
                o.id = orgId;
                o.name = orgName;
                man.organization = o;
                in.putExtra("member", man);
                startActivity(in);
            }
        });
    }

    /**
     * Requests this organization with the given cache policy and passes the parsed Zuzhijianshe to
     * refresh. The failure callback does nothing, so on error the screen keeps whatever it showed.
     */
    void load(CachePolicy cachePolicy) {
        Request.build()
                .setContext(this)
                .setCachePolicy(cachePolicy)
                .setUrl("/organization/" + orgId)
                .setResponse(new Response<Zuzhijianshe>() {
                    @Override
                    public void ok(Header[] headers, Zuzhijianshe response) {
                        refresh(response);
                    }

                    @Override
                    public void no(Header[] headers, String error) {

                    }
                })
                .done();
    }

    /**
     * Clears both lists, fills the org fields and subordinates only when org is present, and fills
     * members independently. If org is null, the text views keep their previous values, orgs stays
     * empty and the subordinate header keeps its last visibility.
     */
    void refresh(Zuzhijianshe zuzhijianshe) {
        orgs.clear();
        members.clear();
        if (zuzhijianshe.org != null) {
            orgName = zuzhijianshe.org.name;
            tvContact.setText(Utils.Value(zuzhijianshe.org.contact));
            tvLinkman.setText(Utils.Value(zuzhijianshe.org.linkman));
            tvOrg.setText(Utils.Value(zuzhijianshe.org.name));
            if (zuzhijianshe.org.secretary != null) {
                tvShuji.setText(Utils.Value(zuzhijianshe.org.secretary.name));
            }
            if (Utils.notEmptyList(zuzhijianshe.org.subordinate)) {
                // Sorted before copying, so list order follows Utils.sort rather than the
                // response. An empty or null list hides the subordinate header instead.
                Utils.sort(zuzhijianshe.org.subordinate);
                orgs.addAll(zuzhijianshe.org.subordinate);
                tvSubordinate.setVisibility(View.VISIBLE);
            } else {
                tvSubordinate.setVisibility(View.GONE);
            }
            subordinateAdapter.notifyDataSetChanged();
        }
        if (Utils.notEmptyList(zuzhijianshe.members)) {
            tvMembers.setVisibility(View.VISIBLE);
            members.addAll(zuzhijianshe.members);
        } else {
            tvMembers.setVisibility(View.GONE);
        }
        memberAdapter.notifyDataSetChanged();
        subordinateAdapter.notifyDataSetChanged();
        // Posted rather than run directly, so the scroll to the top happens on a later main-loop
        // pass, after the views have handled the data change.
        handler.post(new Runnable() {
            @Override
            public void run() {
                svMain.fullScroll(ScrollView.FOCUS_UP);//滚到顶部
            }
        });
    }
}
