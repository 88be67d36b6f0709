/*
 * Connects ExamHistoryFragment's list, empty-state layout and swipe-refresh fields to views in an
 * inflated layout, and clears them again. bind looks up each id in source through the Finder,
 * which fails with the given description if the id is missing, and casts it to the field's type.
 * unbind nulls the same three fields, and the refresh callbacks test for that null.
 */
package com.allevo.exam.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class ExamHistoryFragment$$ViewBinder<T extends com.allevo.exam.fragment.ExamHistoryFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.lv_papers, "field 'lvPapers'");
		target.lvPapers = finder.castView(view, R.id.lv_papers, "field 'lvPapers'");
		view = finder.findRequiredView(source, R.id.ll_empty_papers, "field 'llEmptyPapers'");
		target.llEmptyPapers = finder.castView(view, R.id.ll_empty_papers, "field 'llEmptyPapers'");
		view = finder.findRequiredView(source, R.id.srl_papers, "field 'srlPapers'");
		target.srlPapers = finder.castView(view, R.id.srl_papers, "field 'srlPapers'");
	}

	@Override
	public void unbind(T target) {
		target.lvPapers = null;
		target.llEmptyPapers = null;
		target.srlPapers = null;
	}
}
