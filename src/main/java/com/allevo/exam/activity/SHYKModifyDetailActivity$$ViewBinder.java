/*
 * Binds the title bar, tab strip and pager of a SHYKModifyDetailActivity into its fields by
 * resource id, and nulls them when unbind runs.
 */
package com.allevo.exam.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

public class SHYKModifyDetailActivity$$ViewBinder<T extends SHYKModifyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set directly, so it must stay non-private, and each lookup is required:
   * activity_modify_shyk_add must define top_title, tb_message and vp_message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
