/*
 * Lists DK-type activities for the current organisation in a lazily loaded page. onCreateView
 * binds the views, and init wires the adapter, scroll, tap and pull-to-refresh handlers, then
 * shows cached data only. A fresh server fetch waits for the base class's first-visibility hook or
 * a pull. load turns the spinner on, fetches /activities/{orgId}/DK and refills the shared
 * huodongs list, and every callback stops the spinner unless the view is gone. Tapping a row opens
 * SHYKDetailActivity with that Huodong.
 */
package com.allevo.exam.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.activity.SHYKDetailActivity;
import com.allevo.exam.adapter.HuodongAdapter;
import com.allevo.exam.model.Huodong;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class DKFragment extends LazyLoadFragment {

    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;

    HuodongAdapter adapter;

    /**
     * The adapter shares this list, so responses clear and refill it in place and never replace
     * it.
     */
    List<Huodong> huodongs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dk, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }


    private void init() {
        Utils.wrapRefresh(srlPapers);
        adapter = new HuodongAdapter(huodongs);
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);
        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same top-of-list test as the other list pages: refresh is allowed only when the
                // first row's top sits at or below the list's top padding.
                if (lvPapers.getChildCount() > 0 && lvPapers.getFirstVisiblePosition() == 0 && lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop()) {
                    //开启下拉刷新功能
                    if (!srlPapers.isEnabled()) {
                        srlPapers.setEnabled(true);
                    }
                } else {
                    //不在最顶部不让下拉刷新
                    if (!srlPapers.isRefreshing() && srlPapers.isEnabled()) {
                        srlPapers.setEnabled(false);
                    }
                    //如果列表为空，也应该开启下拉刷新功能
                    if (adapter.getCount() == 0) {
                        srlPapers.setEnabled(true);
                    }
                }
            }
        });
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getActivity(), SHYKDetailActivity.class);
                // The tapped Huodong goes to the detail screen as the "huodong" extra.
                in.putExtra("huodong", adapter.getItem(position));
                startActivity(in);
            }
        });
        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });
        // The cache-only load fills the list at once without a network call; the server fetch
        // comes from onFragmentFirstVisible.
        load(CachePolicy.CacheOnly);
    }

    private void load(CachePolicy policy) {
        // The spinner is switched on before every request, including the cache-only one, and the
        // callbacks below switch it off.
        if (!srlPapers.isRefreshing()) {
            srlPapers.setRefreshing(true);
        }
        Request.build()
                .setContext(getActivity())
                .setUrl("/activities/" + Utils.getOrgId() + "/DK")
                .setCachePolicy(policy)
                .setResponse(new Response<List<Huodong>>() {
                    @Override
                    public void ok(Header[] headers, List<Huodong> response) {
                        // A response that arrives after unbinding finds srlPapers null and leaves
                        // the list unchanged.
                        if (srlPapers == null) return;
                        huodongs.clear();
                        // A null or empty response leaves the list cleared, which shows the empty
                        // view.
                        if (Utils.notEmptyList(response)) {
                            huodongs.addAll(response);
                        }
                        adapter.notifyDataSetChanged();
                        srlPapers.setRefreshing(false);
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        if (srlPapers == null) return;
                        srlPapers.setRefreshing(false);
                    }

                    @Override
                    public void disconnected(Context context) {
                        if (srlPapers == null) return;
                        // The base class handles the lost connection before the spinner is turned
                        // off.
                        super.disconnected(context);
                        srlPapers.setRefreshing(false);
                    }
                })
                .done();
    }


    /**
     * Overrides the base class's first-visibility hook to fetch from the server, skipping the
     * cache used at creation.
     */
    @Override
    protected void onFragmentFirstVisible() {
        load(CachePolicy.IgnoreCache);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views, which is what the response callbacks test through srlPapers.
        ButterKnife.unbind(this);
    }
}
