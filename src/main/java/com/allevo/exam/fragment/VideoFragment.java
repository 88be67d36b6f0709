/*
 * Lists theme-education video items from "/theme-edus/VIDEO" with pull-to-refresh and opens
 * CommonDetailActivity for a tapped item. onCreateView binds the views and calls init, which wires
 * the listeners and then loads with CacheAndRemote; a pull reloads through the same load method
 * with IgnoreCache. Results are copied into the infos list that the adapter shares, and every
 * callback returns early once onDestroyView has unbound srlPapers.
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
import com.allevo.exam.activity.CommonDetailActivity;
import com.allevo.exam.adapter.CommonTextImageAdapter;
import com.allevo.exam.model.Info;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends Fragment {

	@Bind(R.id.lv_papers)
	ListView lvPapers;
	@Bind(R.id.ll_empty_papers)
	LinearLayout llEmptyPapers;
	@Bind(R.id.srl_papers)
	SwipeRefreshLayout srlPapers;
	CommonTextImageAdapter adapter;
	/**
	 * Shared with the adapter and only cleared and refilled in load, so the adapter never needs a
	 * new list.
	 */
	List<Info> infos = new ArrayList<>();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video, container, false);
		ButterKnife.bind(this, view);
		init();
		return view;
	}

	void init() {
		Utils.wrapRefresh(srlPapers);
		adapter = new CommonTextImageAdapter(infos);
		// Set before any data, so the empty layout shows until a non-empty response arrives.
		lvPapers.setEmptyView(llEmptyPapers);
		lvPapers.setAdapter(adapter);

		lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Swipe-refresh stays on only when row 0 is visible and its top is at or below the
				// top padding. Further down it is turned off unless a refresh is running, and an
				// empty adapter turns it back on so an empty list can still be pulled.
				if (lvPapers.getChildCount() > 0 && lvPapers.getFirstVisiblePosition() == 0
						&& lvPapers.getChildAt(0).getTop() >= lvPapers.getPaddingTop()) {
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
				Intent in = new Intent(getActivity(), CommonDetailActivity.class);
				// No header row here, so the position maps straight to adapter.getItem; the extras
				// match what TextFragment sends to the same activity.
				in.putExtra("info", adapter.getItem(position));
				in.putExtra("type", CommonDetailActivity.ZTJY);
				in.putExtra("title", "主题教育");
				startActivity(in);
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


	private void load(CachePolicy policy) {
		Request.build().setContext(getActivity())
				.setUrl("/theme-edus/VIDEO")
				.setCachePolicy(policy)
				.setResponse(new Response<List<Info>>() {
					@Override
					public void ok(Header[] headers, List<Info> response) {
						if (srlPapers == null) return;
						// Cleared first, so a null or empty response ends with an empty list and
						// the empty view showing.
						infos.clear();

						if (Utils.notEmptyList(response)) {
							infos.addAll(response);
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
