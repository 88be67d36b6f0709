/*
 * Binds the views of a MessageDetailActivity to its fields by looking up each id in the source and
 * casting it to the field's type. It also attaches a debounced click handler on the
 * publish-comment text view that calls publishC. bind must run before the activity touches any of
 * these fields, and unbind clears the same eight fields so the views can be released.
 */
package com.allevo.exam.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.allevo.exam.ui.PowerfulRecyclerView;
import com.allevo.exam.ui.TitleLayoutBasic;

public class MessageDetailActivity$$ViewBinder<T extends com.allevo.exam.activity.MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rv_comment, "field 'rvComment'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.ll_publish_comment, "field 'llPublishComment'");
    target.llPublishComment = finder.castView(view, R.id.ll_publish_comment, "field 'llPublishComment'");
    // A single lookup serves both the field and the click listener, so the description names both
    // the field and publishC.
    view = finder.findRequiredView(source, R.id.tv_publish_comment, "field 'tvPublishComment' and method 'publishC'");
    target.tvPublishComment = finder.castView(view, R.id.tv_publish_comment, "field 'tvPublishComment'");
    // The debouncing listener suppresses a rapid repeat click, so a quick double tap opens the
    // publish panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
   * Only the fields are nulled here; the click listener stays attached to the view itself.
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
