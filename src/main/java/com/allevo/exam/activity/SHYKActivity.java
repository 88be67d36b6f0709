/*
 * Lists activity groups from /activities/home in a fully expanded list with pull-to-refresh.
 * load() refills the shared shyks list and is called from three places: from onCreate with
 * CacheAndRemote, and with IgnoreCache from both the refresh gesture and the SHYK_ADD local
 * broadcast. Tapping a child opens either the group's full list or that item's detail. The add
 * icon opens SHYKAddActivity. The broadcast receiver is registered at the end of onCreate and
 * unregistered in onDestroy.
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
import com.allevo.exam.adapter.SHYKAdapter;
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

public class SHYKActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.expend_view)
    ExpandableListView expendView;
    @Bind(R.id.srl_main)
    SwipeRefreshLayout srlMain;

    SHYKAdapter adapter;

    /**
     * Backing list shared with SHYKAdapter; load() refills it in place, so the adapter keeps
     * reading the same instance.
     */
    List<SHYK> shyks = new ArrayList<>();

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
        // The add icon is visible only when getOrgShuji() is non-null and equal to the current id;
        // a null value hides it.
        if (Utils.getOrgShuji() != null && Utils.getOrgShuji().equals(Utils.getCurrentId())) {
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.GONE);
        }
        adapter = new SHYKAdapter(shyks);
        expendView.setAdapter(adapter);
        // Passing null removes the list's default expand and collapse indicator.
        expendView.setGroupIndicator(null);
        expendView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child index 2 opens SHYKListActivity with the group's name and type as extras.
                // Every other child index opens SHYKDetailActivity with that child's object under
                // "huodong". Returning false leaves the click unconsumed.
                if (childPosition == 2) {
                    Intent in = new Intent(SHYKActivity.this, SHYKListActivity.class);
                    in.putExtra("title", adapter.getGroup(groupPosition).name);
                    in.putExtra("type", adapter.getGroup(groupPosition).type);
                    startActivity(in);
                } else {
                    Intent in = new Intent(SHYKActivity.this, SHYKDetailActivity.class);
                    in.putExtra("huodong", adapter.getChild(groupPosition, childPosition));
                    startActivity(in);
                }
                return false;
            }
        });
        // The first load accepts cached data. The receiver is registered only after the adapter is
        // attached, because its callback calls load().
        load(CachePolicy.CacheAndRemote);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(BroadCast.SHYK_ADD));
    }

    /**
     * Each of the three callbacks stops the refresh spinner if it is running, so a failed or
     * offline request does not leave it spinning.
     */
    void load(CachePolicy policy) {
        Request.build().setContext(this).setCachePolicy(policy).setUrl("/activities/home").setResponse(new Response<List<SHYK>>() {
            @Override
            public void ok(Header[] headers, List<SHYK> response) {
                shyks.clear();
                if (Utils.notEmptyList(response)) {
                    shyks.addAll(response);
                }
                // Groups are expanded by index, up to the new list size, before the adapter is
                // notified. A null or empty response clears the list and expands nothing.
                for (int i = 0; i < shyks.size(); i++) {
                    expendView.expandGroup(i);
                }
                adapter.notifyDataSetChanged();
                if (srlMain.isRefreshing())
                    srlMain.setRefreshing(false);
            }

            @Override
            public void no(Header[] headers, String error) {
                if (srlMain.isRefreshing())
                    srlMain.setRefreshing(false);
            }

            @Override
            public void disconnected(Context context) {
                super.disconnected(context);
                if (srlMain.isRefreshing())
                    srlMain.setRefreshing(false);
            }
        }).done();
    }

    @OnClick(R.id.iv_add)
    void add() {
        Intent in = new Intent(this, SHYKAddActivity.class);
        startActivity(in);
    }

    /**
     * The receiver is created by a field initializer when the activity is constructed, so it
     * already exists when onCreate registers it, even though it is declared further down.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load(CachePolicy.IgnoreCache);
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy() stops the broadcast from calling load() on an
        // activity that is being destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
