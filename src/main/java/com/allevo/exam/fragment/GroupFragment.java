/*
 * Lists Info entries from the /org-constructions/GROUP endpoint, with pull-to-refresh and an empty
 * view, and opens CommonDetailActivity for a tapped row. All wiring happens directly in
 * onCreateView, which ends by calling load with CacheAndRemote, and each pull calls load with
 * IgnoreCache. On success load replaces the shared infos list in place and notifies the adapter.
 * It stops the spinner on success, failure or disconnect, and skips everything once unbind has
 * nulled srlPapers.
 */
package com.allevo.exam.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.allevo.exam.activity.CommonDetailActivity;
import com.allevo.exam.adapter.CommonPureTextAdapter;
import com.allevo.exam.model.Info;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends Fragment {
    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;
    CommonPureTextAdapter adapter;
    /**
     * This list is handed to the adapter once, then only cleared and refilled in place and never
     * reassigned.
     */
    List<Info> infos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        ButterKnife.bind(this, view);
        Utils.wrapRefresh(srlPapers);
        adapter = new CommonPureTextAdapter(infos);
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
                Intent in = new Intent(getActivity(), CommonDetailActivity.class);
                // Besides the tapped item, the detail screen receives the type constant
                // CommonDetailActivity.ZZJS and a fixed title string.
                in.putExtra("info", adapter.getItem(position));
                in.putExtra("type", CommonDetailActivity.ZZJS);
                in.putExtra("title", "组织建设");
                startActivity(in);
            }
        });

        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });
        // The first load uses CacheAndRemote. The spinner is not switched on here, though each
        // callback switches it off.
        load(CachePolicy.CacheAndRemote);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Fetches the list with the given cache policy and applies the result to infos, the adapter
     * and the spinner.
     */
    void load(CachePolicy policy) {
        Request.build().setContext(getActivity())
                .setUrl("/org-constructions/GROUP")
                .setCachePolicy(policy)
                .setResponse(new Response<List<Info>>() {
                    @Override
                    public void ok(Header[] headers, List<Info> response) {
                        // unbind nulls srlPapers in onDestroyView, so a response arriving after
                        // the view is gone returns before touching views or the list.
                        if (srlPapers == null) return;
                        // The list is cleared, then filled only when Utils.notEmptyList accepts
                        // the response. So an empty response leaves the adapter empty and the
                        // empty view showing.
                        infos.clear();
                        if (Utils.notEmptyList(response)) {
                            infos.addAll(response);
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
}
