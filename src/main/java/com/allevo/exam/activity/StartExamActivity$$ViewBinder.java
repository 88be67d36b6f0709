/*
 * Binds StartExamActivity's views: the title bar, an image view, four text lines for total, type,
 * duration and pass mark, and the start button. bind looks each one up by id as a required view,
 * casts it to its field's type, stores it on the target, and sends start-button taps to start().
 * unbind sets all seven fields back to null.
 */
package com.allevo.exam.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

public class StartExamActivity$$ViewBinder<T extends StartExamActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing from the inflated layout, the lookup fails with the quoted field
    // description instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.iv_p, "field 'ivP'");
    target.ivP = finder.castView(view, R.id.iv_p, "field 'ivP'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.tv_success, "field 'tvSuccess'");
    target.tvSuccess = finder.castView(view, R.id.tv_success, "field 'tvSuccess'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'start'");
    target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'");
    // Debounced so a quick double tap calls start() once and does not post the start request
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.start();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.ivP = null;
    target.tvTotal = null;
    target.tvType = null;
    target.tvDuration = null;
    target.tvSuccess = null;
    target.btnStart = null;
  }
}
