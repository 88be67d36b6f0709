/*
 * Copies three views of the question layout into OnlineTestFragment's fields and clears them
 * again. bind finds each id in the source as a required view and casts it to the field's type; the
 * fragment's onCreateView runs it through ButterKnife.bind before initView reads those fields.
 */
package com.allevo.exam.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class OnlineTestFragment$$ViewBinder<T extends OnlineTestFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
  }

  /**
   * Runs from ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.tvType = null;
    target.tvContent = null;
    target.llContainer = null;
  }
}
