/*
 * Connects ChejiandongtaiActivity's layout to its fields and click handlers. bind finds each view
 * by id in the source, casts it to the field's type and stores it on the target, and unbind clears
 * those fields again. Three of the views also get click listeners that forward to the activity's
 * edit, picture and submit methods.
 */
package com.allevo.exam.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

public class ChejiandongtaiActivity$$ViewBinder<T extends ChejiandongtaiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so binding fails with an error naming the field, such as
   * "field 'topTitle'", if the layout lacks that id; the description strings exist only for that
   * report.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.et_subject, "field 'etSubject'");
    target.etSubject = finder.castView(view, R.id.et_subject, "field 'etSubject'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'edit'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap does not run edit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.edit();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_icon, "field 'rlIcon' and method 'picture'");
    target.rlIcon = finder.castView(view, R.id.rl_icon, "field 'rlIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.picture();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'submit'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.et_author, "field 'etAuthor'");
    target.etAuthor = finder.castView(view, R.id.et_author, "field 'etAuthor'");
    view = finder.findRequiredView(source, R.id.et_url, "field 'etUrl'");
    target.etUrl = finder.castView(view, R.id.et_url, "field 'etUrl'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.topTitle = null;
    target.etSubject = null;
    target.rlContent = null;
    target.rlIcon = null;
    target.btnAdd = null;
    target.ivIcon = null;
    target.etAuthor = null;
    target.etUrl = null;
  }
}
