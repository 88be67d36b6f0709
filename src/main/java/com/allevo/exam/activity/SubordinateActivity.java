/*
 * Shows one organization's details, its members and its subordinate orgs, fetched from
 * /organization/{id}, where id comes from the launching intent. init picks the member-list
 * behaviour once. For a BRANCH_COMMITTEE org whose getOrgShuji() equals the current user id,
 * shuji() makes taps open ModifyMemberActivity and long presses post a new secretary. Otherwise
 * member() makes taps open a read-only LinkmanDetailActivity. load hands each successful response
 * to refresh, which refills the lists the two adapters read and stores orgId and orgName for item
 * clicks. Reloads that bypass the cache follow a modify result, a successful secretary change and
 * each ADD_MEMBER local broadcast.
 */
package com.allevo.exam.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.adapter.MemberAdapter;
import com.allevo.exam.adapter.SubordinateAdapter;
import com.allevo.exam.model.Linkman;
import com.allevo.exam.model.Member;
import com.allevo.exam.model.Org;
import com.allevo.exam.model.Organization;
import com.allevo.exam.model.Zuzhijianshe;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.CommonDialog;
import com.allevo.exam.ui.MyListView;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SubordinateActivity extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.tv_org)
    TextView tvOrg;
    @Bind(R.id.tv_shuji)
    TextView tvShuji;
    @Bind(R.id.tv_linkman)
    TextView tvLinkman;
    @Bind(R.id.tv_contact)
    TextView tvContact;
    @Bind(R.id.tv_members)
    TextView tvMembers;
    @Bind(R.id.iv_members)
    MyListView ivMembers;
    @Bind(R.id.tv_subordinate)
    TextView tvSubordinate;
    @Bind(R.id.iv_subordinate)
    MyListView ivSubordinate;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.sv_main)
    ScrollView svMain;

    /**
     * 修改成员
     */
    public static final int MODIFY=1;


    /**
     * Created on the thread that builds the activity, the main thread. refresh uses it to defer
     * the scroll-to-top until after the lists lay out.
     */
    Handler handler=new Handler();
    MemberAdapter memberAdapter;
    SubordinateAdapter subordinateAdapter;

    /**
     * Both lists are shared by reference with memberAdapter and subordinateAdapter. refresh clears
     * and refills them in place, then notifies, so reassigning either list would leave its adapter
     * showing stale data.
     */
    List<Member> members=new ArrayList<>();
    List<Org> orgs=new ArrayList<>();



    /**
     * Organization id taken from the intent extra "id" and used in load's URL. orgId, by contrast,
     * is copied from each response.
     */
    String id;

    /**
     * 组织id
     */
    String orgId;

    /**
     * 组织名称
     */
    String orgName;

    /**
     * 班组列表
     */
    List<Org> banzus;


    /**
     * Removes the receiver registered at the end of init, so broadcasts no longer trigger load
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        //本地广播反注册
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the views exist, and init must follow
        // bind because it uses the bound fields immediately.
        setContentView(R.layout.activity_zuzhijianshe);
        ButterKnife.bind(this);
        topTitle.setTitle("组织建设");

        init();
    }

    /**
     * 添加
     */
    @OnClick(R.id.rl_add)
    void add(){
        // banzus is passed on as read in init; getParcelableArrayListExtra gives null there when
        // the intent had no "orgs" extra.
        Intent in=new Intent(this,AddMemberActivity.class);
        in.putParcelableArrayListExtra("orgs",(ArrayList<? extends Parcelable>) banzus);
        startActivity(in);
    }

    /**
     * Reads the extras, attaches the adapters over the shared lists, installs the item handlers,
     * starts the first load with CacheAndRemote, and only then registers for ADD_MEMBER
     * broadcasts.
     */
    void init(){

        //取出班组列表
        banzus=getIntent().getParcelableArrayListExtra("orgs");
        id=getIntent().getStringExtra("id");

        memberAdapter=new MemberAdapter(members);
        subordinateAdapter=new SubordinateAdapter(orgs);

        ivMembers.setAdapter(memberAdapter);
        ivSubordinate.setAdapter(subordinateAdapter);

        // Example: org type BRANCH_COMMITTEE with getCurrentId() equal to getOrgShuji() shows the
        // add row and the long-press hint and installs shuji(). Every other combination hides the
        // add row and installs member(). The constant-first equals sends a null org type to the
        // else branch.
        if("BRANCH_COMMITTEE".equals(Utils.getOrgType())){
            if(Utils.getCurrentId().equals(Utils.getOrgShuji())){
                rlAdd.setVisibility(View.VISIBLE);
                tvMembers.setText("组织成员(长按修改书记)");
                shuji();
            }else {
                tvMembers.setText("组织成员");
                rlAdd.setVisibility(View.GONE);
                member();
            }
        }else {
            tvMembers.setText("组织成员");
            rlAdd.setVisibility(View.GONE);
            member();
        }

        //加载数据
        load(CachePolicy.CacheAndRemote);

        //本地广播注册
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,new IntentFilter(BroadCast.ADD_MEMBER));
    }

    /**
     * 书记权限
     */
    void shuji(){

        //修改成员界面
        ivMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // orgId and orgName are set only once a response has reached refresh, so this
                // Organization carries whatever the last refresh stored.
                Organization o=new Organization();
                o.id=orgId;
                o.name=orgName;


                Member m=memberAdapter.getItem(position);
                m.organization=o;

                Intent in=new Intent(SubordinateActivity.this,ModifyMemberActivity.class);
                in.putExtra("member",m);
                in.putParcelableArrayListExtra("orgs",(ArrayList<? extends Parcelable>) banzus);
                // Request code MODIFY routes the return to onActivityResult, which reloads from
                // the server.
                startActivityForResult(in,MODIFY);
            }
        });

        //长按设为书记
        ivMembers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
                // The row's member is resolved at press time and captured as final for the dialog
                // callback.
                final Member m=memberAdapter.getItem(position);
                new CommonDialog.Builder(SubordinateActivity.this, new CommonDialog.ICommonHandler() {
                    @Override
                    public void onClickOk(Dialog d) {
                        d.dismiss();
                        dialog.show();
                        // Posts the member's id as the secretary field to
                        // /organization/{orgId}/secretary. Every outcome hides dialog, and only
                        // success reloads with IgnoreCache so the new secretary's name and phone
                        // come from the server.
                        Request.build().setContext(SubordinateActivity.this)
                                .setMethod(Method.POST)
                                .setBody(Body.build()
                                        .addKvs("secretary",m.id)
                                        .done())
                                .setUrl("/organization/"+orgId+"/secretary")
                                .setResponse(new Response() {
                                    @Override
                                    public void ok(Header[] headers, Object response) {
                                        dialog.hide();
                                        load(CachePolicy.IgnoreCache);
                                    }

                                    @Override
                                    public void no(Header[] headers, String error) {
                                        dialog.hide();
                                    }

                                    @Override
                                    public void disconnected(Context context) {
                                        // Keeps the base Response handling for a lost connection
                                        // before hiding the dialog.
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
                })
                        .setTitle("提示")
                        .setContent("确定将"+m.name+"设立为班组书记吗？")
                        .create().show();

                // Returning true consumes the long press, so the item click listener does not also
                // open ModifyMemberActivity.
                return true;
            }
        });
    }

    /**
     * 普通成员权限
     */
    void member(){
        // Read-only path. It copies the tapped Member's profile fields into a new Linkman,
        // attaches an Organization built from orgId and orgName, and sends it as the "member"
        // extra with a title.
        ivMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent in=new Intent(SubordinateActivity.this,LinkmanDetailActivity.class);
                in.putExtra("title","成员信息");

                Linkman man=new Linkman();


                Member m=memberAdapter.getItem(position);
                man.id=m.id;
                man.name=m.name;
                man.avatar_url=m.avatar_url;
                man.sex=m.sex;
                man.phone=m.phone;
                man.post=m.post;
                man.join_date=m.join_date;
                man.formal_date=m.formal_date;

                Organization o=new Organization();
                o.id=orgId;
                o.name=orgName;
                man.organization=o;

                in.putExtra("member",man);

                startActivity(in);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the MODIFY request reloads without cache; resultCode is not checked, so
        // a cancelled edit also reloads.
        if(requestCode==MODIFY){
            load(CachePolicy.IgnoreCache);
        }
    }

    /**
     * policy is final so the callback can hand it to refresh, which scrolls to the top only for
     * CacheAndRemote. Failures do nothing, leaving the current lists on screen.
     */
    void load(final CachePolicy policy){
        Request.build()
                .setContext(this)
                .setCachePolicy(policy)
                .setUrl("/organization/"+id)
                .setResponse(new Response<Zuzhijianshe>() {
                    @Override
                    public void ok(Header[] headers, Zuzhijianshe response) {

                        refresh(response,policy);
                    }

                    @Override
                    public void no(Header[] headers, String error) {

                    }
                })
                .done();
    }

    /**
     * Both lists are cleared first, so a response with no org empties the subordinate list too.
     * Example: an org with two subordinates and zero members shows tvSubordinate, fills orgs with
     * two entries and hides the tvMembers header.
     */
    void refresh(Zuzhijianshe zuzhijianshe,CachePolicy policy){
        orgs.clear();
        members.clear();

        if(zuzhijianshe.org!=null) {

            orgId=zuzhijianshe.org.id;

            orgName=zuzhijianshe.org.name;

            tvLinkman.setText(Utils.Value(zuzhijianshe.org.linkman));
            tvOrg.setText(Utils.Value(zuzhijianshe.org.name));
            // When secretary is null, tvContact and tvShuji keep the text they already had.
            if (zuzhijianshe.org.secretary != null) {
                tvContact.setText(Utils.Value(zuzhijianshe.org.secretary.phone));
                tvShuji.setText(Utils.Value(zuzhijianshe.org.secretary.name));
            }

            if(Utils.notEmptyList(zuzhijianshe.org.subordinate)) {
                orgs.addAll(zuzhijianshe.org.subordinate);
                tvSubordinate.setVisibility(View.VISIBLE);
            }else {
                tvSubordinate.setVisibility(View.GONE);
            }
            subordinateAdapter.notifyDataSetChanged();

        }

        if(Utils.notEmptyList(zuzhijianshe.members)){
            tvMembers.setVisibility(View.VISIBLE);
            members.addAll(zuzhijianshe.members);
        }else {
            tvMembers.setVisibility(View.GONE);
        }
        memberAdapter.notifyDataSetChanged();

        subordinateAdapter.notifyDataSetChanged();
        // Posting delays fullScroll until the refilled lists have been laid out, so a
        // CacheAndRemote load starts at the top. IgnoreCache reloads keep the user's scroll
        // position.
        if(policy== CachePolicy.CacheAndRemote){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    svMain.fullScroll(View.FOCUS_UP);
                }
            });
        }
    }



    /**
     * 接收广播
     */
    BroadcastReceiver receiver=new BroadcastReceiver() {
        // Every ADD_MEMBER broadcast, whatever its extras, reloads with IgnoreCache.
        @Override
        public void onReceive(Context context, Intent intent) {
            load(CachePolicy.IgnoreCache);
        }
    };
}
