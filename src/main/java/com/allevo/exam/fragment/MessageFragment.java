/*
 * Shows the current user's member notices in a pull-to-refresh list loaded from the member notices
 * endpoint. It loads once when the view is created, and again, bypassing the cache, on a pull or
 * on a local MESSAGE broadcast. load's callbacks refill the shared messages list in place, notify
 * the adapter built on that list, and announce MESSAGE_LOAD. A scroll listener allows pulling only
 * at the list's top or when it is empty. An add button is shown or hidden, and routed, by the
 * user's organisation type and admin flag.
 */
package com.allevo.exam.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.activity.MessageDetailActivity;
import com.allevo.exam.activity.NoticeAddActivity;
import com.allevo.exam.activity.NoticeClassAddActivity;
import com.allevo.exam.activity.NoticeWKAddActivity;
import com.allevo.exam.adapter.MessageAdapter;
import com.allevo.exam.model.MessageMember;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.HTTPUtil;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment {
    private View view;
    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    private MessageAdapter adapter;
    /**
     * Backing list of the adapter; load clears and refills it rather than replacing it, so the
     * adapter always sees the current data.
     */
    private List<MessageMember> messages = new ArrayList<>();
    /**
     * Each MESSAGE broadcast forces a network reload that ignores the cache.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load(CachePolicy.IgnoreCache);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        Utils.wrapRefresh(srlPapers);
        adapter = new MessageAdapter(messages);
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);
        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The list counts as at its top only when a row exists, the first visible position
                // is 0 and that row's top is not above the padding. If the first row is scrolled
                // up by 10px, its top falls below paddingTop and the else branch disables pulling,
                // so the gesture scrolls the list instead.
                if (lvPapers.getChildCount() > 0 && lvPapers.getFirstVisiblePosition() == 0 &&
                        lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop()) {
                    if (!srlPapers.isEnabled()) {
                        srlPapers.setEnabled(true);
                    }
                } else {
                    // An active refresh keeps the layout enabled so its spinner is not cut off.
                    if (!srlPapers.isRefreshing() && srlPapers.isEnabled()) {
                        srlPapers.setEnabled(false);
                    }
                    // An empty list has no child rows, so the first branch can never match;
                    // re-enabling here lets an empty list still be pulled to reload.
                    if (adapter.getCount() == 0) {
                        srlPapers.setEnabled(true);
                    }
                }
            }
        });
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getActivity(), MessageDetailActivity.class);
                in.putExtra("msgMemberId", adapter.getItem(position).id);
                in.putExtra("message",adapter.getItem(position).notice);
                startActivity(in);
            }
        });
        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });
        // CacheAndRemote lets the cache callback show stored notices before the network reply
        // arrives.
        load(CachePolicy.CacheAndRemote);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter(BroadCast.MESSAGE));
        // The button shows for party committee organisations, for admins, or when
        // Utils.getOrgShuji() equals the current user id; the null check stops that comparison
        // from throwing.
        if("PARTY_COMMITTEE".equals(Utils.getOrgType()) || "YES".equals(Utils.getAdmin()) || (Utils.getOrgShuji()!=null&&Utils.getOrgShuji().equals(Utils.getCurrentId()))){
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.GONE);
        }
        return view;
    }

    @OnClick(R.id.iv_add)
    void add(){
        // For a user who does not match the first test, only the branch or class committee types
        // open a screen; any other type makes the click do nothing.
        if("PARTY_COMMITTEE".equals(Utils.getOrgType()) || "YES".equals(Utils.getAdmin())){
            startActivity(new Intent(getActivity(),NoticeAddActivity.class));
        } else {
            if("BRANCH_COMMITTEE".equals(Utils.getOrgType())){
                startActivity(new Intent(getActivity(),NoticeWKAddActivity.class));
            }
            if("CLASS_COMMITTEE".equals(Utils.getOrgType())){
                startActivity(new Intent(getActivity(),NoticeClassAddActivity.class));
            }
        }
    }

    /**
     * The URL embeds the current user id, and policy chooses whether cached data, network data or
     * both are delivered.
     */
    void load(CachePolicy policy) {
        Request.build().
                setContext(getActivity())
                .setUrl("/notices/" + Utils.getCurrentId() + "/member")
                .setCachePolicy(policy)
                .setResponse(new Response<List<MessageMember>>() {
                    @Override
                    public void ok(Header[] headers, List<MessageMember> response) {
                        // srlPapers is nulled by unbind, so replies that arrive after the view is
                        // destroyed are dropped here.
                        if (srlPapers == null) return;
                        messages.clear();
                        // A null or empty response leaves the list cleared, which brings up the
                        // empty view.
                        if (Utils.notEmptyList(response)) {
                            messages.addAll(response);
                        }
                        adapter.notifyDataSetChanged();
                        srlPapers.setRefreshing(false);
                        // MESSAGE_LOAD differs from the MESSAGE action this fragment listens for,
                        // so announcing a load does not trigger another reload.
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(BroadCast.MESSAGE_LOAD));
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        if (srlPapers == null) return;
                        srlPapers.setRefreshing(false);
                    }

                    @Override
                    public void cache(String response) {
                        if (srlPapers == null) return;
                        // Cached data arrives as raw JSON and is parsed with the shared Gson
                        // instance into the same list type as a network reply.
                        List<MessageMember> cached = HTTPUtil.gson.fromJson(response, new TypeToken<List<MessageMember>>() {
                        }.getType());
                        messages.clear();
                        if (Utils.notEmptyList(cached)) {
                            messages.addAll(cached);
                        }
                        adapter.notifyDataSetChanged();
                        srlPapers.setRefreshing(false);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(BroadCast.MESSAGE_LOAD));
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
    public void onDestroyView() {
        // Unregistering here matches the registration in onCreateView, so each view lifetime has
        // exactly one receiver.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroyView();
        // Unbinding nulls the bound views, which is the state that the null checks in load's
        // callbacks detect.
        ButterKnife.unbind(this);
    }
}
