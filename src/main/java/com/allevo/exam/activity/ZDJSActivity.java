/*
 * Shows an expandable list of groups loaded from /systems-mobile, where a child opens a detail
 * screen and a group's more action opens a list screen for that group. init wires the adapter, the
 * click listeners and the pull-to-refresh gesture, then starts the first load. load clears and
 * refills llxxs, the list handed to the adapter, expands every group and notifies the adapter.
 * Group taps are consumed, so groups stay as load left them.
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
import com.allevo.exam.adapter.ZDJSAdapter;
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

public class ZDJSActivity extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;

    @Bind(R.id.expend_view)
    ExpandableListView expendView;
    @Bind(R.id.srl_main)
    SwipeRefreshLayout srlMain;

    /**
     * Handed to the adapter in init and refilled in place by load, so the adapter keeps the same
     * list object.
     */
    List<LLXXType> llxxs = new ArrayList<LLXXType>();
    ZDJSAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zdjs);
        ButterKnife.bind(this);
        init();
    }

    void init(){
        topTitle.setTitle("制度建设");
        Utils.wrapRefresh(srlMain);
        srlMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });
        // Removes the default expand arrow, since group clicks are consumed below and groups can't
        // be collapsed.
        expendView.setGroupIndicator(null);
        adapter = new ZDJSAdapter(llxxs);
        expendView.setAdapter(adapter);
        // The adapter calls this with a group position. The group's id and name are copied into a
        // ClassType and sent as the "type" extra, which ZhidujiansheActivity reads for its URL and
        // title.
        adapter.handler = new ZDJSAdapter.IMoreHandler() {
            @Override
            public void type(int pos) {
                final LLXXType t = adapter.getGroup(pos);
                ClassType type = new ClassType();
                type.id = t.id;
                type.name = t.name;
                final Intent in = new Intent(ZDJSActivity.this, ZhidujiansheActivity.class);
                in.putExtra("type", type);
                startActivity(in);
            }
        };
        expendView.setOnChildClickListener( new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                final Intent in = new Intent(ZDJSActivity.this, CommonDetailActivity.class);
                in.putExtra("info", adapter.getChild(groupPosition,childPosition));
                in.putExtra("type","system");
                in.putExtra("title","制度建设");
                startActivity(in);
                return true;
            }
        });
        expendView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so a group neither collapses nor re-expands.
                return true;
            }
        });
        // The first load passes CacheAndRemote, while a pull passes IgnoreCache through the
        // listener above.
        load(CachePolicy.CacheAndRemote);
    }

    void load(CachePolicy policy){
        Request.build().setContext(this).setCachePolicy(policy).setUrl("/systems-mobile").setResponse(new Response<List<LLXXType>>() {
            @Override
            public void ok(Header[] headers, List<LLXXType> response) {
                // Cleared first so that a null or empty response shows no rows instead of stale
                // ones.
                llxxs.clear();
                if (Utils.notEmptyList(response)){
                    llxxs.addAll(response);
                }
                // Loops over the refilled list, not the response, which is null for an empty body.
                for(int i=0;i<llxxs.size();i++){
                    expendView.expandGroup(i);
                }
                adapter.notifyDataSetChanged();
                // Only stops the spinner if one is showing, because the first load runs without a
                // pull.
                if (srlMain.isRefreshing())srlMain.setRefreshing(false);
            }

            @Override
            public void no(Header[] headers, String error) {
                // On failure the previous rows stay on screen and only the spinner stops.
                if (srlMain.isRefreshing())srlMain.setRefreshing(false);
            }

            @Override
            public void disconnected(Context context) {
                super.disconnected(context);
                if (srlMain.isRefreshing())srlMain.setRefreshing(false);
            }
        }).done();
    }
}
