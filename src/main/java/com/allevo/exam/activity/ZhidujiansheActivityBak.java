/*
 * Shows a list of Info items loaded from "/systems", with pull-to-refresh, a title-bar search mode
 * that filters items by title, and a tap on an item that opens CommonDetailActivity. onCreate
 * binds the views, builds the adapter over the shared infos list and starts the first load. Each
 * successful response refills infos and points the adapter back at it. search() opens the search
 * bar and sets searching. realSearch hands the adapter a filtered copy or the full list and closes
 * the bar, and a back press while searching runs realSearch instead of leaving.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.adapter.SimpleAdapter;
import com.allevo.exam.model.Info;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 制度建设
 */

public class ZhidujiansheActivityBak extends BaseActivity {
    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;
    @Bind(R.id.rl_contact_back)
    RelativeLayout rlContactBack;
    @Bind(R.id.tv_contact_title)
    TextView tvContactTitle;
    @Bind(R.id.btn_global_search)
    Button btnGlobalSearch;
    @Bind(R.id.rl_contact_right)
    RelativeLayout rlContactRight;
    @Bind(R.id.iv_search_place)
    ImageView ivSearchPlace;
    @Bind(R.id.tv_global_search)
    EditText tvGlobalSearch;
    @Bind(R.id.rl_contact_search_zone)
    RelativeLayout rlContactSearchZone;
    @Bind(R.id.search)
    RelativeLayout search;

    /**
     * This is the master list. load clears and refills it in place, and the adapter shares it
     * unless realSearch has given the adapter a filtered copy.
     */
    List<Info> infos = new ArrayList<Info>();

    SimpleAdapter adapter;

    /**
     * Set in onCreate, so hideInput, back, search and realSearch all depend on onCreate having
     * run.
     */
    public InputMethodManager mInput;

    /**
     * True from search() until realSearch() runs; onBackPressed reads it to decide what back does.
     */
    private boolean searching;

    protected void hideInput() {
        // Uses the search field's window token to close the keyboard; flags 0 means no special
        // hide conditions.
        mInput.hideSoftInputFromWindow(tvGlobalSearch.getWindowToken(), 0);
    }

    @OnClick(R.id.rl_contact_back)
    void back() {
        hideInput();
        finish();
    }

    @OnClick(R.id.search)
    void search() {
        tvContactTitle.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        rlContactRight.setVisibility(View.VISIBLE);
        rlContactSearchZone.setVisibility(View.VISIBLE);
        tvGlobalSearch.requestFocus();
        // This toggles the keyboard, so it opens when the keyboard was hidden as the bar appears.
        mInput.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        searching = true;
    }

    @Override
    public void onBackPressed() {
        // While searching, back applies the current text and restores the title bar instead of
        // closing the screen.
        if (searching) {
            realSearch();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btn_global_search)
    void realSearch() {
        // The match is a case-sensitive substring test on the title. For example, with condition
        // "abc", a title "xabcx" is kept, but "ABC" is dropped because "ABC".contains("abc") is
        // false.
        String condition = tvGlobalSearch.getText().toString();
        if (Utils.isEmpty(condition)) {
            adapter.infos = infos;
            adapter.notifyDataSetChanged();
        } else {
            // A new list leaves infos untouched, so clearing the condition can later restore every
            // item.
            List<Info> filtered = new ArrayList<Info>();
            for (Info info : infos) {
                if (info.title.contains(condition)) {
                    filtered.add(info);
                }
            }
            adapter.infos = filtered;
            adapter.notifyDataSetChanged();
        }
        // The search UI is always closed here, whether or not anything matched.
        hideInput();
        tvContactTitle.setVisibility(View.VISIBLE);
        search.setVisibility(View.VISIBLE);
        rlContactRight.setVisibility(View.GONE);
        rlContactSearchZone.setVisibility(View.GONE);
        searching = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhidujianshe);
        // This must follow setContentView, or the view lookups find nothing.
        ButterKnife.bind(this);
        tvContactTitle.setText("制度建设");
        Utils.wrapRefresh(srlPapers);
        adapter = new SimpleAdapter(infos);
        // The empty view is shown whenever the adapter has no items, including when a filter
        // matches none.
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);

        mInput = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);

        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Pull-to-refresh is enabled only when the list is at its very top. For example,
                // with padding top 8, a first child at top 8 enables it, while a first child at
                // top -3 disables it.
                if (lvPapers.getChildCount() > 0 && lvPapers.getFirstVisiblePosition() == 0
                        && lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop()) {

                    if (!srlPapers.isEnabled()) {
                        srlPapers.setEnabled(true);
                    }
                } else {
                    // The refresh is not disabled while it is running, so a refresh that is in
                    // progress is not cut off by scrolling.
                    if (!srlPapers.isRefreshing() && srlPapers.isEnabled()) {
                        srlPapers.setEnabled(false);
                    }
                    // An empty list keeps refresh enabled so the user can still pull on an empty
                    // screen.
                    if (adapter.getCount() == 0) {
                        srlPapers.setEnabled(true);
                    }
                }
            }
        });

        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent in = new Intent(ZhidujiansheActivityBak.this, CommonDetailActivity.class);
                // The item comes from the adapter, so a position in a filtered list maps to the
                // filtered item rather than to infos.
                in.putExtra("info", adapter.getItem(i));
                in.putExtra("type", "system");
                in.putExtra("title", "制度建设");
                startActivity(in);
            }
        });

        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual pull skips the cache and asks the server again.
                load(CachePolicy.IgnoreCache);
            }
        });

        load(CachePolicy.CacheAndRemote);

        tvGlobalSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
    }

    void load(CachePolicy policy) {
        Request.build().setContext(this).setUrl("/systems").setCachePolicy(policy).setResponse(new Response<List<Info>>() {
            @Override
            public void ok(Header[] headers, List<Info> response) {
                // Clearing first keeps only the latest answer; an empty or null response leaves
                // the list empty.
                infos.clear();
                if (Utils.notEmptyList(response)) {
                    infos.addAll(response);
                }
                // A filtered list is dropped, so the new answer is what shows.
                adapter.infos = infos;
                adapter.notifyDataSetChanged();
                // The spinner is stopped on every outcome: ok, no and disconnected.
                srlPapers.setRefreshing(false);
            }

            @Override
            public void no(Header[] headers, String error) {
                srlPapers.setRefreshing(false);
            }

            @Override
            public void disconnected(Context context) {
                // The base handling runs before the spinner is stopped.
                super.disconnected(context);
                srlPapers.setRefreshing(false);
            }
        }).done();
    }
}
