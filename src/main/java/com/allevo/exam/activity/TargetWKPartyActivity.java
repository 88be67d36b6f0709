/*
 * Lists the organization's direct subordinates as a flat list where tapping a row toggles it, and
 * returns the checked ids. onCreate reads the earlier selection from the intent and fetches the
 * organization tree. On success it pre-checks matching rows and gives them to the adapter.
 * Selection state lives in each Org's check flag, which the item listener flips and ok reads. ok
 * returns the ids under "orgs" with RESULT_OK.
 */
package com.allevo.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.adapter.NoticeWKAdapter;
import com.allevo.exam.model.Org;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class TargetWKPartyActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.iv_ok)
    ImageView ivOk;
    @Bind(R.id.lv_papers)
    ListView lvPapers;

    NoticeWKAdapter adapter;

    /**
     * onCreate overwrites this with the intent's "orgs" list, which is null if the caller passed
     * none.
     */
    List<String> chosenIds = new ArrayList<>();


    @OnClick(R.id.iv_ok)
    void ok() {
        List<String> orgs = new ArrayList<>();
        for (Org org : adapter.getOrgs()) {
            if (org.check) {
                orgs.add(org.id);
            }
            for (Org o : org.subordinate) {
                if (o.check) {
                    orgs.add(o.id);
                }
            }
        }
        // An empty selection keeps the screen open and shows a prompt instead of returning a
        // result.
        if (Utils.isEmptyList(orgs))
            Toast.makeText(this, "请选择部门", Toast.LENGTH_SHORT).show();
        else {
            Intent in = new Intent();
            // The cast holds because orgs was built as an ArrayList above.
            in.putStringArrayListExtra("orgs", (ArrayList<String>) orgs);
            setResult(RESULT_OK, in);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_wk);
        ButterKnife.bind(this);

        topTitle.setTitle("选择部门");

        chosenIds = getIntent().getStringArrayListExtra("orgs");

        // The adapter starts with no data, and rows appear only after the request succeeds.
        adapter = new NoticeWKAdapter(null);
        lvPapers.setAdapter(adapter);
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Flips the flag on the adapter's Org for that row and redraws, so a second tap
                // unchecks it.
                Org org = adapter.getItem(i);
                org.check = !org.check;
                adapter.notifyDataSetChanged();
            }
        });
        Request.build().setContext(this).setUrl("/organization/" + Utils.getOrgId() + "/notice")
                .setResponse(new Response<Org>() {
                    @Override
                    public void ok(Header[] headers, Org response) {
                        // Only top-level rows are pre-checked from the earlier selection. Child
                        // ids in chosenIds are ignored.
                        if (Utils.notEmptyList(chosenIds)) {
                            for (Org group : response.subordinate) {
                                if (chosenIds.contains(group.id))
                                    group.check = true;
                            }
                        }

                        // The root's subordinates become the rows, so the root organization itself
                        // is never listed or returned.
                        adapter.setOrgs(response.subordinate);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void no(Header[] headers, String error) {

                    }
                }).done();
    }
}
