/*
 * Shows a pull-to-refresh list of Huodong items fetched from "/activities/{orgId}/ZZLL".
 * onCreateView binds the views and runs init, which wires the adapter and listeners and starts a
 * cache-only load. onFragmentFirstVisible and each swipe then reload with IgnoreCache. Every reply
 * refills the shared huodongs list and stops the spinner. onDestroyView nulls the views, so
 * replies that arrive later are ignored.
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

public class ZZLLFragment extends LazyLoadFragment {
    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;
    HuodongAdapter adapter;
    /**
     * Backing list handed to the adapter in init; the load callbacks clear and refill this same
     * instance rather than replacing it.
     */
    List<Huodong> huodongs = new ArrayList<Huodong>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zzll, container, false);
        // Binding has to come before init, because init uses lvPapers, llEmptyPapers and srlPapers
        // straight away.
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
                // Pull-to-refresh is only allowed while the list is scrolled to its top
                boolean enable = lvPapers.getChildCount() > 0 && (lvPapers.getFirstVisiblePosition() == 0) && (lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop());
                // Checking the child count first keeps getChildAt(0) from being read on an empty
                // list. For example, a first child at top 0 with padding 0 keeps the swipe
                // enabled; after scrolling to top -40 it is disabled unless a refresh is running.
                if (enable) {
                    if(!srlPapers.isEnabled()) {
                        srlPapers.setEnabled(true);
                    }
                } else {
                    if (!srlPapers.isRefreshing() && srlPapers.isEnabled()) {
                        srlPapers.setEnabled(false);
                    }
                    // An empty adapter has no children, so it never passes the top test; the swipe
                    // is re-enabled here so an empty list can still be refreshed.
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

        load(CachePolicy.CacheOnly);
    }

    private void load(CachePolicy policy) {
        // A swipe has already started the spinner, so it is only turned on here when load is
        // called from init or onFragmentFirstVisible.
        if (!srlPapers.isRefreshing()) {
            srlPapers.setRefreshing(true);
        }
        Request.build().setContext(getActivity())
                .setUrl("/activities/" + Utils.getOrgId() + "/ZZLL")
                .setCachePolicy(policy)
                .setResponse(new Response<List<Huodong>>() {
                    @Override
                    public void ok(Header[] headers, List<Huodong> response) {
                        // ButterKnife.unbind in onDestroyView sets srlPapers to null, so a reply
                        // arriving after the view is gone is dropped.
                        if (srlPapers == null) return;
                        huodongs.clear();
                        // When the response fails Utils.notEmptyList, huodongs stays cleared and
                        // the list shows llEmptyPapers.
                        if (Utils.notEmptyList(response)) {
                            huodongs.addAll(response);
                        }
                        adapter.notifyDataSetChanged();
                        srlPapers.setRefreshing(false);
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        if (srlPapers == null) return;
                        // On an error the previously shown items are kept; only the spinner stops.
                        srlPapers.setRefreshing(false);
                    }

                    @Override
                    public void disconnected(Context context) {
                        if (srlPapers == null) return;
                        super.disconnected(context);
                        srlPapers.setRefreshing(false);
                    }
                })
                .done();
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Replaces what the cache-only load in init displayed with a fetch that ignores the cache.
        load(CachePolicy.IgnoreCache);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
