/*
 * Shows a pull-to-refresh grid of ClassType entries loaded from "/classtype-level/0". A tap first
 * asks the server whether the tapped type has sub-types, and the answer picks the next screen.
 * onCreate binds the views, builds the adapter over the types list, installs the listeners and
 * starts the first load. load rewrites types in place. The tap lookup is a separate NoCache
 * request, and its Exist.count chooses between the list screen and the detail screen.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.adapter.ClassTypeAdapter;
import com.allevo.exam.model.ClassType;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class DangyuanketangActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;

    @Bind(R.id.gv_main)
    GridView gvMain;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;

    ClassTypeAdapter adapter;
    /**
     * Only load changes this list, always in place and never by reassignment, and it then notifies
     * the adapter.
     */
    List<ClassType> types = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dangyuanketang);
        ButterKnife.bind(this);

        topTitle.setTitle("理论学习");
        Utils.wrapRefresh(srlPapers);
        adapter = new ClassTypeAdapter(types);

        gvMain.setEmptyView(llEmptyPapers);
        gvMain.setAdapter(adapter);

        gvMain.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Same top-of-list test as a list view: a laid-out first cell at position 0 whose
                // top is not above the top padding enables swipe refresh.
                if (gvMain.getChildCount() > 0 && gvMain.getFirstVisiblePosition() == 0 && gvMain.getChildAt(0).getTop() >= gvMain.getPaddingTop()) {
                    if (!srlPapers.isEnabled())
                        srlPapers.setEnabled(true);
                } else {
                    // Elsewhere, swipe is disabled unless a refresh is in progress. It is enabled
                    // again whenever the grid is empty, so a pull on the empty view still reloads.
                    if (!srlPapers.isRefreshing() && srlPapers.isEnabled())
                        srlPapers.setEnabled(false);
                    if (adapter.getCount() == 0)
                        srlPapers.setEnabled(true);
                }
            }
        });

        gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Each tap asks the server, without cache, how many sub-types the type has, and
                // the answer picks the next screen. The tapped type is kept, so a refresh that
                // finishes first cannot change which type is sent.
                final ClassType type = adapter.getItem(i);
                // The type id is appended to the path, so a type with id 12 is looked up at
                // "/classtype-subordinate/12".
                Request.build().setContext(DangyuanketangActivity.this).setUrl("/classtype-subordinate/" + type.id).setCachePolicy(CachePolicy.NoCache).setResponse(new Response<Exist>() {
                    @Override
                    public void ok(Header[] headers, Exist response) {
                        // A positive count, such as 3, opens DYKTListActivity. A count of 0 or
                        // less opens DYKTDetailActivity. Both screens receive the tapped type
                        // under "type".
                        if (response.count > 0) {
                            Intent in = new Intent(DangyuanketangActivity.this, DYKTListActivity.class);
                            in.putExtra("type", type);
                            startActivity(in);
                        } else {
                            Intent in = new Intent(DangyuanketangActivity.this, DYKTDetailActivity.class);
                            in.putExtra("type", type);
                            startActivity(in);
                        }
                    }

                    // When the lookup fails, nothing is opened and no message is shown, so the tap
                    // has no visible effect.
                    @Override
                    public void no(Header[] headers, String error) {

                    }
                }).done();
            }
        });

        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });
        load(CachePolicy.CacheAndRemote);
    }

    void load(CachePolicy policy) {
        Request.build().setContext(this).setUrl("/classtype-level/0").setCachePolicy(policy).setResponse(new Response<List<ClassType>>() {
            @Override
            public void ok(Header[] headers, List<ClassType> response) {
                // Clearing before adding makes each response replace the grid contents. A null or
                // empty response leaves the grid empty and shows llEmptyPapers.
                types.clear();
                if (Utils.notEmptyList(response))
                    types.addAll(response);
                adapter.notifyDataSetChanged();
                // The spinner is stopped in all three callbacks, so every reported outcome of a
                // pull ends the refresh animation.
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
        }).done();
    }

    /**
     * Response body for the sub-type lookup. Only count is read, by the tap handler.
     */
    class Exist {
        public int count;
    }
}
