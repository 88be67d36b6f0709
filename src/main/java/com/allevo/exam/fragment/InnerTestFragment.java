/*
 * Lists question types from /test-types with pull to refresh and, once the user confirms a type,
 * builds a practice test. It fetches that type's question ids, samples up to 50 distinct ones at
 * random, posts them with the current examinee id to /test and opens TestActivity with the
 * returned Test. onCreateView binds the views and calls init, which wires the listeners and starts
 * the first load; onDestroyView unbinds. The host must be a MainActivity, whose dialog stays shown
 * while the ids are fetched. Callbacks return early when the fragment is detached or its views are
 * unbound.
 */
package com.allevo.exam.fragment;

import android.app.Dialog;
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
import com.allevo.exam.activity.MainActivity;
import com.allevo.exam.activity.TestActivity;
import com.allevo.exam.adapter.TestTypeAdapter;
import com.allevo.exam.model.ClassType;
import com.allevo.exam.model.Test;
import com.allevo.exam.ui.CommonDialog;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class InnerTestFragment extends Fragment {
    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;

    private TestTypeAdapter adapter;
    /**
     * Backing list for the adapter; each successful load clears it and refills it.
     */
    List<ClassType> types = new ArrayList<>();

    /**
     * One generator, reused for every sampling of question ids in handle.
     */
    Random random = new Random();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inner_test, container, false);

        ButterKnife.bind(this, view);

        init();

        return view;
    }

    void init() {
        adapter = new TestTypeAdapter(types);

        Utils.wrapRefresh(srlPapers);

        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);
        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Same top-of-list rule as the exam list: refresh is allowed only when item 0 is
                // visible and its top sits at or below the list padding.
                if (lvPapers.getChildCount() > 0
                        && (lvPapers.getFirstVisiblePosition() == 0
                        && lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop())) {
                    //如果最顶部的if条件判断为true即当前列表处于顶部时才允许下拉刷新
                    if (!srlPapers.isEnabled()) {
                        srlPapers.setEnabled(true);
                    }
                } else {
                    if (!srlPapers.isRefreshing() && srlPapers.isEnabled()) {
                        srlPapers.setEnabled(false);
                    }
                    // With no items there are no children, so an empty list always reaches this
                    // branch; refresh is re-enabled so the empty screen can still be pulled.
                    if (adapter.getCount() == 0) {
                        // 不屏蔽下拉
                        srlPapers.setEnabled(true);
                    }
                }
            }
        });
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                new CommonDialog
                        .Builder(getActivity(), new CommonDialog.ICommonHandler() {
                    @Override
                    public void onClickOk(Dialog dialog) {
                        // Passes the type's id, which handle places in the question-id URL.
                        handle(adapter.getItem(position).id);

                        dialog.dismiss();
                    }

                    @Override
                    public void onClickCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                        .setTitle("提示")
                        .setContent("系统将进行对【" + adapter.getItem(position).name + "】类型的题目随机取题，您确定要进行模拟考试吗？")
                        .create()
                        .show();
            }
        });
        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });

        // The initial load uses CacheAndRemote, while pull-to-refresh uses IgnoreCache.
        load(CachePolicy.CacheAndRemote);
    }

    /**
     * Takes a question type id and shows MainActivity's dialog. While the fragment is still
     * attached, each callback of the id request hides the dialog again.
     */
    private void handle(final String style) {

        ((MainActivity) getActivity()).dialog.show();

        // NoCache, so every test is sampled from the current id list.
        Request.build().setCachePolicy(CachePolicy.NoCache).setContext(getActivity())
                .setUrl("/test-questions/" + style + "/ids")
                .setResponse(new Response<List<String>>() {
                    @Override
                    public void ok(Header[] headers, List<String> response) {
                        // If the fragment was detached before the reply arrived, getActivity() is
                        // null and nothing further happens.
                        if (getActivity() == null) return;
                        Set<String> result = new HashSet<String>();
                        // pick up to 50 distinct ids, fewer if the type has fewer questions
                        int count = Math.min(50, new HashSet<String>(response).size());
                        // count uses the number of distinct ids, so the loop ends even when ids
                        // repeat. Ten entries with 8 distinct give 8; 120 distinct give 50; an
                        // empty list gives 0 and the loop never runs.
                        while (result.size() < count) {
                            // Draws with replacement; the set absorbs repeated picks, so more than
                            // count draws may be needed.
                            int index = random.nextInt(response.size());
                            result.add(response.get(index));
                        }

                        ((MainActivity) getActivity()).dialog.hide();

                        // The second request posts the sampled id set and the current user's id.
                        // On success it opens TestActivity with the created Test under the key
                        // "test".
                        Request.build().setContext(getActivity())
                                .setMethod(Method.POST)
                                .setUrl("/test")
                                .setBody(Body.build()
                                        .addKvs("questions", result)
                                        .addKvs("examinee", Utils.getCurrentId())
                                        .done())
                                .setResponse(new Response<Test>() {
                                    @Override
                                    public void ok(Header[] headers, Test response) {
                                        if (getActivity() == null) return;

                                        Intent in = new Intent(getActivity(), TestActivity.class);
                                        in.putExtra("test", response);

                                        startActivity(in);
                                    }

                                    @Override
                                    public void no(Header[] headers, String error) {

                                    }
                                }).done();
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        if (getActivity() == null) return;
                        ((MainActivity) getActivity()).dialog.hide();
                    }

                    @Override
                    public void disconnected(Context context) {
                        if (getActivity() == null) return;
                        super.disconnected(context);
                        ((MainActivity) getActivity()).dialog.hide();
                    }
                }).done();

    }


    /**
     * Same refill-and-stop-spinner flow as the exam list, against /test-types; a null srlPapers
     * means the views are already unbound.
     */
    private void load(CachePolicy policy) {
        Request.build().setContext(getActivity())
                .setCachePolicy(policy)
                .setUrl("/test-types")
                .setResponse(new Response<List<ClassType>>() {
                    @Override
                    public void ok(Header[] headers, List<ClassType> response) {
                        if (srlPapers == null) return;
                        types.clear();
                        // Only a response that passes notEmptyList is copied, so any other result
                        // leaves the list cleared and the empty view visible.
                        if (Utils.notEmptyList(response)) {
                            types.addAll(response);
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
                        super.disconnected(context);
                        srlPapers.setRefreshing(false);
                    }
                }).done();
    }

    @Override
    public void onDestroyView() {
        // Only unbinding is needed here; this fragment registers no receiver.
        super.onDestroyView();

        ButterKnife.unbind(this);
    }
}
