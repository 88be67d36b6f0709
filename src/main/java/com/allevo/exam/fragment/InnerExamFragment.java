/*
 * Shows the exams fetched from /exams in a pull-to-refresh list, opens StartExamActivity for a
 * tapped exam, and reloads when a local EXAM_END broadcast arrives. onCreateView binds the views,
 * then calls init, which wires the listeners, starts the first load and registers the receiver.
 * onDestroyView unregisters the receiver and unbinds the views. Each network result refills the
 * shared exams list and stops the spinner, but returns early once srlPapers has been nulled by
 * unbinding.
 */
package com.allevo.exam.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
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
import com.allevo.exam.activity.StartExamActivity;
import com.allevo.exam.adapter.ExamAdapter;
import com.allevo.exam.model.Exam;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class InnerExamFragment extends Fragment {
    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;

    ExamAdapter examAdapter;
    /**
     * Backing list given to the adapter; each load clears and refills it in place, then notifies
     * the adapter.
     */
    List<Exam> exams = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inner_exam, container, false);

        // Must come before init, which uses the bound views at once.
        ButterKnife.bind(this, view);

        init();

        return view;
    }

    /**
     * Reloads while bypassing the cache whenever the EXAM_END broadcast registered in init is
     * delivered.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load(CachePolicy.IgnoreCache);
        }
    };

    @Override
    public void onDestroyView() {
        // Pairs with the registration in init, which runs again each time a new view is created.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroyView();

        // Runs the view binder's unbind, which nulls the fields that the load callbacks test.
        ButterKnife.unbind(this);
    }


    void init() {
        examAdapter = new ExamAdapter(exams);

        Utils.wrapRefresh(srlPapers);

        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(examAdapter);
        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Top test: item 0 is first visible and its view has not scrolled above the
                // padding. With paddingTop 8, a top of 8 enables refresh, while a top of 5 means
                // the list is partly scrolled.
                if (lvPapers.getChildCount() > 0
                        && (lvPapers.getFirstVisiblePosition() == 0
                        && lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop())) {
                    //如果最顶部的if条件判断为true即当前列表处于顶部时才允许下拉刷新
                    if (!srlPapers.isEnabled()) {
                        srlPapers.setEnabled(true);
                    }
                } else {
                    // Away from the top, refresh is switched off so a downward drag scrolls the
                    // list; a refresh already running is left enabled.
                    if (!srlPapers.isRefreshing() && srlPapers.isEnabled()) {
                        srlPapers.setEnabled(false);
                    }
                    // An empty list has no children, so it always lands in this branch; refresh is
                    // switched back on so the empty view can still be pulled.
                    if (examAdapter.getCount() == 0) {
                        // 不屏蔽下拉
                        srlPapers.setEnabled(true);
                    }
                }
            }
        });
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getActivity(), StartExamActivity.class);
                // Hands the tapped Exam to the next screen under the key "exam".
                in.putExtra("exam", examAdapter.getItem(position));
                startActivity(in);
            }
        });
        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });

        // The first load uses CacheAndRemote; swipes and broadcasts use IgnoreCache.
        load(CachePolicy.CacheAndRemote);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter(BroadCast.EXAM_END));
    }

    private void load(CachePolicy policy) {
        Request.build().setContext(getActivity())
                .setCachePolicy(policy)
                .setUrl("/exams")
                .setResponse(new Response<List<Exam>>() {
                    @Override
                    public void ok(Header[] headers, List<Exam> response) {
                        // The reply can arrive after onDestroyView; in that case the adapter and
                        // spinner are left alone.
                        if (srlPapers == null) return;
                        exams.clear();
                        // Only a response that passes notEmptyList is copied in; otherwise the
                        // list stays cleared and the empty view shows.
                        if (Utils.notEmptyList(response)) {
                            exams.addAll(response);
                        }
                        examAdapter.notifyDataSetChanged();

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
                        // Runs the default disconnect handling, then stops the spinner as the
                        // other outcomes do.
                        super.disconnected(context);
                        srlPapers.setRefreshing(false);
                    }
                }).done();
    }
}
