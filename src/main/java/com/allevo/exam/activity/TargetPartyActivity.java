/*
 * Shows the organization's subordinate units as expandable groups, each with its own sub-units,
 * lets the user check any of them, and returns the checked ids. onCreate reads the earlier
 * selection from the intent and fetches the organization tree. On success it pre-checks matching
 * groups and children, gives the groups to the adapter and expands them all. Selection state lives
 * in each Org's check flag: the click listeners flip it and ok reads it back. ok returns the ids
 * under "orgs" with RESULT_OK.
 */
package com.allevo.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.adapter.NoticePartyTargetAdapter;
import com.allevo.exam.model.Org;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class TargetPartyActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.iv_ok)
    ImageView ivOk;
    @Bind(R.id.expend_view)
    ExpandableListView expendView;

    NoticePartyTargetAdapter adapter;

    /**
     * onCreate overwrites this with the intent's "orgs" list, which is null when the caller passed
     * none.
     */
    List<String> chosenIds = new ArrayList<>();


    @OnClick(R.id.iv_ok)
    void ok(){
        List<String> orgs = new ArrayList<>();
        for(Org org : adapter.getOrgs()){
            if(org.check) {
                orgs.add(org.id);
            }
            for(Org o : org.subordinate){
                if(o.check) {
                    orgs.add(o.id);
                }
            }
        }
        // An empty selection keeps the screen open and shows a prompt instead of returning a
        // result.
        if(Utils.isEmptyList(orgs))
            Toast.makeText(this, "请选择部门",Toast.LENGTH_SHORT).show();
        else {
            Intent in = new Intent();
            // The cast holds because orgs was created as an ArrayList above.
            in.putStringArrayListExtra("orgs", (ArrayList<String>) orgs);
            setResult(RESULT_OK,in);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_party);
        ButterKnife.bind(this);

        topTitle.setTitle("选择部门");

        chosenIds  = getIntent().getStringArrayListExtra("orgs");

        expendView.setGroupIndicator(null);
        adapter = new NoticePartyTargetAdapter(null);
        expendView.setAdapter(adapter);
        expendView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {

                // Toggles only the tapped child; the parent's own flag is not recomputed from its
                // children.
                Org org = adapter.getChild(i,i1);
                org.check = !org.check;
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        expendView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // A group tap gives every child the group's new state, so unchecking A also
                // unchecks B and C. Returning true consumes the tap, so the group does not
                // collapse or expand.
                Org org = adapter.getGroup(i);
                org.check = !org.check;
                for(Org o : org.subordinate){
                   o.check = org.check;
                }
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        Request.build().setContext(this).setUrl("/organization/" + Utils.getOrgId() + "/notice")
                .setResponse(new Response<Org>() {
            @Override
            public void ok(Header[] headers, Org response) {
                // Pre-checks both levels: any group or child whose id is in chosenIds starts out
                // checked.
                if(Utils.notEmptyList(chosenIds)){
                    for(Org group : response.subordinate){
                        if(chosenIds.contains(group.id))
                            group.check = true;
                        for(Org child : group.subordinate)
                            if(chosenIds.contains(child.id))
                                child.check = true;
                    }
                }

                // Only the root's subordinates become groups, so the root organization itself is
                // never listed or returned.
                adapter.setOrgs(response.subordinate);
                // Groups can be expanded only after the adapter holds them; every group is opened
                // so all children are visible at once.
                for (int i=0; i<response.subordinate.size(); i++) {
                    expendView.expandGroup(i);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }
}
