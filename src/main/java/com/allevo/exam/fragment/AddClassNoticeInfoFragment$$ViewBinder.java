package com.allevo.exam.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

/**
 * Binds the four views that AddClassNoticeInfoFragment declares, taken from source, each through
 * findRequiredView and castView into its field. It also wires clicks on rl_content to content()
 * and clicks on btn_submit to submit(), both through DebouncingOnClickListener, which drops rapid
 * repeat clicks. The field descriptions passed to the finder only appear in the messages when a
 * lookup or cast fails. unbind clears the four fields but leaves the click listeners set on the
 * views.
 */
public class AddClassNoticeInfoFragment$$ViewBinder<T extends com.allevo.exam.fragment.AddClassNoticeInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.rl_text, "field 'rlText'");
    target.rlText = finder.castView(view, R.id.rl_text, "field 'rlText'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'content'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.content();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.submit();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.etContent = null;
    target.rlText = null;
    target.rlContent = null;
    target.btnSubmit = null;
  }
}
