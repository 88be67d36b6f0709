/*
 * Shows a paged list of Info items from /communications-v2, with pull-to-refresh, load-more and an
 * add button. load fetches page 1 and replaces the list, while the OnLoadListener fetches page
 * index+1 and appends to it. Both paths feed the shared `infos` list behind `adapter`, and `index`
 * records the last page merged. A local broadcast with BroadCast.THJL_ADD reloads page 1, so
 * another screen can refresh this one. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.allevo.exam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.adapter.CommonPureTextAdapter;
import com.allevo.exam.model.Info;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.MySwipeRefreshLayout;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class TihuijiaoliuActivity extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    MySwipeRefreshLayout srlPapers;
    @Bind(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Backing list for `adapter`; every update changes it in place and then calls
     * notifyDataSetChanged.
     */
    List<Info> infos = new ArrayList<>();
    CommonPureTextAdapter adapter;

    /**
     * Page size for load-more requests; load() writes size=20 into its URL directly.
     */
    int size = 20;
    /**
     * Last page merged into `infos`, starting at 1. For example, with index 3 load-more requests
     * page 4, and index becomes 4 only if items come back.
     */
    int index = 1;


    /**
     * Reloads page 1 from the network, skipping cache, whenever a THJL_ADD local broadcast
     * arrives.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load(CachePolicy.IgnoreCache);
        }
    };

    @OnClick(R.id.iv_add)
    void add() {
        startActivity(new Intent(this, AddTHJLActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taolunzhuanqu);
        // Must run before any view field below is used; it fills them through
        // TihuijiaoliuActivity$$ViewBinder.
        ButterKnife.bind(this);
        topTitle.setTitle("体会交流");

        Utils.wrapRefresh(srlPapers);

        adapter = new CommonPureTextAdapter(infos);
        // The empty view takes the list's place while the adapter has no items.
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);
        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh may start only at the very top of the list: the first row must
                // be position 0, and its top edge must not have scrolled above the list's top
                // padding. With no child views, `enable` stays false.
                boolean enable = false;
                if (lvPapers.getChildCount() > 0) {
                    boolean firstItemVisible = lvPapers.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop();
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                if (enable) {
                    if (!srlPapers.isEnabled())
                        srlPapers.setEnabled(true);
                } else {
                    // The layout is not disabled while a refresh runs, so the spinner is not cut
                    // off. With zero items it is forced back on, so an empty list can still be
                    // pulled to retry.
                    if (!srlPapers.isRefreshing() && srlPapers.isEnabled())
                        srlPapers.setEnabled(false);
                    if (adapter.getCount() == 0) {
                        srlPapers.setEnabled(true);
                    }
                }
            }
        });
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(TihuijiaoliuActivity.this, CommonDetailActivity.class);
                // The tapped Info goes out as the "info" extra with type "communication"; no
                // header views are added here, so the position maps straight to the adapter.
                in.putExtra("info", adapter.getItem(position));
                in.putExtra("type", "communication");
                in.putExtra("title", "体会交流");
                startActivity(in);
            }
        });
        srlPapers.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Requests the page after `index` with `size` items, always from the network.
                Request.build()
                        .setContext(TihuijiaoliuActivity.this)
                        .setUrl(String.format("/communications-v2?index=%d&size=%d",(index + 1), size))
                        .setCachePolicy(CachePolicy.IgnoreCache)
                        .setResponse(new Response<List<Info>>() {
                            @Override
                            public void ok(Header[] headers, List<Info> response) {
                                // An empty answer leaves `index` unchanged and shows a "no more
                                // data" toast, so the next pull asks for the same page again.
                                if (Utils.notEmptyList(response)) {
                                    ++index;
                                    infos.addAll(response);
                                } else {
                                    Toast.makeText(TihuijiaoliuActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                                }

                                adapter.notifyDataSetChanged();
                                // The success, error and disconnect outcomes each clear the
                                // loading flag, so another load-more can start.
                                srlPapers.setLoading(false);
                            }

                            @Override
                            public void no(Header[] headers, String error) {
                                srlPapers.setLoading(false);
                            }

                            @Override
                            public void disconnected(Context context) {
                                super.disconnected(context);
                                srlPapers.setLoading(false);
                            }
                        })
                        .done();
            }
        });
        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });
        // The first load may use cached data (CacheAndRemote), while refreshes and broadcasts
        // ignore cache.
        load(CachePolicy.CacheAndRemote);
        // The matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(BroadCast.THJL_ADD));


        // The add button shows when the user's id equals the org's shuji id and either a non-null
        // org has type BRANCH_COMMITTEE, or the org's superior is one fixed id. Otherwise it is
        // removed from the layout with GONE.
        if (Utils.getOrgId() != null && Utils.getOrgType().equals("BRANCH_COMMITTEE") && Utils.getCurrentId().equals(Utils.getOrgShuji())){
            ivAdd.setVisibility(View.VISIBLE);
        } else if("59c329917063bb3cd8fdf1e7".equals(Utils.getOrgSuperior()) && Utils.getCurrentId().equals(Utils.getOrgShuji())){
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the first 20 items with the given cache policy; on success the list is replaced
     * rather than extended.
     */
    void load(CachePolicy policy) {
        // Set before the request, so a load-more that fires meanwhile asks for page 2.
        index = 1;
        Request.build()
                .setContext(TihuijiaoliuActivity.this)
                .setUrl("/communications-v2?index=1&size=20")
                .setCachePolicy(policy)
                .setResponse(new Response<List<Info>>() {
                    @Override
                    public void ok(Header[] headers, List<Info> response) {
                        // Clears even when the response is empty, so an empty server answer
                        // empties the screen. `index` goes back to 1 with the list, also when a
                        // load-more merged page 2 before this answer came.
                        index = 1;
                        infos.clear();
                        if (Utils.notEmptyList(response)) {
                            infos.addAll(response);
                        }
                        adapter.notifyDataSetChanged();
                        // The spinner is stopped on every outcome, including error and disconnect.
                        srlPapers.setRefreshing(false);
                    }

                    @Override
                    public void no(Header[] headers, String error) {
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

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps a later broadcast from calling load on a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
