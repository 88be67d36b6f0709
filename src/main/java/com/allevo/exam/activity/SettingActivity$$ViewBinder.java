/*
 * Wires the settings screen's views into a SettingActivity. bind looks up the title bar and the
 * cache row by id, stores them in the activity's fields and routes taps on the row to cache().
 * unbind clears those fields again.
 */
package com.allevo.exam.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.rl_cache, "field 'rlCache' and method 'cache'");
    target.rlCache = finder.castView(view, R.id.rl_cache, "field 'rlCache'");
    // The debouncing listener swallows rapid repeat taps, so a double tap opens one confirm
    // dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cache();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.rlCache = null;
  }
}
