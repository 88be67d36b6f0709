/*
 * Binds THJLActivity's four view fields by id from the given source and makes the iv_add view call
 * add through a debounced click listener. unbind clears the fields again.
 */
package com.allevo.exam.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

public class THJLActivity$$ViewBinder<T extends THJLActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.expend_view, "field 'expendView'");
    target.expendView = finder.castView(view, R.id.expend_view, "field 'expendView'");
    // The single iv_add lookup feeds both the ivAdd field and the add click target. A missing id
    // fails the whole bind with this description.
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'add'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.srl_main, "field 'srlMain'");
    target.srlMain = finder.castView(view, R.id.srl_main, "field 'srlMain'");
  }

  /**
   * Only the activity's references are cleared; the click listener set in bind remains on the
   * iv_add view.
   */
  @Override public void unbind(T target) {
    target.topTitle = null;
    target.expendView = null;
    target.ivAdd = null;
    target.srlMain = null;
  }
}
