/*
 * Shows grouped SHYK records from /activities/home in an always-expanded list, with
 * pull-to-refresh and an add button. onCreate binds the views, sets up the adapter and listeners,
 * loads with CacheAndRemote and registers a local receiver; both the receiver and a swipe reload
 * with IgnoreCache. Each successful load replaces the shyks list, expands every group and notifies
 * the adapter. Group headers lead to a per-type list, children to a detail screen and the add
 * button to SHYKAddActivity; the receiver is unregistered in onDestroy.
 */
package com.allevo.exam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.adapter.LSHYKAdapter;
import com.allevo.exam.model.SHYK;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class LSHYKActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.expend_view)
    ExpandableListView expendView;
    @Bind(R.id.srl_main)
    SwipeRefreshLayout srlMain;
    LSHYKAdapter adapter;
    List<SHYK> shyks = new ArrayList<>();
    /**
     * Reloads without the cache whenever a BroadCast.SHYK_ADD intent is sent through
     * LocalBroadcastManager, so the list picks up the change without a manual swipe.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load(CachePolicy.IgnoreCache);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanhuiyike);
        ButterKnife.bind(this);
        topTitle.setTitle("三会一课");
        Utils.wrapRefresh(srlMain);
        srlMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });
        // The add button shows only when the current user's id equals Utils.getOrgShuji(); a null
        // value hides it.
        if (Utils.getOrgShuji() != null && Utils.getOrgShuji().equals(Utils.getCurrentId())) {
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.GONE);
        }
        adapter = new LSHYKAdapter(shyks);
        // The adapter calls type(i) with a group index, and that group's name and type are passed
        // on to SHYKListActivity.
        adapter.handler = new LSHYKAdapter.IMoreHandler() {
            @Override
            public void type(int i) {
                Intent in = new Intent(LSHYKActivity.this, SHYKListActivity.class);
                in.putExtra("title", adapter.getGroup(i).name);
                in.putExtra("type", adapter.getGroup(i).type);
                startActivity(in);
            }
        };
        expendView.setAdapter(adapter);
        expendView.setGroupIndicator(null);
        // Returning true consumes the click, so tapping a header never collapses the groups that
        // load expands.
        expendView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        expendView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                Intent in = new Intent(LSHYKActivity.this, SHYKDetailActivity.class);
                in.putExtra("huodong", adapter.getChild(i, i1));
                startActivity(in);
                return true;
            }
        });
        load(CachePolicy.CacheAndRemote);
        // Registered after the first load is started; it must stay paired with the unregister in
        // onDestroy, or the receiver outlives the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(BroadCast.SHYK_ADD));
    }

    void load(CachePolicy policy) {
        Request.build().setContext(this).setCachePolicy(policy).setUrl("/activities/home").setResponse(new Response<List<SHYK>>() {
            @Override
            public void ok(Header[] headers, List<SHYK> list) {
                shyks.clear();
                if (Utils.notEmptyList(list)) {
                    shyks.addAll(list);
                }
                // Expands every group by index so that the children show without tapping, which
                // matches the blocked group clicks.
                for (int i = 0; i < shyks.size(); i++) {
                    expendView.expandGroup(i);
                }
                adapter.notifyDataSetChanged();
                // Each callback stops the spinner only if it is running, because a load started by
                // onCreate or the broadcast never started it.
                if (srlMain.isRefreshing()){
                    srlMain.setRefreshing(false);
                }
            }

            @Override
            public void no(Header[] headers, String error) {
                if (srlMain.isRefreshing()){
                    srlMain.setRefreshing(false);
                }
            }

            @Override
            public void disconnected(Context context) {
                super.disconnected(context);
                if (srlMain.isRefreshing()){
                    srlMain.setRefreshing(false);
                }
            }
        }).done();
    }


    @OnClick(R.id.iv_add)
    void add() {
        Intent in = new Intent(this, SHYKAddActivity.class);
        startActivity(in);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no broadcast reaches the activity once it is
        // destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
