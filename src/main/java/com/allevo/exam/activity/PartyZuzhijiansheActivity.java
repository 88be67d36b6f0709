/*
 * Shows the organization whose id is fixed in init: its name, secretary, linkman and contact, its
 * subordinate organizations and its members. onCreate inflates the same layout as
 * PartyChejianActivity, binds the views and calls init. init attaches adapters to the shared
 * members and orgs lists and sends the request, and the response reaches refresh, which refills
 * those lists in place. Tapping a subordinate opens PartyChejianActivity with that organization's
 * id, which that screen reads as its "id" extra.
 */
package com.allevo.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.adapter.MemberAdapter;
import com.allevo.exam.adapter.SubordinateAdapter;
import com.allevo.exam.model.Member;
import com.allevo.exam.model.Org;
import com.allevo.exam.model.Zuzhijianshe;
import com.allevo.exam.ui.MyListView;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织建设
 */
public class PartyZuzhijiansheActivity extends BaseActivity {

    /**
     * Set only in init, from a literal, before the request path is built.
     */
    String id;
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
    @Bind(R.id.sv_main)
    ScrollView svMain;

    /**
     * The adapters hold the members and orgs list objects, so refresh must clear and refill those
     * lists rather than replace them.
     */
    MemberAdapter memberAdapter;
    SubordinateAdapter subordinateAdapter;
    Handler handler = new Handler();

    List<Member> members = new ArrayList<>();
    List<Org> orgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind so every required id can be found.
        setContentView(R.layout.activity_zuzhijianshe);
        ButterKnife.bind(this);
        topTitle.setTitle("组织建设");
        init();
    }

    void init() {
        id = "59ba0366198787644c50ffed";
        memberAdapter = new MemberAdapter(members);
        subordinateAdapter = new SubordinateAdapter(orgs);
        ivMembers.setAdapter(memberAdapter);
        // The member list is disabled and has no item listener, unlike the subordinate list.
        ivMembers.setEnabled(false);
        ivSubordinate.setAdapter(subordinateAdapter);
        ivSubordinate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(PartyZuzhijiansheActivity.this, PartyChejianActivity.class);
                in.putExtra("id", subordinateAdapter.getItem(position).id);
                startActivity(in);
            }
        });
        // No cache policy is set here, so the request uses whatever Request.build defaults to. The
        // failure callback is empty, so an error leaves the screen unchanged.
        Request.build()
                .setContext(this)
                .setUrl("/organization/" + id)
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
     * Clears both lists, then fills the org fields and subordinates only when org is present.
     * Members are filled independently of org. Unlike PartyChejianActivity, subordinates keep the
     * response order and no organization name is stored.
     */
    void refresh(Zuzhijianshe zuzhijianshe) {
        orgs.clear();
        members.clear();
        if (zuzhijianshe.org != null) {
            tvContact.setText(Utils.Value(zuzhijianshe.org.contact));
            tvLinkman.setText(Utils.Value(zuzhijianshe.org.linkman));
            tvOrg.setText(Utils.Value(zuzhijianshe.org.name));
            if (zuzhijianshe.org.secretary != null) {
                tvShuji.setText(Utils.Value(zuzhijianshe.org.secretary.name));
            }
            if (Utils.notEmptyList(zuzhijianshe.org.subordinate)) {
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
        // Posted so the scroll to the top runs on a later main-loop pass, after the lists have
        // handled the data change.
        handler.post(new Runnable() {
            @Override
            public void run() {
                svMain.fullScroll(ScrollView.FOCUS_UP);//滚到顶部
            }
        });
    }
}
