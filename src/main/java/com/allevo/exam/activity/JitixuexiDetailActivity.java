/*
 * Shows a pull-to-refresh list of Info items for one ClassType passed in the intent, and opens a
 * detail screen when a row is tapped. onCreate binds the views, wires the adapter to the shared
 * infos list and calls load with CacheAndRemote; a swipe calls load again with IgnoreCache. Each
 * successful response replaces the contents of infos and notifies the adapter, and every callback
 * stops the refresh spinner. The scroll listener decides when the swipe gesture is enabled.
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
import com.allevo.exam.adapter.CommonPureTextAdapter;
import com.allevo.exam.model.ClassType;
import com.allevo.exam.model.Info;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class JitixuexiDetailActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;

    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;
    ClassType type;
    CommonPureTextAdapter adapter;
    /**
     * load changes this list in place and then calls notifyDataSetChanged, rather than handing the
     * adapter a new list.
     */
    List<Info> infos = new ArrayList<Info>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thjl_list);
        ButterKnife.bind(this);
        // The type extra must be present in the intent; its name feeds the title and its id the
        // request URL in load.
        type = getIntent().getParcelableExtra("type");
        topTitle.setTitle(Utils.Value(type.name));
        Utils.wrapRefresh(srlPapers);
        adapter = new CommonPureTextAdapter(infos);
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);
        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                // The swipe is enabled only when the list shows row 0 with its top at or below the
                // top padding; for example, firstVisiblePosition 2 disables it, so scrolling back
                // up the list does not start a refresh.
                if (!(lvPapers.getChildCount() <= 0 || lvPapers.getFirstVisiblePosition() != 0 || lvPapers.getChildAt(0).getTop() < lvPapers.getPaddingTop())) {
                    if (!srlPapers.isEnabled()) {
                        srlPapers.setEnabled(true);
                    }
                } else {
                    if (!srlPapers.isRefreshing() && srlPapers.isEnabled()) {
                        srlPapers.setEnabled(false);
                    }
                    // An empty list has no row at the top, so this re-enables the swipe to let the
                    // user retry an empty or failed load.
                    if (adapter.getCount() == 0) {
                        srlPapers.setEnabled(true);
                    }
                }
            }
        });
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent in = new Intent(JitixuexiDetailActivity.this, CommonDetailActivity.class);
                // Passes the tapped Info together with the fixed JTXX type and title that
                // CommonDetailActivity reads.
                in.putExtra("info", adapter.getItem(i));
                in.putExtra("type", CommonDetailActivity.JTXX);
                in.putExtra("title", "党委中心组集体学习");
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
        Request.build().setContext(this).setUrl("/jitixuexis/" + type.id + "/type").setCachePolicy(policy).setResponse(new Response<List<Info>>() {
            @Override
            public void ok(Header[] headers, List<Info> response) {
                // Clearing before adding makes each response replace the rows rather than append
                // to them; when Utils.notEmptyList rejects the response, the list stays empty and
                // the empty view shows.
                infos.clear();
                if (Utils.notEmptyList(response)) {
                    infos.addAll(response);
                }
                adapter.notifyDataSetChanged();
                srlPapers.setRefreshing(false);
            }

            @Override
            public void no(Header[] headers, String error) {
                // On failure the old rows stay in place and only the spinner is stopped.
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
