/*
 * Looks up the title, tab bar, pager and add icon, and routes icon clicks to target.add(). unbind
 * clears the four field references.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class SanhuiyikeActivity$$ViewBinder<T extends SanhuiyikeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tb_message, "field 'tbMessage'");
    target.tbMessage = finder.castView(view, R.id.tb_message, "field 'tbMessage'");
    // vpMessage is the pager that the activity's tab bar is later attached to.
    view = finder.findRequiredView(source, R.id.vp_message, "field 'vpMessage'");
    target.vpMessage = finder.castView(view, R.id.vp_message, "field 'vpMessage'");
    // The description names both the field and the method, so an error for a missing view points
    // at both.
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'add'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    // The debouncing listener keeps a burst of taps from opening the add screen more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.add();
      }
    });
  }

  /**
   * Only the field references are cleared. The click listener stays attached to the icon view.
   */
  @Override public void unbind(T target) {
    target.topTitle = null;
    target.tbMessage = null;
    target.vpMessage = null;
    target.ivAdd = null;
  }
}
