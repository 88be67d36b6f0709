/*
 * Shows a list of Huodong items fetched from an organisation-specific activities endpoint, with
 * pull-to-refresh and an empty view. onCreateView binds the views and runs init, which wires the
 * adapter and listeners and starts a load with CacheOnly. The LazyLoadFragment hook
 * onFragmentFirstVisible loads again with IgnoreCache, and so does each pull. Every load clears
 * and refills the shared huodongs list, which the adapter was built on, then notifies the adapter.
 * The scroll listener leaves the refresh gesture on only when the list is at its top or empty.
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

public class DYDHFragment extends LazyLoadFragment {
    @Bind(R.id.lv_papers)
    ListView                 lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout             llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout       srlPapers;
    HuodongAdapter           adapter;
    /**
     * This list is handed to the adapter once, then only cleared and refilled in place and never
     * reassigned.
     */
    List<Huodong>            huodongs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dydh, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        Utils.wrapRefresh(srlPapers);
        adapter = new HuodongAdapter(huodongs);
        // While the adapter reports no items, the ListView shows llEmptyPapers in place of the
        // rows.
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);

        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //判断ListView是否在顶部,处理ListView的上拉刷新和SwipRefreshLayout的兼容性
                boolean enable = false;
                // With no child views laid out, enable stays false. Otherwise the list counts as
                // at its top only if position 0 is first and its top edge is not above the
                // padding. For example, a top of 0 with padding 0 enables the gesture, while a top
                // of -30 after a small scroll disables it.
                if (lvPapers.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lvPapers.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop();
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                if (enable) {
                    if (!srlPapers.isEnabled()) {
                        srlPapers.setEnabled(true);
                    }
                } else {
                    //ListView不在顶部且未在刷新时,禁用下拉刷新
                    if (!srlPapers.isRefreshing()) {
                        if (srlPapers.isEnabled()) {
                            srlPapers.setEnabled(false);
                        }
                    }
                    // This check runs after the disabling step, so an empty list always keeps the
                    // refresh gesture available even though it has no rows to be at the top.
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
                // The tapped item goes to the detail screen under the key huodong, so the position
                // must index the adapter's current data.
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

    private void load(CachePolicy cachePolicy) {
        // This shows the spinner for loads started in code too. On a pull the layout is already
        // refreshing, so the guard avoids setting it twice.
        if (!srlPapers.isRefreshing()) {
            srlPapers.setRefreshing(true);
        }
        Request.build().setContext(getActivity())
                .setUrl("/activities/" + Utils.getOrgId() + "/DYDH")
                .setCachePolicy(cachePolicy)
                .setResponse(new Response<List<Huodong>>() {
                    @Override
                    public void ok(Header[] headers, List<Huodong> response) {
                        // unbind nulls srlPapers in onDestroyView, so a response arriving after
                        // the view is gone returns before touching views or the list.
                        if (srlPapers == null) return;
                        huodongs.clear();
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
                        // Runs the base disconnected handling first, then stops the spinner.
                        super.disconnected(context);
                        srlPapers.setRefreshing(false);
                    }
                }).done();
    }

    @Override
    protected void onFragmentFirstVisible() {
        load(CachePolicy.IgnoreCache);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
