/*
 * Connects ExamFragment's two radio buttons and its pager to views in an inflated layout, and
 * routes clicks on the buttons to toExam and toTest. Each click listener is a ButterKnife
 * DebouncingOnClickListener, so rapid repeated taps are collapsed. unbind clears the three view
 * fields.
 */
package com.allevo.exam.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class ExamFragment$$ViewBinder<T extends com.allevo.exam.fragment.ExamFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rb_exam, "field 'rbExam' and method 'toExam'");
		target.rbExam = finder.castView(view, R.id.rb_exam, "field 'rbExam'");
		// The listener captures target, which is why the bind parameter is final.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toExam();
			}
		});
		view = finder.findRequiredView(source, R.id.rb_test, "field 'rbTest' and method 'toTest'");
		target.rbTest = finder.castView(view, R.id.rb_test, "field 'rbTest'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toTest();
			}
		});
		view = finder.findRequiredView(source, R.id.vp_exam, "field 'vpExam'");
		target.vpExam = finder.castView(view, R.id.vp_exam, "field 'vpExam'");
	}

	@Override
	public void unbind(T target) {
		target.rbExam = null;
		target.rbTest = null;
		target.vpExam = null;
	}
}
