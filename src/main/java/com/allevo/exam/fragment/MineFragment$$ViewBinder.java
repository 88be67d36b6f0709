/*
 * Connects MineFragment to its layout. For each id it looks up a required view, stores it in the
 * matching field where the fragment keeps one, and sets a click listener that calls the fragment's
 * handler. Seven ids only get listeners; the other six are stored as fields, and four of those
 * also get listeners. bind must run before the fragment reads its fields, and unbind clears those
 * fields when the view is destroyed.
 */
package com.allevo.exam.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

// Generated code from Butter Knife. Do not modify!
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the layout lacks the id, naming the field or method in its
        // message. fragment_mine must therefore contain every id used here.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.rl_statistics, "method 'statistics'");
        // The debouncing listener lets one click through and ignores further clicks until the main
        // thread has handled it. A double tap therefore does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.statistics();
            }
        });
        // One lookup serves both the field and the listener for this id.
        view = finder.findRequiredView(source, R.id.rl_month_statistics, "field 'rlMonthStatistics' and method 'monthStatistics'");
        target.rlMonthStatistics = finder.castView(view, R.id.rl_month_statistics, "field 'rlMonthStatistics'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.monthStatistics();
            }
        });
        // The fragment hides some of these rows by role after binding. Binding itself finds them
        // whatever their visibility.
        view = finder.findRequiredView(source, R.id.rl_shyk_manage, "field 'rlShykManage' and method 'shykManage'");
        target.rlShykManage = finder.castView(view, R.id.rl_shyk_manage, "field 'rlShykManage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shykManage();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_thjl_manage, "field 'rlThjlManage' and method 'thjlManage'");
        target.rlThjlManage = finder.castView(view, R.id.rl_thjl_manage, "field 'rlThjlManage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.thjlManage();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_chejiandongtai, "field 'rlChejiandongtai' and method 'chejiandongtai'");
        target.rlChejiandongtai = finder.castView(view, R.id.rl_chejiandongtai, "field 'rlChejiandongtai'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chejiandongtai();
            }
        });
        // The remaining ids have no field; the fragment only needs their clicks.
        view = finder.findRequiredView(source, R.id.rl_user_info, "method 'userInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userInfo();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_change_password, "method 'changePassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePassword();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_exam_history, "method 'examHistory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.examHistory();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_mailbox, "method 'mailbox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mailbox();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_linkman, "method 'linkman'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.linkman();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_setting, "method 'setting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the six fields are reset; the click listeners stay set on their views.
        target.ivAvatar = null;
        target.tvName = null;
        target.rlMonthStatistics = null;
        target.rlShykManage = null;
        target.rlThjlManage = null;
        target.rlChejiandongtai = null;
    }
}
