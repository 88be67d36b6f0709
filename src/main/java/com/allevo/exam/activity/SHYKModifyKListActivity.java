/*
 * Shows the current organisation's activity records in a pull-to-refresh list loaded from
 * "/activity-list/<org id>". A tap opens the detail screen for that record, and a long press
 * deletes it after a confirm dialog. All reloads go through load(): once at creation with
 * CacheAndRemote, and with IgnoreCache after a swipe, after a successful delete, and on a
 * SHYK_MODIFY local broadcast. The adapter and load() share one list, which is refilled in place
 * and then announced with notifyDataSetChanged. The receiver is registered at the end of init and
 * removed in onDestroy.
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
import com.allevo.exam.adapter.HuodongAdapter;
import com.allevo.exam.model.Huodong;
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

public class SHYKModifyKListActivity extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.lv_papers)
    ListView lvPapers;

    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;

    String type;
    /**
     * This is the same list instance handed to the adapter. load() clears and refills it rather
     * than reassigning it, so the adapter always sees the current rows.
     */
    List<Huodong> huodongs = new ArrayList<>();
    HuodongAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_shyk_list);
        ButterKnife.bind(this);
        // init must run after ButterKnife.bind because every step in it uses the bound views.
        init();
    }

    private void init() {
        topTitle.setTitle("三会一课");
        Utils.wrapRefresh(srlPapers);
        adapter = new HuodongAdapter(huodongs);
        // While the adapter reports zero items the list hides itself and shows llEmptyPapers
        // instead.
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);
        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is only enabled while the list is scrolled to the very top
                if (lvPapers.getChildCount() > 0 && lvPapers.getFirstVisiblePosition() == 0 &&
                        lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop()) {
                    if (!srlPapers.isEnabled()) {
                        srlPapers.setEnabled(true);
                    }
                } else {
                    // Once the list has left its top, swiping is turned off so a downward scroll
                    // is not taken as a refresh. A refresh already running is left enabled so its
                    // spinner is not cut off.
                    if (!srlPapers.isRefreshing() && srlPapers.isEnabled()) {
                        srlPapers.setEnabled(false);
                    }
                    // An empty list has no children and always lands in this branch. Re-enabling
                    // here keeps pull-to-refresh usable, for example after the last record was
                    // deleted and zero rows remain.
                    if (adapter.getCount() == 0) {
                        srlPapers.setEnabled(true);
                    }

                }
            }
        });
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(SHYKModifyKListActivity.this, SHYKModifyDetailActivity.class);
                // The record at the tapped position is taken from the adapter, the same list
                // load() fills.
                in.putExtra("huodong", adapter.getItem(position));
                startActivity(in);
            }
        });

        lvPapers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is final so the OK callback can use it. The record is looked up only
                // when OK is pressed, not at the moment of the long press.
                new CommonDialog.Builder(SHYKModifyKListActivity.this, new CommonDialog.ICommonHandler() {
                    @Override
                    public void onClickOk(Dialog d) {
                        // The confirm dialog closes first, then the shared progress dialog covers
                        // the request.
                        d.dismiss();
                        dialog.show();
                        Request.build()
                                .setContext(SHYKModifyKListActivity.this)
                                .setMethod(Method.DELETE)
                                .setUrl("/activity/" + adapter.getItem(position).id)
                                .setResponse(new Response() {
                                    @Override
                                    public void ok(Header[] headers, Object response) {
                                        dialog.hide();
                                        // Reloading without the cache makes the deleted record
                                        // disappear from the list.
                                        load(CachePolicy.IgnoreCache);
                                    }

                                    @Override
                                    public void no(Header[] headers, String error) {
                                        // The progress dialog is hidden on failure as well, so it
                                        // never stays up. Nothing is reloaded on this path.
                                        dialog.hide();
                                    }

                                    @Override
                                    public void disconnected(Context context) {
                                        super.disconnected(context);
                                        // super.disconnected runs the library's default handling
                                        // before the progress dialog is hidden.
                                        dialog.hide();
                                    }
                                })
                                .done();
                    }

                    @Override
                    public void onClickCancel(Dialog d) {
                        d.dismiss();
                    }
                }).setContent("确定要删除这个三会一课吗？").setTitle("提示").create().show();
                // Returning true consumes the long press, so the item click handler does not also
                // open the detail screen.
                return true;
            }
        });
        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual swipe always bypasses the cache.
                load(CachePolicy.IgnoreCache);
            }
        });

        // The first load passes CacheAndRemote, while every later reload passes IgnoreCache.
        load(CachePolicy.CacheAndRemote);

        // Edits made on other screens send SHYK_MODIFY, and this list then reloads itself.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(receiver, new IntentFilter(BroadCast.SHYK_MODIFY));
    }

    private void load(CachePolicy policy) {
        // A swipe has already started the spinner, so it is only switched on for the other
        // callers.
        if (!srlPapers.isRefreshing()) {
            srlPapers.setRefreshing(true);
        }
        Request.build()
                .setContext(this)
                .setUrl("/activity-list/" + Utils.getOrgId())
                .setCachePolicy(policy)
                .setResponse(new Response<List<Huodong>>() {
                    @Override
                    public void ok(Header[] headers, List<Huodong> response) {
                        // Clearing before the null or empty check means an empty reply empties the
                        // list instead of leaving old rows. For example, [] after the last delete
                        // leaves zero rows and shows the empty view.
                        huodongs.clear();
                        if (Utils.notEmptyList(response)) {
                            huodongs.addAll(response);
                        }
                        adapter.notifyDataSetChanged();
                        srlPapers.setRefreshing(false);
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        // Every outcome (ok, no and disconnected) stops the spinner. A failed
                        // reload keeps the rows already shown.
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

    /**
     * Any SHYK_MODIFY broadcast triggers a network reload, whatever extras the intent carries.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load(CachePolicy.IgnoreCache);
        }
    };

    @Override
    protected void onDestroy() {
        // The receiver is unregistered with the same manager it was registered on, before the
        // activity is torn down.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(receiver);
        super.onDestroy();
    }
}
