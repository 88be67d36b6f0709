/*
 * Fills a DepartmentActivity's title bar and department list fields from its layout on bind,
 * throwing if either id is missing, and sets both fields back to null on unbind.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class DepartmentActivity$$ViewBinder<T extends DepartmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
