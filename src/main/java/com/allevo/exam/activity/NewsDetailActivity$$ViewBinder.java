/*
 * Binds the NewsDetailActivity views by id into the activity's eight fields and wires
 * tv_publish_comment to publishC; unbind releases the same eight fields.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes findRequiredView fail with the quoted
    // description instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rv_comment, "field 'rvComment'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.ll_publish_comment, "field 'llPublishComment'");
    target.llPublishComment = finder.castView(view, R.id.ll_publish_comment, "field 'llPublishComment'");
    // tv_publish_comment is both a field and the only click target here. DebouncingOnClickListener
    // ignores rapid repeat taps, so publishC runs once per burst.
    view = finder.findRequiredView(source, R.id.tv_publish_comment, "field 'tvPublishComment' and method 'publishC'");
    target.tvPublishComment = finder.castView(view, R.id.tv_publish_comment, "field 'tvPublishComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishC();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.fl_comment_icon, "field 'flCommentIcon'");
    target.flCommentIcon = finder.castView(view, R.id.fl_comment_icon, "field 'flCommentIcon'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
  }

  /**
   * Clears every field that bind set; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.rvComment = null;
    target.flContent = null;
    target.topTitle = null;
    target.llPublishComment = null;
    target.tvPublishComment = null;
    target.tvCommentCount = null;
    target.flCommentIcon = null;
    target.llComment = null;
  }
}
