/*
 * Shows a pull-to-refresh list of Info items from the "/styles" endpoint and opens a detail screen
 * for the tapped item. onCreate wires the views, adapter and listeners, then starts the first
 * load. Each load response rewrites the infos list the adapter was built with, notifies the
 * adapter and stops the refresh spinner. A scroll listener lets the swipe gesture start only when
 * the list is at its top or is empty.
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
import com.allevo.exam.adapter.CommonTextImageAdapter;
import com.allevo.exam.model.Info;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class DangyuanfengcaiActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;

    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;

    CommonTextImageAdapter adapter;
    /**
     * load changes this list in place rather than reassigning it, and then calls
     * notifyDataSetChanged.
     */
    List<Info> infos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dangyuanfengcai);
        ButterKnife.bind(this);

        topTitle.setTitle("党员风采");
        Utils.wrapRefresh(srlPapers);
        adapter = new CommonTextImageAdapter(infos);

        // While the adapter reports zero rows, the list is hidden and llEmptyPapers is shown in
        // its place.
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);

        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // The list counts as at its top only when a row is laid out, the first visible row
                // is position 0, and that row's top has not moved above the top padding. Checking
                // the child count first keeps getChildAt(0) from being read when no row exists.
                if (lvPapers.getChildCount() > 0 && lvPapers.getFirstVisiblePosition() == 0 && lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop()) {
                    if (!srlPapers.isEnabled())
                        srlPapers.setEnabled(true);
                } else {
                    // Away from the top, swipe is turned off so scrolling up does not start a
                    // refresh, unless a refresh is already running. An empty adapter turns swipe
                    // back on so the empty view can still be pulled.
                    if (!srlPapers.isRefreshing() && srlPapers.isEnabled())
                        srlPapers.setEnabled(false);
                    if (adapter.getCount() == 0)
                        srlPapers.setEnabled(true);
                }
            }
        });

        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent in = new Intent(DangyuanfengcaiActivity.this, CommonDetailActivity.class);
                in.putExtra("info", adapter.getItem(i));
                in.putExtra("type", CommonDetailActivity.DYFC);
                in.putExtra("title", "党员风采");
                startActivity(in);
            }
        });

        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });
        load(CachePolicy.CacheAndRemote);
    }

    void load(CachePolicy policy) {
        Request.build().setContext(this).setUrl("/styles").setCachePolicy(policy).setResponse(new Response<List<Info>>() {
            @Override
            public void ok(Header[] headers, List<Info> response) {
                // Clearing first makes each response replace the list rather than add to it. A
                // null or empty response leaves the list empty, so the empty view appears.
                infos.clear();
                if (Utils.notEmptyList(response))
                    infos.addAll(response);
                adapter.notifyDataSetChanged();
                // All three callbacks stop the spinner, so a pull ends its animation on success,
                // on server failure and with no connection.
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
