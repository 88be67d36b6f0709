/*
 * Fills an ExamAdapter.ViewHolder from a row view. bind finds the title and info text views by id,
 * failing if either is missing, and stores them in the holder; unbind sets both fields to null.
 */
package com.allevo.exam.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class ExamAdapter$ViewHolder$$ViewBinder<T extends ExamAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvInfo = null;
  }
}
