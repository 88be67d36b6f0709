/*
 * Ties TihuijiaoliuActivity's five view fields to the views in its layout, and releases them
 * again. bind looks up each id through the Finder, which fails with the quoted description when a
 * required view is missing. It then casts the view into the matching field, and hooks the iv_add
 * view's clicks to target.add(). unbind nulls the same five fields, so any @Bind or @OnClick
 * change in the activity needs the same change here.
 */
package com.allevo.exam.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.allevo.exam.ui.MySwipeRefreshLayout;
import com.allevo.exam.ui.TitleLayoutBasic;

public class TihuijiaoliuActivity$$ViewBinder<T extends TihuijiaoliuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");

    view = finder.findRequiredView(source, R.id.lv_papers, "field 'lvPapers'");
    target.lvPapers = finder.castView(view, R.id.lv_papers, "field 'lvPapers'");

    view = finder.findRequiredView(source, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    target.llEmptyPapers = finder.castView(view, R.id.ll_empty_papers, "field 'llEmptyPapers'");

    view = finder.findRequiredView(source, R.id.srl_papers, "field 'srlPapers'");
    target.srlPapers = finder.castView(view, R.id.srl_papers, "field 'srlPapers'");

    // The description names both the field and the method, so a missing iv_add is reported against
    // both uses.
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'add'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    // DebouncingOnClickListener swallows a repeat click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.topTitle = null;
    target.lvPapers = null;
    target.llEmptyPapers = null;
    target.srlPapers = null;
    target.ivAdd = null;
  }
}
