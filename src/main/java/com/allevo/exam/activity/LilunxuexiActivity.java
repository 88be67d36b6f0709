/*
 * Shows a theory-study screen as an expandable list of groups loaded from "/classrooms/home/list",
 * with every group kept open. onCreate inflates the layout and binds the views, then init wires
 * pull-to-refresh, the adapter and the click handlers before the first load. The adapter wraps the
 * llxxs list itself, so load refills that list in place and then notifies the adapter. A
 * group-level callback from the adapter opens DYKTDetailActivity, and a child tap opens
 * CommonDetailActivity.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.adapter.LilunxuexiAdapter;
import com.allevo.exam.model.ClassType;
import com.allevo.exam.model.LLXXType;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class LilunxuexiActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.expend_view)
    ExpandableListView expendView;
    LilunxuexiAdapter adapter;

    @Bind(R.id.srl_main)
    SwipeRefreshLayout srlMain;
    /**
     * The adapter holds this same list object, so it must be changed in place; assigning a new
     * list here would leave the adapter showing the old one.
     */
    List<LLXXType> llxxs = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_llxx);
        // Binding must come before init, which uses topTitle, srlMain and expendView at once.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        topTitle.setTitle("理论学习");
        Utils.wrapRefresh(srlMain);
        srlMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh passes IgnoreCache, while the first load in init passes
                // CacheAndRemote.
                load(CachePolicy.IgnoreCache);
            }
        });
        //隐藏indicator
        expendView.setGroupIndicator(null);
        adapter = new LilunxuexiAdapter(llxxs);
        expendView.setAdapter(adapter);
        // The adapter calls this with a group position; that group's id and name are copied into a
        // ClassType, which goes into the "type" extra.
        adapter.handler = new LilunxuexiAdapter.IMoreHandler() {

            @Override
            public void type(int pos) {
                LLXXType t = adapter.getGroup(pos);
                ClassType type = new ClassType();
                type.id = t.id;
                type.name = t.name;
                Intent in = new Intent(LilunxuexiActivity.this, DYKTDetailActivity.class);
                in.putExtra("type", type);
                startActivity(in);
            }
        };
        expendView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent in = new Intent(LilunxuexiActivity.this, CommonDetailActivity.class);
                in.putExtra("info", adapter.getChild(groupPosition, childPosition));
                in.putExtra("type", CommonDetailActivity.DYKT);
                in.putExtra("title", "理论学习");
                startActivity(in);
                // Returning true marks the child click as handled.
                return true;
            }
        });
        expendView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click stops taps from collapsing groups, so the groups
                // stay as load expanded them.
                return true;
            }
        });
        load(CachePolicy.CacheAndRemote);
    }

    void load(CachePolicy policy) {
        Request.build().setContext(LilunxuexiActivity.this).setCachePolicy(policy).setUrl("/classrooms/home/list").setResponse(new Response<List<LLXXType>>() {
            @Override
            public void ok(Header[] headers, List<LLXXType> response) {
                // Clearing first means an empty or null response leaves an empty list instead of
                // the previous data.
                llxxs.clear();
                if (Utils.notEmptyList(response)) {
                    llxxs.addAll(response);
                }
                // Expands each group, for example groups 0, 1 and 2 when three are returned.
                for (int i = 0; i < llxxs.size(); i++) {
                    expendView.expandGroup(i);
                }
                adapter.notifyDataSetChanged();
                // The spinner is stopped on success, on error and on disconnect, so a refresh
                // always ends.
                if (srlMain.isRefreshing()) {
                    srlMain.setRefreshing(false);
                }
            }

            @Override
            public void no(Header[] headers, String error) {
                if (srlMain.isRefreshing()) {
                    srlMain.setRefreshing(false);
                }
            }

            @Override
            public void disconnected(Context context) {
                super.disconnected(context);
                if (srlMain.isRefreshing()) {
                    srlMain.setRefreshing(false);
                }
            }
        }).done();
    }
}
