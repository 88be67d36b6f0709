/*
 * Lists the info items of one class type. The ClassType comes from the intent, and its name titles
 * the screen. load fetches "/classrooms/{id}" into a list that shares its backing list with the
 * adapter, and an empty view shows when the list has no items. Tapping an item opens
 * CommonDetailActivity in DYKT mode, which times the reading. A scroll listener allows
 * pull-to-refresh only at the top of the list or when the list is empty.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.adapter.CommonPureTextAdapter;
import com.allevo.exam.model.ClassType;
import com.allevo.exam.model.Info;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class DYKTDetailActivity extends BaseActivity {

  @Bind(R.id.top_title)
  TitleLayoutBasic topTitle;
  @Bind(R.id.lv_papers)
  ListView lvPapers;
  @Bind(R.id.ll_empty_papers)
  LinearLayout llEmptyPapers;
  @Bind(R.id.srl_papers)
  SwipeRefreshLayout srlPapers;

  CommonPureTextAdapter adapter;
  ClassType type;
  /**
   * The adapter holds this same list, so load refills it in place and then notifies instead of
   * replacing it.
   */
  List<Info> infos = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dykt_list);
    ButterKnife.bind(this);
    // type must be present in the intent, since its name and id are read without a null check.
    type = getIntent().getParcelableExtra("type");
    topTitle.setTitle(Utils.Value(type.name));
    Utils.wrapRefresh(srlPapers);
    adapter = new CommonPureTextAdapter(infos);
    lvPapers.setEmptyView(llEmptyPapers);
    lvPapers.setAdapter(adapter);
    lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                           int totalItemCount) {
        // Pull-to-refresh is only allowed while the list is scrolled to its very top
        if (lvPapers.getChildCount() > 0
            && lvPapers.getFirstVisiblePosition() == 0
            && lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop()) {
          if (!srlPapers.isEnabled()) {
            srlPapers.setEnabled(true);
          }
        } else {
          // Refresh is disabled only when no refresh is running, so leaving the top mid-refresh
          // does not cut it off.
          if (!srlPapers.isRefreshing()) {
            if (srlPapers.isEnabled()) {
              srlPapers.setEnabled(false);
            }
          }
          // With no items, the else branch is also reached because the list has no child views;
          // re-enabling here keeps an empty list pullable.
          if (adapter.getCount() == 0) {
            srlPapers.setEnabled(true);
          }
        }
      }
    });

    lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in = new Intent(DYKTDetailActivity.this, CommonDetailActivity.class);
        // Passes the tapped Info with the DYKT type, so the detail screen measures and reports
        // study time.
        in.putExtra("info", adapter.getItem(position));
        in.putExtra("type", CommonDetailActivity.DYKT);
        in.putExtra("title", "理论学习");
        startActivity(in);
      }
    });
    srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        load(CachePolicy.IgnoreCache);
      }
    });
    // The first load passes CacheAndRemote, and a pull-to-refresh passes IgnoreCache.
    load(CachePolicy.CacheAndRemote);
  }

  void load(CachePolicy cachePolicy) {
    Request.build()
        .setContext(this)
        .setUrl("/classrooms/" + type.id)
        .setCachePolicy(cachePolicy)
        .setResponse(new Response<List<Info>>() {
          @Override
          public void ok(Header[] headers, List<Info> response) {
            // A null or empty response clears the list, which shows the empty view; the spinner
            // stops in every callback.
            infos.clear();
            if (Utils.notEmptyList(response)) infos.addAll(response);
            adapter.notifyDataSetChanged();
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
        })
        .done();
  }
}
