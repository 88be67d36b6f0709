/*
 * Binds the tv_org and tv_info texts and the pb_main progress bar of a ChejianAdapter holder by
 * id. unbind nulls the same three fields.
 */
package com.allevo.exam.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class ChejianAdapter$ViewHolder$$ViewBinder<T extends com.allevo.exam.adapter.ChejianAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_org, "field 'tvOrg'");
    target.tvOrg = finder.castView(view, R.id.tv_org, "field 'tvOrg'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    // castView assigns the found view to pbMain, so the view with id pb_main must be a ProgressBar
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.pb_main, "field 'pbMain'");
    target.pbMain = finder.castView(view, R.id.pb_main, "field 'pbMain'");
  }

  @Override public void unbind(T target) {
    target.tvOrg = null;
    target.tvInfo = null;
    target.pbMain = null;
  }
}
