/*
 * Lists theme-education text items from "/theme-edus/TEXT", showing the first item in a separate
 * header row with its title and icon and the rest through the adapter. init inflates the header,
 * wires the header, item, scroll and refresh listeners and starts a load with CacheAndRemote; a
 * pull reloads with IgnoreCache. load's success callback splits the response between the first
 * field and the shared infos list and toggles the header and empty view. All load callbacks return
 * early once onDestroyView has unbound srlPapers.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.activity.CommonDetailActivity;
import com.allevo.exam.adapter.SimpleAdapter;
import com.allevo.exam.model.Info;
import com.allevo.exam.util.Utils;
import com.bumptech.glide.Glide;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class TextFragment extends Fragment {

	@Bind(R.id.lv_papers)
	ListView lvPapers;
	@Bind(R.id.ll_empty_papers)
	LinearLayout llEmptyPapers;
	@Bind(R.id.srl_papers)
	SwipeRefreshLayout srlPapers;
	SimpleAdapter adapter;
	RelativeLayout rlFirst;
	List<Info> infos = new ArrayList<>();
	TextView tvTitle;
	ImageView ivIcon;

	/**
	 * The item shown in the header row; it stays null until a non-empty response arrives, which is
	 * why the header click checks it.
	 */
	Info first;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_text, container, false);
		ButterKnife.bind(this, view);
		init();
		return view;
	}

	void init() {
		Utils.wrapRefresh(srlPapers);
		adapter = new SimpleAdapter(infos);
		lvPapers.setEmptyView(llEmptyPapers);
		// Inflated with lvPapers as parent but not attached, so the header gets the list's layout
		// params without being added twice.
		rlFirst = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ztjy_header, lvPapers, false);
		tvTitle = (TextView) rlFirst.findViewById(R.id.tv_title);
		ivIcon = (ImageView) rlFirst.findViewById(R.id.iv_icon);

		rlFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (first != null) {
					Intent in = new Intent(getActivity(), CommonDetailActivity.class);
					in.putExtra("info", first);
					in.putExtra("type", CommonDetailActivity.ZTJY);
					in.putExtra("title", "主题教育");
					startActivity(in);
				}
			}
		});

		// addHeaderView is called before setAdapter, the order older Android versions require.
		lvPapers.addHeaderView(rlFirst);
		lvPapers.setAdapter(adapter);

		lvPapers.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Same gate as the other lists: swipe-refresh stays on only at the top, where the
				// header is the first row, or while the adapter is empty.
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
				// position 0 is the header view
				if (position - 1 >= 0) {
					Intent in = new Intent(getActivity(), CommonDetailActivity.class);
					// Example: a response of three items puts item 0 in the header and items 1 and
					// 2 in infos; tapping list position 2 opens adapter.getItem(1), which is the
					// response's item 2.
					in.putExtra("info", adapter.getItem(position - 1));
					in.putExtra("type", CommonDetailActivity.ZTJY);
					in.putExtra("title", "主题教育");
					startActivity(in);
				}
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
				.setUrl("/theme-edus/TEXT")
				.setCachePolicy(policy)
				.setResponse(new Response<List<Info>>() {
					@Override
					public void ok(Header[] headers, List<Info> response) {
						if (srlPapers == null) return;
						infos.clear();

						if (Utils.notEmptyList(response)) {
							rlFirst.setVisibility(View.VISIBLE);
							// The header row holds the first item, which the adapter does not count, so
							// the empty view is kept off while it shows.
							llEmptyPapers.setVisibility(View.GONE);
							lvPapers.setEmptyView(null);
							// Index 0 goes to first and every later index to infos, so in this
							// branch the adapter count is one less than the response size.
							for (int i = 0; i < response.size(); i++) {
								if (i == 0) {
									first = response.get(i);
								} else {
									infos.add(response.get(i));
								}
							}
							Utils.Log(first.icon);
							tvTitle.setText(first.title);
							// Glide shows no_icon until the image loads, then crops it to fill
							// ivIcon.
							Glide.with(getActivity()).load(Utils.Value(first.icon))
									.centerCrop()
									.placeholder(R.drawable.no_icon)
									.into(ivIcon);

						} else {
							// With no items the header is hidden and the empty view reattached,
							// undoing what a previous non-empty response set.
							rlFirst.setVisibility(View.GONE);
							lvPapers.setEmptyView(llEmptyPapers);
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
