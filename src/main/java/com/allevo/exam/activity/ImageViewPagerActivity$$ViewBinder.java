/*
 * Connects an ImageViewPagerActivity to its layout. bind finds the pager and the page-number text
 * by id, failing if either is missing, and stores them in the activity; unbind sets both fields to
 * null.
 */
package com.allevo.exam.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.exam.R;

public class ImageViewPagerActivity$$ViewBinder<T extends ImageViewPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_images, "field 'vpImages'");
    target.vpImages = finder.castView(view, R.id.vp_images, "field 'vpImages'");
    view = finder.findRequiredView(source, R.id.tv_indicator, "field 'tvIndicator'");
    target.tvIndicator = finder.castView(view, R.id.tv_indicator, "field 'tvIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.vpImages = null;
    target.tvIndicator = null;
  }
}
