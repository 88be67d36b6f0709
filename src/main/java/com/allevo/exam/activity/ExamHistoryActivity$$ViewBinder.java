/*
 * Binds the history screen's title bar, tab strip and pager by resource id, casting each view to
 * its field type on the target activity. unbind sets those three fields back to null. No click
 * handlers are attached here.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class ExamHistoryActivity$$ViewBinder<T extends ExamHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tb_message, "field 'tbMessage'");
    target.tbMessage = finder.castView(view, R.id.tb_message, "field 'tbMessage'");
    view = finder.findRequiredView(source, R.id.vp_message, "field 'vpMessage'");
    target.vpMessage = finder.castView(view, R.id.vp_message, "field 'vpMessage'");
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.tbMessage = null;
    target.vpMessage = null;
  }
}
