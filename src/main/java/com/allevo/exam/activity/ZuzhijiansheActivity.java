/*
 * Shows one organization's profile, its subordinate organizations and its members, loaded from the
 * server. The onCreate method binds the views, and init then picks the organization id from the
 * user's stored org type and wires the two list clicks. It then requests "/organization/{id}" and
 * hands a successful response to refresh. The refresh method refills the two lists that the
 * adapters share and scrolls back to the top. Clicking a subordinate passes its id and the whole
 * list on. Clicking a member copies it into a Linkman tagged with the current organization.
 */
package com.allevo.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.adapter.MemberAdapter;
import com.allevo.exam.adapter.SubordinateAdapter;
import com.allevo.exam.model.Linkman;
import com.allevo.exam.model.Member;
import com.allevo.exam.model.Org;
import com.allevo.exam.model.Organization;
import com.allevo.exam.model.Zuzhijianshe;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

// 组织建设
public class ZuzhijiansheActivity extends BaseActivity {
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
    com.allevo.exam.ui.MyListView ivMembers;
    /**
     * The adapter is built over this very list, so refresh changes it in place and then notifies.
     * Replacing the list object would leave the adapter showing the old one.
     */
    MemberAdapter memberAdapter;
    List<Member> members = new ArrayList<>();

    @Bind(R.id.tv_subordinate)
    TextView tvSubordinate;
    @Bind(R.id.iv_subordinate)
    com.allevo.exam.ui.MyListView ivSubordinate;
    SubordinateAdapter subordinateAdapter;
    /**
     * Shared with subordinateAdapter in the same way. The whole list is also sent to
     * SubordinateActivity on every subordinate click.
     */
    List<Org> orgs = new ArrayList<>();


    String orgId;   // 当前组织
    /**
     * Set only when a response carries an org. A member clicked before that gets a null
     * organization name.
     */
    String orgName;
    @Bind(R.id.sv_main)
    ScrollView svMain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuzhijianshe);
        // Must run before init, because init and refresh use the bound fields straight away.
        ButterKnife.bind(this);
        topTitle.setTitle("组织建设");
        init();
    }

    void init() {
        memberAdapter = new MemberAdapter(members);
        subordinateAdapter = new SubordinateAdapter(orgs);
        ivMembers.setAdapter(memberAdapter);
        ivSubordinate.setAdapter(subordinateAdapter);


        String type = Utils.getOrgType();
        // With no stored org type, no listeners are set and no request is made, so both lists stay
        // empty.
        if (type != null) {
            // A class committee shows its superior organization, not itself. For example, a
            // committee whose superior is "A" loads "/organization/A".
            if ("CLASS_COMMITTEE".equals(type)) {
                orgId = Utils.getOrgSuperior();
            } else {
                orgId = Utils.getOrgId();
            }
            ivSubordinate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent in = new Intent(ZuzhijiansheActivity.this, SubordinateActivity.class);
                    in.putExtra("id", subordinateAdapter.getItem(position).id);
                    // The raw cast relies on orgs being the ArrayList created in its initializer.
                    // The extra also needs every element to be Parcelable.
                    in.putParcelableArrayListExtra("orgs", (ArrayList) orgs);
                    startActivity(in);
                }
            });

            ivMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent in = new Intent(ZuzhijiansheActivity.this, LinkmanDetailActivity.class);
                    in.putExtra("title", "成员信息");
                    // Only the listed Member fields are carried over. The organization is rebuilt
                    // from orgId and orgName, not taken from the member.
                    Linkman man = new Linkman();
                    Member m = memberAdapter.getItem(position);
                    man.id = m.id;
                    man.name = m.name;
                    man.avatar_url = m.avatar_url;
                    man.sex = m.sex;
                    man.phone = m.phone;
                    man.post = m.post;
                    man.join_date = m.join_date;
                    man.formal_date = m.formal_date;
                    Organization o = new Organization();
                    o.id = orgId;
                    o.name = orgName;
                    man.organization = o;
                    in.putExtra("member", man);
                    startActivity(in);
                }
            });

            Request.build().setContext(this).setUrl("/organization/" + orgId).setResponse(new Response<Zuzhijianshe>() {
                @Override
                public void ok(Header[] headers, Zuzhijianshe response) {
                    refresh(response);
                }

                @Override
                public void no(Header[] headers, String error) {

                }
            }).done();
        }

    }

    void refresh(Zuzhijianshe zuzhijianshe) {
        // Clearing first means a repeated call replaces the entries instead of appending to them.
        orgs.clear();
        members.clear();
        if (zuzhijianshe.org != null) {
            orgName = zuzhijianshe.org.name;
            tvContact.setText(Utils.Value(zuzhijianshe.org.contact));
            tvLinkman.setText(Utils.Value(zuzhijianshe.org.linkman));
            tvOrg.setText(Utils.Value(zuzhijianshe.org.name));
            // With no secretary, tvShuji keeps whatever text it had.
            if (zuzhijianshe.org.secretary != null)
                tvShuji.setText(Utils.Value(zuzhijianshe.org.secretary.name));
            if (Utils.notEmptyList(zuzhijianshe.org.subordinate)) {
                // Sorts the response's own list in place, then copies it, so the adapter sees the
                // sorted order.
                Utils.sort(zuzhijianshe.org.subordinate);
                orgs.addAll(zuzhijianshe.org.subordinate);
                tvSubordinate.setVisibility(View.VISIBLE);
            } else tvSubordinate.setVisibility(View.GONE);
            subordinateAdapter.notifyDataSetChanged();
        }
        // Members are handled whether or not org is present, so a response without an org still
        // fills the member list.
        if (Utils.notEmptyList(zuzhijianshe.members)) {
            tvMembers.setVisibility(View.VISIBLE);

            members.addAll(zuzhijianshe.members);
        } else {
            tvMembers.setVisibility(View.GONE);
        }
        memberAdapter.notifyDataSetChanged();
        // Needed even when org is null, since orgs was cleared above and the subordinate list must
        // drop its old rows.
        subordinateAdapter.notifyDataSetChanged();

        // Posted so that it runs after the lists have taken in the new rows, when growing content
        // may have moved the scroll position.
        handler.post(new Runnable() {
            @Override
            public void run() {
                svMain.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Created with the activity, so it posts to the thread that built the activity, the one
     * refresh's Runnable must run on.
     */
    Handler handler = new Handler();
}
