/*
 * Binds TargetWKPartyActivity's title bar, confirm image and list to its fields, and sends taps on
 * the confirm image to its ok method. unbind nulls the three fields but leaves the click listener
 * on the view.
 */
package com.allevo.exam.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

public class TargetWKPartyActivity$$ViewBinder<T extends TargetWKPartyActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.iv_ok, "field 'ivOk' and method 'ok'");
    target.ivOk = finder.castView(view, R.id.iv_ok, "field 'ivOk'");
    // The debouncing listener ignores repeat taps until its posted re-enable step runs, so a quick
    // double tap normally calls ok only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ok();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_papers, "field 'lvPapers'");
    target.lvPapers = finder.castView(view, R.id.lv_papers, "field 'lvPapers'");
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.ivOk = null;
    target.lvPapers = null;
  }
}
