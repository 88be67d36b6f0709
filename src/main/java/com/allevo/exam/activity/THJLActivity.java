/*
 * Lists LLXXType groups from /communications-mobile in an ExpandableListView whose groups are kept
 * expanded. Pull-to-refresh and THJL_ADD broadcasts both reload without cache. The adapter's type
 * callback opens THJLDetailActivity for a group, and a child tap opens CommonDetailActivity with
 * that child. load's callbacks share llxxs with the adapter and stop the refresh spinner on every
 * outcome. The add button opens AddTHJLActivity and is shown only when the check at the end of
 * init passes.
 */
package com.allevo.exam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.adapter.THJLAdapter;
import com.allevo.exam.model.ClassType;
import com.allevo.exam.model.LLXXType;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class THJLActivity extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.expend_view)
    ExpandableListView expendView;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.srl_main)
    SwipeRefreshLayout srlMain;

    List<LLXXType> llxxs=new ArrayList<>();
    THJLAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thjl);
        ButterKnife.bind(this);
        init();
    }

    void init(){
        topTitle.setTitle("体会交流");

        // A swipe reloads with IgnoreCache. The spinner it starts is stopped in load's ok, no and
        // disconnected callbacks.
        Utils.wrapRefresh(srlMain);
        srlMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });

        // No indicator is drawn because groups are never collapsed: load expands each one and
        // onGroupClick consumes every tap.
        expendView.setGroupIndicator(null);
        adapter=new THJLAdapter(llxxs);
        expendView.setAdapter(adapter);

        // handler is a public adapter field assigned after construction. pos is a group position,
        // turned into a ClassType that carries only the group's id and name.
        adapter.handler=new THJLAdapter.IMoreHandler() {
            @Override
            public void type(int pos) {
                LLXXType t=adapter.getGroup(pos);

                ClassType type=new ClassType();
                type.id=t.id;
                type.name=t.name;

                Intent in=new Intent(THJLActivity.this,THJLDetailActivity.class);
                in.putExtra("type",type);
                startActivity(in);
            }
        };

        expendView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child object is passed as-is under "info", with "communication" as the type
                // extra.
                Intent in=new Intent(THJLActivity.this,CommonDetailActivity.class);

                in.putExtra("info",adapter.getChild(groupPosition,childPosition));
                in.putExtra("type","communication");
                in.putExtra("title","体会交流");
                startActivity(in);
                return true;
            }
        });

        expendView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click blocks the default expand/collapse toggle, so groups
                // stay open as load left them.
                return true;
            }
        });

        //加载数据
        load(CachePolicy.CacheAndRemote);

        //本地广播注册
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,new IntentFilter(BroadCast.THJL_ADD));


        //权限控制
        if(Utils.getOrgId()!=null&&Utils.getOrgType().equals("BRANCH_COMMITTEE")&&Utils.getCurrentId().equals(Utils.getOrgShuji())){
            // First case: an org id is set, the type is BRANCH_COMMITTEE, and the current id
            // equals getOrgShuji().
            ivAdd.setVisibility(View.VISIBLE);
        }else {
            // Second case: the superior org equals this fixed id and the current id again equals
            // getOrgShuji(). All other cases hide the button.
            if("59c329917063bb3cd8fdf1e7".equals(Utils.getOrgSuperior())){
                if(Utils.getCurrentId().equals(Utils.getOrgShuji())) {
                    ivAdd.setVisibility(View.VISIBLE);
                }else {
                    ivAdd.setVisibility(View.GONE);
                }
            }else {
                ivAdd.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 加载
     */
    void load(CachePolicy policy){
        Request.build()
                .setContext(this)
                .setCachePolicy(policy)
                .setUrl("/communications-mobile")
                .setResponse(new Response<List<LLXXType>>() {
                    @Override
                    public void ok(Header[] headers, List<LLXXType> response) {
                        // Cleared before the response is checked, so a null or empty response
                        // empties the screen.
                        llxxs.clear();

                        if(Utils.notEmptyList(response)) {
                            // right minus left orders groups by created_at descending. Example:
                            // created_at 30, 10, 20 becomes 30, 20, 10.
                            Collections.sort(response, new Comparator<LLXXType>() {
                                @Override
                                public int compare(LLXXType left, LLXXType right) {
                                    return right.created_at-left.created_at;
                                }
                            });

                            llxxs.addAll(response);
                        }

                        // Groups are expanded by index after the refill, one call per entry in
                        // llxxs.
                        for(int i=0;i<llxxs.size();i++){
                            expendView.expandGroup(i);
                        }

                        adapter.notifyDataSetChanged();

                        // Only a swipe starts the spinner; the first CacheAndRemote load runs
                        // without it, hence the check.
                        if(srlMain.isRefreshing()){
                            srlMain.setRefreshing(false);
                        }
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        if(srlMain.isRefreshing()){
                            srlMain.setRefreshing(false);
                        }
                    }

                    @Override
                    public void disconnected(Context context) {
                        //超类方法
                        super.disconnected(context);

                        if(srlMain.isRefreshing()){
                            srlMain.setRefreshing(false);
                        }
                    }
                })
                .done();
    }

    /**
     * 添加
     */
    @OnClick(R.id.iv_add)
    void add(){
        // Opens the add screen; the refreshed list arrives later through the THJL_ADD broadcast.
        startActivity(new Intent(this,AddTHJLActivity.class));
    }


    /**
     * 接收广播
     */
    BroadcastReceiver receiver=new BroadcastReceiver() {
        // Every THJL_ADD broadcast reloads with IgnoreCache. It is registered in init and removed
        // in onDestroy.
        @Override
        public void onReceive(Context context, Intent intent) {
            load(CachePolicy.IgnoreCache);
        }
    };

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
