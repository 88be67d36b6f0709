/*
 * Lists the organisation-building entries fetched from /org-constructions/BASIC. onCreateView
 * binds the views, hooks the adapter to the shared infos list, wires scroll, tap and
 * pull-to-refresh, then starts a load that may use the cache. load fills infos in place and
 * notifies the adapter; each response callback stops the refresh spinner unless the view has been
 * destroyed. Tapping an item opens CommonDetailActivity with that Info and a fixed type and title.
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

public class BasicFragment extends Fragment {

    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;

    /**
     * The adapter reads this same list, so load clears and refills it instead of assigning a new
     * one.
     */
    List<Info> infos = new ArrayList<>();
    CommonPureTextAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic, container, false);
        ButterKnife.bind(this, view);
        Utils.wrapRefresh(srlPapers);
        adapter = new CommonPureTextAdapter(infos);
        // With no items the list shows llEmptyPapers in its place.
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);
        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when the first row is at the very top: with
                // paddingTop 0, a first child whose top is 0 passes, and one scrolled to -12
                // fails.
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
                Intent in = new Intent(getActivity(), CommonDetailActivity.class);
                // The clicked Info goes to the detail screen together with the ZZJS type constant
                // and its title.
                in.putExtra("info", adapter.getItem(position));
                in.putExtra("type", CommonDetailActivity.ZZJS);
                in.putExtra("title", "组织建设");
                startActivity(in);
            }
        });
        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // A manual pull bypasses the cache so the list reflects the server.
               load(CachePolicy.IgnoreCache);
            }
        });
        // The first load may answer from cache and then from the server, so ok can run more than
        // once for one request.
        load(CachePolicy.CacheAndRemote);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Issues a GET for the BASIC list under the given cache policy and routes the outcome back
     * into infos and the spinner.
     */
    void load(CachePolicy policy) {
        Request.build()
                .setContext(getActivity())
                .setUrl("/org-constructions/BASIC")
                .setCachePolicy(policy)
                .setResponse(new Response<List<Info>>() {
                    @Override
                    public void ok(Header[] headers, List<Info> response) {
                        // srlPapers is null once the view was unbound, so a late response makes no
                        // changes.
                        if (srlPapers == null) return;
                        infos.clear();
                        // A null or empty response leaves the list cleared, which brings up the
                        // empty view.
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
                        // The base class handles the lost connection before the spinner is
                        // stopped.
                        super.disconnected(context);
                        srlPapers.setRefreshing(false);
                    }
                })
                .done();
    }

}
