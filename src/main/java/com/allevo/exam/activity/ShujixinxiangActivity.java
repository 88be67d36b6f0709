/*
 * Lists mailbox entries fetched from /mailboxs and keeps the list current. onCreate runs the first
 * load, and the list is reloaded ignoring the cache after returning from the add screen, after a
 * successful delete, and whenever a local SJXX_REMARK broadcast arrives. Every load writes into
 * the one mailboxs list the adapter was built on and then notifies the adapter. Tapping a row
 * opens a detail screen, and for admin users a long press offers deletion through a confirm
 * dialog.
 */
package com.allevo.exam.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.adapter.MailBoxAdapter;
import com.allevo.exam.model.MailBox;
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

public class ShujixinxiangActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.lv_papers)
    ListView lvPapers;
    MailBoxAdapter adapter;

    /**
     * Backing data for the adapter; load() clears and refills it in place.
     */
    List<MailBox> mailboxs = new ArrayList<>();

    @OnClick(R.id.rl_add)
    void add() {
        startActivityForResult(new Intent(this, SJXXAddActivity.class), 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so backing out of the add screen without saving still
        // triggers a fresh fetch.
        if (requestCode == 200)
            load(CachePolicy.IgnoreCache);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shujixinxiang);
        ButterKnife.bind(this);
        topTitle.setTitle(getString(R.string.jljs));
        adapter = new MailBoxAdapter(mailboxs);
        // With the empty view set, the list shows llEmptyPapers whenever the adapter reports no
        // rows, including before the first response arrives.
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(ShujixinxiangActivity.this, SJXXDetailActivity.class);
                // The extra holds the MailBox at the tapped position, which the detail screen
                // receives under the key mailbox.
                in.putExtra("mailbox", adapter.getItem(position));
                startActivity(in);
            }
        });
        // Long-press deletion is wired only when Utils.getAdmin() returns exactly YES; null or any
        // other value leaves long presses doing nothing here.
        if ("YES".equals(Utils.getAdmin())) {
            lvPapers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    final MailBox item = adapter.getItem(position);
                    new CommonDialog.Builder(ShujixinxiangActivity.this, new CommonDialog.ICommonHandler() {
                        @Override
                        public void onClickOk(Dialog d) {
                            d.dismiss();
                            // The item long pressed, though the list may have reloaded since.
                            Request.build().setContext(ShujixinxiangActivity.this)
                                    .setUrl("/mailbox/" + item.id)
                                    .setMethod(Method.DELETE)
                                    .setResponse(new Response() {
                                        @Override
                                        public void ok(Header[] headers, Object response) {
                                            Toast.makeText(ShujixinxiangActivity.this, "删除警示成功", Toast.LENGTH_SHORT).show();
                                            // The reload ignores the cache so the list is fetched
                                            // again after the delete.
                                            load(CachePolicy.IgnoreCache);
                                        }

                                        @Override
                                        public void no(Header[] headers, String error) {
                                        }
                                    }).done();
                        }

                        @Override
                        public void onClickCancel(Dialog d) {
                            d.dismiss();
                        }
                    }).setTitle("提示").setContent("确定删除这警示吗？").create().show();
                    // Returning true consumes the long press, so the ordinary item click does not
                    // also fire and open the detail screen.
                    return true;
                }
            });
        }
        // The first load uses CacheAndRemote, while later reloads after a change pass IgnoreCache.
        load(CachePolicy.CacheAndRemote);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(BroadCast.SJXX_REMARK));
    }

    /**
     * Assigned during construction, so it already exists when onCreate registers it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load(CachePolicy.IgnoreCache);
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it, a later broadcast would call load
        // on a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }


    void load(CachePolicy policy) {
        Request.build().setContext(this)
                .setCachePolicy(policy)
                .setUrl("/mailboxs")
                .setResponse(new Response<List<MailBox>>() {
                    @Override
                    public void ok(Header[] headers, List<MailBox> response) {
                        // Clearing first means each successful response replaces the rows instead
                        // of appending, so a reload never duplicates entries; a null or empty
                        // response leaves the list empty.
                        mailboxs.clear();
                        if (Utils.notEmptyList(response)) {
                            mailboxs.addAll(response);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void no(Header[] headers, String error) {

                    }
                }).done();
    }
}
