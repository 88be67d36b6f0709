/*
 * Lists the Info items of one group, chosen by the ClassType in the "type" extra and loaded from
 * /systems/ plus its id, and filters them by title on the device. Tapping the search area swaps
 * the title bar for a search field and sets searching. realSearch runs from the search button, or
 * from Back while searching. It applies the filter, hides the keyboard and restores the title bar.
 * infos holds the loaded list, while adapter.infos points either to it or to a filtered copy, so
 * filtering drops no loaded data.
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
import com.allevo.exam.model.ClassType;
import com.allevo.exam.model.Info;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ZhidujiansheActivity extends BaseActivity {

    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.srl_papers)
    SwipeRefreshLayout srlPapers;
    @Bind(R.id.tv_contact_title)
    TextView tvContactTitle;
    @Bind(R.id.rl_contact_back)
    RelativeLayout rlContactBack;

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
     * Read from the intent in onCreate and dereferenced there at once, so the caller must supply
     * the "type" extra.
     */
    ClassType type;
    SimpleAdapter adapter;
    List<Info> infos = new ArrayList<>();

    /**
     * True between search() and realSearch(). onBackPressed reads it to apply the search instead
     * of leaving.
     */
    private boolean searching;
    /**
     * Set in onCreate. back, search and realSearch all use it, so they depend on onCreate having
     * run.
     */
    public InputMethodManager mInput;

    protected void hideInput() {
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
        // Opens the keyboard for the field that was just focused.
        mInput.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        searching = true;
    }

    @Override
    public void onBackPressed() {
        // While the search field is open, Back applies the current text and closes the field. A
        // second Back then leaves the screen.
        if (searching) {
            realSearch();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btn_global_search)
    void realSearch() {
        String condition = tvGlobalSearch.getText().toString();
        // An empty query points the adapter back to the full list.
        if (Utils.isEmpty(condition)) {
            adapter.infos = this.infos;
            adapter.notifyDataSetChanged();
        } else {
            // Filters into a new list so infos keeps every item. contains is a case-sensitive
            // substring test, so the query "ab" keeps the title "xaby" but not "AB".
            List<Info> filtered = new ArrayList<Info>();
            for (Info info : this.infos) {
                if (info.title.contains(condition)) {
                    filtered.add(info);
                }
            }
            adapter.infos = filtered;
            adapter.notifyDataSetChanged();
        }
        // Runs in both branches and undoes what search() set up.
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
        ButterKnife.bind(this);
        type = getIntent().getParcelableExtra("type");
        tvContactTitle.setText(type.name + "年份");
        Utils.wrapRefresh(srlPapers);
        adapter = new SimpleAdapter(infos);
        // The ListView shows this view whenever the adapter has no items, including when a filter
        // matches nothing.
        lvPapers.setEmptyView(llEmptyPapers);
        lvPapers.setAdapter(adapter);
        mInput = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
                                         @Override
                                         public void onScrollStateChanged(AbsListView view, int scrollState) {

                                         }

                                         @Override
                                         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                             // Pull-to-refresh is only enabled while the list is scrolled to its top
                                             if (lvPapers.getChildCount() > 0 && lvPapers.getFirstVisiblePosition() == 0 && lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop()) {
                                                 if (!srlPapers.isEnabled()) {
                                                     srlPapers.setEnabled(true);
                                                 }
                                             } else {
                                                 // Only disables the gesture while no refresh is
                                                 // running, so scrolling away mid-refresh leaves the
                                                 // spinner in place.
                                                 if (!srlPapers.isRefreshing() && srlPapers.isEnabled()) {
                                                     srlPapers.setEnabled(false);
                                                 }
                                                 // With no rows, getChildCount() is 0 and the top
                                                 // test above fails, so the gesture would be turned
                                                 // off. This re-enables it so an empty screen can
                                                 // still be pulled.
                                                 if (adapter.getCount() == 0) {
                                                     srlPapers.setEnabled(true);
                                                 }
                                             }
                                         }
                                     }

        );
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Intent in = new Intent(ZhidujiansheActivity.this, CommonDetailActivity.class);
                // position indexes the adapter's current list, which may be the filtered one, so
                // the item opened is the one tapped.
                in.putExtra("info", adapter.getItem(position));
                in.putExtra("type", "system");
                in.putExtra("title", "制度建设");
                startActivity(in);
            }
        });
        srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(CachePolicy.IgnoreCache);
            }
        });
        // The first load passes CacheAndRemote, while a pull passes IgnoreCache through the
        // listener above.
        load(CachePolicy.CacheAndRemote);
        tvGlobalSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    void load(CachePolicy policy) {
        Request.build().setContext(this).setUrl("/systems/" + type.id).setCachePolicy(policy).setResponse(new Response<List<Info>>() {
            @Override
            public void ok(Header[] headers, List<Info> response) {
                // Cleared first so that a null or empty response shows the empty view instead of
                // stale rows.
                infos.clear();
                if (Utils.notEmptyList(response)) {
                    infos.addAll(response);
                }
                // A filtered list is dropped, so the new answer is what shows.
                adapter.infos = infos;
                adapter.notifyDataSetChanged();
                // Stops the spinner whether or not a pull started this load.
                srlPapers.setRefreshing(false);
            }

            @Override
            public void no(Header[] headers, String error) {
                // On failure the list already shown is kept and only the spinner stops.
                srlPapers.setRefreshing(false);
            }

            @Override
            public void disconnected(Context context) {
                super.disconnected(context);
                srlPapers.setRefreshing(false);
            }
        }).done();
    }
}
