/*
 * Shows the communications under one category in a pull-to-refresh list and opens a detail screen
 * for a tapped entry. onCreate reads the category from the launching intent, binds the views,
 * wires the scroll, click and refresh listeners, and then calls load once. load requests that
 * category's entries, and its callbacks refill the infos list, notify the adapter and stop the
 * refresh spinner. The first load allows cached data, while a swipe-to-refresh skips the cache.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.adapter.CommonPureTextAdapter;
import com.allevo.exam.model.ClassType;
import com.allevo.exam.model.Info;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class THJLDetailActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;

    CommonPureTextAdapter adapter;
    List<Info> infos = new ArrayList<>();
    ClassType type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thjl_list);
        ButterKnife.bind(this);
        // The intent must carry a ClassType under "type". It is used right away: its name sets the
        // title here, and its id builds every request URL in load.
        type = getIntent().getParcelableExtra("type");
        topTitle.setTitle(Utils.Value(type.name));
        Utils.wrapRefresh(srlPapers);

        adapter = new CommonPureTextAdapter(infos);
        // While the adapter has no rows, the empty-papers layout is shown in place of the list.
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);
        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            // Pull-to-refresh is only enabled while the list is at its top or empty
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // The test needs the first row to be visible and its top edge not above the list's
                // top padding. For example, if the list is scrolled so that row 3 is first, the
                // gesture is turned off unless a refresh is already running.
                if (lvPapers.getChildCount() > 0 && lvPapers.getFirstVisiblePosition() == 0 && lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop()) {
                    if (!srlPapers.isEnabled())
                        srlPapers.setEnabled(true);
                } else {
                    if (!srlPapers.isRefreshing() && srlPapers.isEnabled())
                        srlPapers.setEnabled(false);
                    // An empty list has no child views, so it always falls into this branch.
                    // Re-enabling here keeps a pull available to retry after an empty load.
                    if (adapter.getCount() == 0)
                        srlPapers.setEnabled(true);
                }
            }
        });
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent in = new Intent(THJLDetailActivity.this, CommonDetailActivity.class);
                // The tapped position indexes the adapter directly, and the item there is passed
                // on under "info" together with fixed "type" and "title" extras.
                in.putExtra("info", adapter.getItem(position));
                in.putExtra("type", "communication" );
                in.putExtra("title", "体会交流" );
                startActivity(in);
            }
        });

        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);

            }
        });

        // The initial load may show cached content; later pulls use IgnoreCache instead.
        load(CachePolicy.CacheAndRemote);
    }

    /**
     * Sends one request with the given cache policy. Every outcome, whether success, server error
     * or no connection, turns the refresh spinner off so it cannot stay spinning.
     */
    void load(CachePolicy policy){
        Request.build().setContext(this).setUrl("/communications/" + type.id + "/type").setCachePolicy(policy).setResponse(new Response<List<Info>>() {
            @Override
            public void ok(Header[] headers, List<Info> response) {
                // Clearing first means a null or empty response leaves no stale rows, and the
                // empty view takes over.
                infos.clear();
                if(Utils.notEmptyList(response))
                    infos.addAll(response);
                adapter.notifyDataSetChanged();
                srlPapers.setRefreshing(false);
            }

            @Override
            public void no(Header[] headers, String error) {
                srlPapers.setRefreshing(false);
            }

            @Override
            public void disconnected(Context context) {
                super.disconnected(context);
                srlPapers.setRefreshing(false);
            }
        }).done();

    }
}
