/*
 * Fills a MessageFragment's list, empty view, refresh layout and add button fields by looking up
 * each required view id in the source and casting it. It also routes the add button's clicks to
 * the fragment's add method. bind must run before those fields are used, and unbind nulls the same
 * four fields so the fragment keeps no views after teardown.
 */
package com.allevo.exam.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class MessageFragment$$ViewBinder<T extends com.allevo.exam.fragment.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_papers, "field 'lvPapers'");
    target.lvPapers = finder.castView(view, R.id.lv_papers, "field 'lvPapers'");
    view = finder.findRequiredView(source, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    target.llEmptyPapers = finder.castView(view, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    view = finder.findRequiredView(source, R.id.srl_papers, "field 'srlPapers'");
    target.srlPapers = finder.castView(view, R.id.srl_papers, "field 'srlPapers'");
    // The lookup description names both the field and the click method, so a missing view is
    // reported against both uses.
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'add'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    // The debouncing listener suppresses rapid repeated clicks, so one tap opens one add screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvPapers = null;
    target.llEmptyPapers = null;
    target.srlPapers = null;
    target.ivAdd = null;
  }
}
