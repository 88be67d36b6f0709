/*
 * Fills a ReviewViewHolder from its row. bind finds the number text view tv_id, throwing if it is
 * missing, and stores it in the holder; unbind sets it to null.
 */
package com.allevo.exam.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class ReviewAdapter$ReviewViewHolder$$ViewBinder<T extends ReviewAdapter.ReviewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
  }

  @Override public void unbind(T target) {
    target.tvId = null;
  }
}
