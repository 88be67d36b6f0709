/*
 * Lists records from /jitixuexis-mobile in an expandable list, sorted newest first, with every
 * group kept expanded. Tapping a child opens CommonDetailActivity for that entry, and the
 * adapter's handler opens JitixuexiDetailActivity for a group. The list loads once at start with
 * cache and remote, and again ignoring the cache on pull-to-refresh or when a local broadcast with
 * action BroadCast.THJL_ADD arrives. The receiver is registered in init and unregistered in
 * onDestroy. Every response path stops the refresh spinner.
 */
package com.allevo.exam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.adapter.JTXXAdapter;
import com.allevo.exam.model.ClassType;
import com.allevo.exam.model.LLXXType;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JitixuexiActivity extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;

    @Bind(R.id.expend_view)
    ExpandableListView expendView;

    @Bind(R.id.srl_main)
    SwipeRefreshLayout srlMain;

    /**
     * load clears and refills this same list in place instead of replacing it, then notifies the
     * adapter that was built with it.
     */
    List<LLXXType> llxxs = new ArrayList<>();

    JTXXAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jtxx);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        topTitle.setTitle("党委中心组集体学习");
        Utils.wrapRefresh(srlMain);
        srlMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });
        // Removes the default expand and collapse arrow, since groups never collapse.
        expendView.setGroupIndicator(null);
        adapter = new JTXXAdapter(llxxs);
        expendView.setAdapter(adapter);
        // Passes the group's id and name on as a ClassType under the "type" extra.
        adapter.handler = new JTXXAdapter.IMoreHandler() {
            @Override
            public void type(int pos) {
                LLXXType t = adapter.getGroup(pos);
                ClassType type = new ClassType();
                type.id = t.id;
                type.name = t.name;
                Intent in = new Intent(JitixuexiActivity.this,JitixuexiDetailActivity.class);
                in.putExtra("type",type);
                startActivity(in);
            }
        };

        expendView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent in = new Intent(JitixuexiActivity.this, CommonDetailActivity.class);
                in.putExtra("info", adapter.getChild(groupPosition, childPosition));
                in.putExtra("type", CommonDetailActivity.JTXX);
                in.putExtra("title","党委中心组集体学习");
                startActivity(in);
                // Returning true marks the click as handled.
                return true;
            }
        });

        expendView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group tap, so groups cannot be collapsed by hand
                // and stay open after each load.
                return true;
            }
        });

        // The first load uses cache and remote; refresh and broadcast reloads ignore the cache.
        load(CachePolicy.CacheAndRemote);

        // The receiver field is set at construction, so it already exists when it is registered
        // here.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,new IntentFilter(BroadCast.THJL_ADD));

    }

    /**
     * Reloads the list, ignoring the cache, whenever the local broadcast arrives.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load(CachePolicy.IgnoreCache);
        }
    };

    /**
     * Fetches the list under the given cache policy, sorts it and refreshes the expanded view.
     */
    void load(CachePolicy policy) {
        Request.build()
                .setContext(this)
                .setCachePolicy(policy)
                .setUrl("/jitixuexis-mobile")
                .setResponse(new Response<List<LLXXType>>() {
                    @Override
                    public void ok(Header[] headers, List<LLXXType> response) {
                        // The list is cleared even when the response is null or empty, so such a
                        // response leaves an empty list.
                        llxxs.clear();
                        if(Utils.notEmptyList(response)) {
                            Collections.sort(response, new Comparator<LLXXType>() {
                                @Override
                                public int compare(LLXXType left, LLXXType right) {
                                    // Sorts in descending order of created_at: for left 100 and
                                    // right 200 the result is 100, which places the newer entry,
                                    // 200, first.
                                    return right.created_at - left.created_at;
                                }
                            });
                            llxxs.addAll(response);
                        }
                        // Expands one group for every entry in the list.
                        for (int i = 0; i < llxxs.size(); i++) {// 默认全部展开
                            expendView.expandGroup(i);
                        }
                        adapter.notifyDataSetChanged();
                        // The spinner is only showing after a pull-to-refresh, so it is stopped
                        // only when it is running.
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
                        // The base handling runs first, then the spinner is stopped as on the
                        // other paths.
                        super.disconnected(context);
                        if (srlMain.isRefreshing()) {
                            srlMain.setRefreshing(false);
                        }
                    }
                }).done();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the registration in init, so a broadcast after destruction
        // no longer starts a load for this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
