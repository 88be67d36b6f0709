/*
 * Lists THJL items for the current organisation in a pull-to-refresh ListView: a tap opens an item
 * in ModifyTHJLActivity, and a long press deletes it after confirmation. Every refresh goes
 * through load, which starts the spinner, fetches the organisation's list with the given cache
 * policy and, on success, replaces the list contents. The first load may use the cache, while
 * later ones ignore it: a swipe, a successful delete or a THJL_MODIFY local broadcast. The
 * broadcast receiver is registered at the end of init and unregistered in onDestroy.
 */
package com.allevo.exam.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.adapter.THJLModifyAdapter;
import com.allevo.exam.model.THJL;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.CommonDialog;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ThjlModifyKListActivity extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;
    /**
     * Passed to the adapter's constructor, then cleared and refilled in place by load; the field
     * is never reassigned.
     */
    List<THJL> communications = new ArrayList<>();
    THJLModifyAdapter adapter;
    /**
     * Reloads, ignoring the cache, whenever a THJL_MODIFY local broadcast arrives.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load(CachePolicy.IgnoreCache);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_thjl_list);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        topTitle.setTitle("体会交流");
        Utils.wrapRefresh(srlPapers);

        adapter = new THJLModifyAdapter(communications);
        // The ListView shows this view instead of the list whenever the adapter has no items.
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);

        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (lvPapers.getChildCount() > 0 && lvPapers.getFirstVisiblePosition() == 0 && lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop()) {//列表滚动到顶部时才允许下拉刷新
                    if (!srlPapers.isEnabled())
                        srlPapers.setEnabled(true);
                } else {
                    // Away from the top, swipe refresh is turned off unless a refresh is already
                    // running, so an upward scroll is not taken as a pull; with no items it is
                    // turned back on so an empty list can still be pulled.
                    if (!srlPapers.isRefreshing())
                        if (srlPapers.isEnabled())
                            srlPapers.setEnabled(false);
                    if(adapter.getCount() == 0)
                        srlPapers.setEnabled(true);
                }
            }
        });

        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent in = new Intent(ThjlModifyKListActivity.this, ModifyTHJLActivity.class);
                // The tapped item is passed under the key "info".
                in.putExtra("info", adapter.getItem(i));
                startActivity(in);
            }
        });

        lvPapers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Deletion asks for confirmation first; Cancel only dismisses the dialog.
                new CommonDialog.Builder(ThjlModifyKListActivity.this, new CommonDialog.ICommonHandler() {
                    @Override
                    public void onClickOk(Dialog d) {
                        d.dismiss();
                        // The progress dialog stays up until the DELETE request succeeds, fails or
                        // finds no connection; each of the three callbacks hides it.
                        dialog.show();
                        Request.build()
                                .setContext(ThjlModifyKListActivity.this)
                                .setMethod(Method.DELETE)
                                .setUrl("/communication/" + adapter.getItem(i).id)
                                .setResponse(new Response() {
                                    @Override
                                    public void ok(Header[] headers, Object o) {
                                        dialog.hide();
                                        // After a successful delete the list is reloaded with
                                        // IgnoreCache rather than edited locally.
                                        load(CachePolicy.IgnoreCache);
                                    }

                                    @Override
                                    public void no(Header[] headers, String s) {
                                        dialog.hide();
                                    }

                                    @Override
                                    public void disconnected(Context context) {
                                        super.disconnected(context);
                                        dialog.hide();
                                    }
                                })
                                .done();
                    }

                    @Override
                    public void onClickCancel(Dialog d) {
                        d.dismiss();
                    }
                }).setContent("确定要删除这个体会交流吗？")
                        .setTitle("提示")
                        .create().show();
                // Returning true consumes the long press, so the item's normal click does not also
                // open the editor.
                return true;
            }
        });

        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });

        // The first load uses CacheAndRemote, unlike every later reload, which passes IgnoreCache.
        load(CachePolicy.CacheAndRemote);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, new IntentFilter(BroadCast.THJL_MODIFY));
    }

    private void load(CachePolicy cachePolicy) {
        // A swipe already shows the spinner; other callers such as the receiver or a delete need
        // it turned on here.
        if (!srlPapers.isRefreshing())
            srlPapers.setRefreshing(true);
        Request.build()
                .setContext(this)
                .setUrl("/communications/" + Utils.getOrgId() + "/v2")
                .setCachePolicy(cachePolicy)
                .setResponse(new Response<List<THJL>>() {
                    @Override
                    public void ok(Header[] headers, List<THJL> communications) {
                        // The old items are cleared even when the response holds none, so an empty
                        // result leaves the list empty and brings up the empty view.
                        ThjlModifyKListActivity.this.communications.clear();
                        if (Utils.notEmptyList(communications))
                            ThjlModifyKListActivity.this.communications.addAll(communications);
                        adapter.notifyDataSetChanged();
                        srlPapers.setRefreshing(false);
                    }

                    // Failure and a lost connection only stop the spinner, leaving the current
                    // items in place.
                    @Override
                    public void no(Header[] headers, String s) {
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
        // Unregistered before super.onDestroy so that later THJL_MODIFY broadcasts no longer
        // trigger a load in this activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
