/*
 * Lists finished exams from the /exams?status=END endpoint, with an empty view and
 * pull-to-refresh, and opens ExamDetailActivity for a tapped row. init binds the adapter to the
 * shared exams list, installs the listeners and issues a first request with the builder's default
 * cache policy. Each pull calls refresh, which repeats the request with IgnoreCache. Both paths
 * clear and refill exams in place before notifying the adapter. The scroll listener leaves the
 * refresh gesture on only when the list is at its top or empty.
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
import com.allevo.exam.activity.ExamDetailActivity;
import com.allevo.exam.adapter.ExamHistoryAdapter;
import com.allevo.exam.model.Exam;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ExamHistoryFragment extends Fragment {


    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;

    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;
    private ExamHistoryAdapter examAdapter;

    /**
     * This list is shared between the adapter and both requests; it is cleared and refilled but
     * never reassigned.
     */
    private List<Exam> exams = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_history, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        Utils.wrapRefresh(srlPapers);
        examAdapter = new ExamHistoryAdapter(exams);
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(examAdapter);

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
                    if (examAdapter.getCount()==0) {
                        srlPapers.setEnabled(true);
                    }
                }
            }
        });
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getActivity(), ExamDetailActivity.class);
                // The tapped Exam goes to the detail screen under the key exam.
                in.putExtra("exam", examAdapter.getItem(position));
                startActivity(in);
            }
        });

        // A pull triggers refresh, and each of that request's three callbacks turns the spinner
        // off.
        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // This is the initial load at view creation. No cache policy is set, so the builder's
        // default applies, and the spinner is not touched.
        Request.build().setContext(getActivity())
                .setUrl("/exams?status=END")
                .setResponse(new Response<List<Exam>>() {
                    @Override
                    public void ok(Header[] headers, List<Exam> response) {
                        // The response replaces the whole list. When Utils.notEmptyList rejects
                        // the response, the list stays empty and llEmptyPapers shows.
                        exams.clear();
                        if (Utils.notEmptyList(response)) {
                            exams.addAll(response);
                        }
                        examAdapter.notifyDataSetChanged();
                    }

                    // A failure keeps whatever the list already holds.
                    @Override
                    public void no(Header[] headers, String error) {

                    }
                }).done();
    }

    private void refresh() {
        Request.build().setContext(getActivity())
                .setCachePolicy(CachePolicy.IgnoreCache)
                .setUrl("/exams?status=END")
                .setResponse(new Response<List<Exam>>() {
                    @Override
                    public void ok(Header[] headers, List<Exam> response) {
                        // unbind nulls srlPapers in onDestroyView, so a late response stops here
                        // instead of touching views.
                        if (srlPapers == null) return;
                        exams.clear();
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
                        // Runs the base disconnected handling first, then stops the spinner.
                        super.disconnected(context);
                        srlPapers.setRefreshing(false);
                    }
                }).done();
    }


    /**
     * Unbinding nulls the view fields, which the refresh callbacks test before using them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
