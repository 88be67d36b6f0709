/*
 * Finds the title bar and the category list in THJLTypeChooseActivity's layout and assigns them to
 * its fields, and unbind nulls both fields.
 */
package com.allevo.exam.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

public class THJLTypeChooseActivity$$ViewBinder<T extends THJLTypeChooseActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is missing, and the error reports the quoted field name.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.lv_department, "field 'lvDepartment'");
    target.lvDepartment = finder.castView(view, R.id.lv_department, "field 'lvDepartment'");
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.lvDepartment = null;
  }
}
