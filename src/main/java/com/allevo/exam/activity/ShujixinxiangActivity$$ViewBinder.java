/*
 * Connects ShujixinxiangActivity to its layout. bind finds the title bar, add row, list and
 * empty-state view by id, casts each to its field's type, assigns it, and hooks the add row to
 * add(). unbind nulls all four fields so the activity holds no views after teardown.
 */
package com.allevo.exam.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

public class ShujixinxiangActivity$$ViewBinder<T extends ShujixinxiangActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    // This one lookup serves both the rlAdd field and the click hook set just below, so the
    // listener lands on the add row.
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'add'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_papers, "field 'lvPapers'");
    target.lvPapers = finder.castView(view, R.id.lv_papers, "field 'lvPapers'");
    view = finder.findRequiredView(source, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    target.llEmptyPapers = finder.castView(view, R.id.ll_empty_papers, "field 'llEmptyPapers'");
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.rlAdd = null;
    target.lvPapers = null;
    target.llEmptyPapers = null;
  }
}
