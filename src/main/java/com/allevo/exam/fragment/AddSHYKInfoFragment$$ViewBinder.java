/*
 * Generated ButterKnife binder for AddSHYKInfoFragment. bind finds each view in the source by
 * resource id, casts it into the fragment's package-private field, and wires click listeners on
 * four views to the fragment's type, scene, record and submit methods. unbind nulls the same nine
 * fields, so the fragment drops its view references when ButterKnife.unbind is called on it.
 */
package com.allevo.exam.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;
import com.allevo.exam.ui.MyGridView;

public class AddSHYKInfoFragment$$ViewBinder<T extends AddSHYKInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // inflated layout, so every id here must exist in that layout. The description string only
    // feeds that error message.
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'type'");
    target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
    // DebouncingOnClickListener drops a repeated click that arrives while an earlier one is still
    // being dispatched, so a quick double tap on the row opens the type dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type();
      }
    });
    view = finder.findRequiredView(source, R.id.et_subject, "field 'etSubject'");
    target.etSubject = finder.castView(view, R.id.et_subject, "field 'etSubject'");
    view = finder.findRequiredView(source, R.id.rl_scene, "field 'rlScene' and method 'scene'");
    target.rlScene = finder.castView(view, R.id.rl_scene, "field 'rlScene'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scene();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_scene, "field 'ivScene'");
    target.ivScene = finder.castView(view, R.id.iv_scene, "field 'ivScene'");
    view = finder.findRequiredView(source, R.id.rl_record, "field 'rlRecord' and method 'record'");
    target.rlRecord = finder.castView(view, R.id.rl_record, "field 'rlRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'submit'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.gv_records, "field 'gvRecords'");
    target.gvRecords = finder.castView(view, R.id.gv_records, "field 'gvRecords'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvOrgName = null;
    target.tvType = null;
    target.llType = null;
    target.etSubject = null;
    target.rlScene = null;
    target.ivScene = null;
    target.rlRecord = null;
    target.btnAdd = null;
    target.gvRecords = null;
  }
}
