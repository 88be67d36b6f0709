/*
 * Shows the tests fetched from "/tests/" plus Utils.getCurrentId(), with pull-to-refresh and a tap
 * that opens a test's details. onCreateView binds the views and then runs init, which wires the
 * listeners and issues the first request. Both that request and refresh() refill the shared tests
 * list in place and notify the adapter. The refresh callbacks return early once onDestroyView has
 * unbound srlPapers.
 */
package com.allevo.exam.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.activity.TestDetailActivity;
import com.allevo.exam.adapter.TestHistoryAdapter;
import com.allevo.exam.model.Test;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class TestHistoryFragment extends Fragment {

	@Bind(R.id.lv_papers)
	ListView lvPapers;
	@Bind(R.id.ll_empty_papers)
	LinearLayout llEmptyPapers;
	@Bind(R.id.srl_papers)
	SwipeRefreshLayout srlPapers;
	private TestHistoryAdapter adapter;

	/**
	 * Handed to the adapter in init and only cleared and refilled afterwards, never reassigned, so
	 * the adapter always reads the current data.
	 */
	private List<Test> tests = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exam_history, container, false);
		ButterKnife.bind(this, view);
		init();
		return view;
	}

	private void init() {

		Utils.wrapRefresh(srlPapers);
		adapter = new TestHistoryAdapter(tests);
		// Set before any data arrives, so the empty layout shows while tests is empty, including
		// when a request fails.
		lvPapers.setEmptyView(llEmptyPapers);
		lvPapers.setAdapter(adapter);
		lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Pull-to-refresh stays on only with the list at its top, meaning row 0 is visible
				// and its top is not above the padding. For example, with padding 0 and the first
				// row's top at -20 px it is turned off unless a refresh is running. An empty
				// adapter turns it back on so an empty list can still be pulled.
				if (lvPapers.getChildCount() > 0 && lvPapers.getFirstVisiblePosition() == 0 && lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop()) {
					if (!srlPapers.isEnabled())
						srlPapers.setEnabled(true);
				} else {
					if (!srlPapers.isRefreshing() && srlPapers.isEnabled()) {
						srlPapers.setEnabled(false);
					}
					if (adapter.getCount() == 0) {
						srlPapers.setEnabled(true);
					}
				}
			}
		});

		lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent(getActivity(), TestDetailActivity.class);
				// No header row is added, so the position indexes the adapter directly.
				in.putExtra("test", adapter.getItem(position));
				startActivity(in);
			}
		});

		srlPapers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});

		// The first load sets no cache policy, while refresh() forces IgnoreCache.
		Request.build().setContext(getActivity())
				.setUrl("/tests/" + Utils.getCurrentId())
				.setResponse(new Response<List<Test>>() {
					@Override
					public void ok(Header[] headers, List<Test> response) {
						// Cleared before the emptiness check, so a null or empty response leaves
						// an empty list and brings up the empty view.
						tests.clear();

						if (Utils.notEmptyList(response)) {
							tests.addAll(response);
						}

						adapter.notifyDataSetChanged();

					}

					@Override
					public void no(Header[] headers, String error) {

					}
				}).done();
	}


	private void refresh() {
		Request.build().setContext(getActivity())
				.setCachePolicy(CachePolicy.IgnoreCache)
				.setUrl("/tests/" + Utils.getCurrentId())
				.setResponse(new Response<List<Test>>() {
					@Override
					public void ok(Header[] headers, List<Test> response) {
						// A response that lands after onDestroyView finds srlPapers null and is
						// dropped before it touches any view.
						if (srlPapers == null) return;
						tests.clear();

						if (Utils.notEmptyList(response)) {
							tests.addAll(response);
						}

						adapter.notifyDataSetChanged();
						srlPapers.setRefreshing(false);
					}

					@Override
					public void no(Header[] headers, String error) {
						if (srlPapers == null) return;
						srlPapers.setRefreshing(false);
					}


					@Override
					public void disconnected(Context context) {
						if (srlPapers == null) return;
						super.disconnected(context);
						srlPapers.setRefreshing(false);
					}
				}).done();
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

}
