/*
 * Looks up the three views the question layout needs and assigns them to the fragment's
 * package-visible fields in bind; unbind sets the same fields back to null, so it must follow
 * bind.
 */
package com.allevo.exam.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class OnlineExamFragment$$ViewBinder<T extends OnlineExamFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, naming the field in its message; castView
    // then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
  }

  @Override public void unbind(T target) {
    target.tvType = null;
    target.tvContent = null;
    target.llContainer = null;
  }
}
