/*
 * Looks up each required view of a ZhidujiansheActivityBak by id, casts it into the matching field
 * of the target, and attaches click listeners that call the target's back, realSearch and search
 * methods. unbind sets the same eleven fields back to null. bind has to run after the target's
 * layout is set, because findRequiredView fails for any id it cannot find. The target holds its
 * views only between bind and unbind.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class ZhidujiansheActivityBak$$ViewBinder<T extends com.allevo.exam.activity.ZhidujiansheActivityBak> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener below attaches to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.lv_papers, "field 'lvPapers'");
    target.lvPapers = finder.castView(view, R.id.lv_papers, "field 'lvPapers'");
    view = finder.findRequiredView(source, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    target.llEmptyPapers = finder.castView(view, R.id.ll_empty_papers, "field 'llEmptyPapers'");
    view = finder.findRequiredView(source, R.id.srl_papers, "field 'srlPapers'");
    target.srlPapers = finder.castView(view, R.id.srl_papers, "field 'srlPapers'");
    // The description names both the field and the method, so an error for a missing id reports
    // both places that depend on it.
    view = finder.findRequiredView(source, R.id.rl_contact_back, "field 'rlContactBack' and method 'back'");
    target.rlContactBack = finder.castView(view, R.id.rl_contact_back, "field 'rlContactBack'");
    // A debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so one tap does not run back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_title, "field 'tvContactTitle'");
    target.tvContactTitle = finder.castView(view, R.id.tv_contact_title, "field 'tvContactTitle'");
    // The search button applies the typed filter through realSearch and closes the search bar.
    view = finder.findRequiredView(source, R.id.btn_global_search, "field 'btnGlobalSearch' and method 'realSearch'");
    target.btnGlobalSearch = finder.castView(view, R.id.btn_global_search, "field 'btnGlobalSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.realSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_contact_right, "field 'rlContactRight'");
    target.rlContactRight = finder.castView(view, R.id.rl_contact_right, "field 'rlContactRight'");
    view = finder.findRequiredView(source, R.id.iv_search_place, "field 'ivSearchPlace'");
    target.ivSearchPlace = finder.castView(view, R.id.iv_search_place, "field 'ivSearchPlace'");
    view = finder.findRequiredView(source, R.id.tv_global_search, "field 'tvGlobalSearch'");
    target.tvGlobalSearch = finder.castView(view, R.id.tv_global_search, "field 'tvGlobalSearch'");
    view = finder.findRequiredView(source, R.id.rl_contact_search_zone, "field 'rlContactSearchZone'");
    target.rlContactSearchZone = finder.castView(view, R.id.rl_contact_search_zone, "field 'rlContactSearchZone'");
    // The 'search' container only opens the search bar; filtering happens later in realSearch.
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.lvPapers = null;
    target.llEmptyPapers = null;
    target.srlPapers = null;
    target.rlContactBack = null;
    target.tvContactTitle = null;
    target.btnGlobalSearch = null;
    target.rlContactRight = null;
    target.ivSearchPlace = null;
    target.tvGlobalSearch = null;
    target.rlContactSearchZone = null;
    target.search = null;
  }
}
