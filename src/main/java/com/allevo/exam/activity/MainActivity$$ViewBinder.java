/*
 * Binds the main screen's views to MainActivity: the ViewPager, the icon and label of the home,
 * exam and mine tabs, and the unread-message badge are each found by resource id, cast and stored
 * in the target's fields. The four tab containers rl_home, rl_message, rl_exam and rl_mine are
 * looked up only to attach click listeners that call homeClick, messageClick, examClick and
 * mineClick, so they get no fields. Every lookup is required and fails with the quoted description
 * if the id is missing from the layout.
 */
package com.allevo.exam.activity;

import android.view.View;

import com.allevo.exam.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends com.allevo.exam.activity.MainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'");
    target.vpMain = finder.castView(view, R.id.vp_main, "field 'vpMain'");
    view = finder.findRequiredView(source, R.id.iv_home, "field 'ivHome'");
    target.ivHome = finder.castView(view, R.id.iv_home, "field 'ivHome'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tv_home, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.iv_exam, "field 'ivExam'");
    target.ivExam = finder.castView(view, R.id.iv_exam, "field 'ivExam'");
    view = finder.findRequiredView(source, R.id.tv_exam, "field 'tvExam'");
    target.tvExam = finder.castView(view, R.id.tv_exam, "field 'tvExam'");
    view = finder.findRequiredView(source, R.id.iv_mine, "field 'ivMine'");
    target.ivMine = finder.castView(view, R.id.iv_mine, "field 'ivMine'");
    view = finder.findRequiredView(source, R.id.tv_mine, "field 'tvMine'");
    target.tvMine = finder.castView(view, R.id.tv_mine, "field 'tvMine'");
    view = finder.findRequiredView(source, R.id.tv_message_count, "field 'tvMessageCount'");
    target.tvMessageCount = finder.castView(view, R.id.tv_message_count, "field 'tvMessageCount'");
    // The message tab has a click target but no bound icon or label; of that tab only the badge
    // tvMessageCount is stored.
    view = finder.findRequiredView(source, R.id.rl_home, "method 'homeClick'");
    // Debouncing drops clicks that arrive while a previous click is still pending, so a fast
    // double tap switches the page only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.homeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_message, "method 'messageClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.messageClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_exam, "method 'examClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.examClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine, "method 'mineClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.mineClick();
        }
      });
  }

  /**
   * Clears the eight stored views; the tab containers were never stored, so nothing else needs
   * resetting here.
   */
  @Override public void unbind(T target) {
    target.vpMain = null;
    target.ivHome = null;
    target.tvHome = null;
    target.ivExam = null;
    target.tvExam = null;
    target.ivMine = null;
    target.tvMine = null;
    target.tvMessageCount = null;
  }
}
