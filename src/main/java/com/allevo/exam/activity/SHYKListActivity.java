/*
 * Lists events of one type for the current organisation and opens a detail screen when an entry is
 * tapped. init reads the title and type from the intent, wires the list, scroll, click and refresh
 * listeners, and then starts the first load. load fetches the events and replaces the contents of
 * huodongs, which backs the adapter. The swipe-refresh spinner serves as the loading indicator,
 * and the scroll listener switches pull-to-refresh on and off with the list's scroll position.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.adapter.HuodongAdapter;
import com.allevo.exam.model.Huodong;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SHYKListActivity extends BaseActivity{
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;

    String type;
    HuodongAdapter adapter;
    /**
     * The adapter holds this same list, and load changes it in place, so notifyDataSetChanged must
     * follow each change.
     */
    List<Huodong> huodongs = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shyk_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Falls back to a default title when the intent has none; type later becomes the last
        // segment of the request path.
        topTitle.setTitle(getIntent().getStringExtra("title") == null ? "三会一课" : getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");
        Utils.wrapRefresh(srlPapers);
        adapter = new HuodongAdapter(huodongs);
        // With the empty view set, the list shows llEmptyPapers whenever the adapter has no items,
        // for example after a first load that failed.
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);
        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is only allowed while the list is scrolled to the very top
                if (lvPapers.getChildCount() > 0
                        && (lvPapers.getFirstVisiblePosition() == 0 && lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop())) {
                    if (!srlPapers.isEnabled()) {
                        srlPapers.setEnabled(true);
                    }
                } else {
                    if (srlPapers.isRefreshing() == false) {
                        if (srlPapers.isEnabled()) {
                            srlPapers.setEnabled(false);
                        }
                    }
                    // With no items there is nothing to scroll, so refresh is switched back on to
                    // let the user retry.
                    if (adapter.getCount() == 0) {
                        srlPapers.setEnabled(true);
                    }
                }
            }
        });
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(SHYKListActivity.this, SHYKDetailActivity.class);
                // The event is passed under "huodong", the key SHYKDetailActivity reads with
                // getParcelableExtra.
                in.putExtra("huodong",adapter.getItem(position));
                startActivity(in);
            }
        });
        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual pull skips the cache, while the first load in init uses CacheAndRemote.
                load(CachePolicy.IgnoreCache);
            }
        });
        load(CachePolicy.CacheAndRemote);

    }

    private void load(CachePolicy policy) {
        // Starts the spinner for loads that were not begun by a pull, such as the first one.
        if (!srlPapers.isRefreshing()) {
            srlPapers.setRefreshing(true);
        }
        // Example: with organisation id 12 and type "2", the request path is /activities/12/2.
        Request.build()
                .setContext(this)
                .setUrl("/activities/" + Utils.getOrgId() + "/" + type)
                .setCachePolicy(policy)
                .setResponse(new Response<List<Huodong>>() {
                    @Override
                    public void ok(Header[] headers, List<Huodong> response) {
                        // Old items are cleared first, so a response that Utils.notEmptyList
                        // rejects leaves the list empty and the empty view shows.
                        huodongs.clear();
                        if(Utils.notEmptyList(response)){
                            huodongs.addAll(response);
                        }
                        adapter.notifyDataSetChanged();
                        srlPapers.setRefreshing(false);
                    }
                    @Override
                    public void no(Header[] headers, String error) {
                        // A failure only stops the spinner and leaves the previous items on
                        // screen.
                        srlPapers.setRefreshing(false);
                    }

                    @Override
                    public void disconnected(Context context) {
                        super.disconnected(context);
                        srlPapers.setRefreshing(false);
                    }
                })
                .done();
    }
}
