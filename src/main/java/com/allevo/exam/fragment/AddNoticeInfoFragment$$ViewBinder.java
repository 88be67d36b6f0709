/*
 * Connects the views of the fragment's inflated layout to its fields and click handlers, then
 * clears those fields again. bind looks up each id, casts the view to the field's type, and gives
 * the target, content, submit, exam and test views a debouncing click listener that calls the
 * matching fragment method. unbind nulls all eight fields. The fragment calls bind after inflating
 * its layout and unbind when its view is destroyed.
 */
package com.allevo.exam.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

/**
 * ButterKnife picks this binder by the fragment's class name, so the class name must stay tied to
 * the fragment's name.
 */
public class AddNoticeInfoFragment$$ViewBinder<T extends com.allevo.exam.fragment.AddNoticeInfoFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the source view. The quoted string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.rl_text, "field 'rlText'");
        target.rlText = finder.castView(view, R.id.rl_text, "field 'rlText'");
        // The same looked-up view is stored in the field and then receives the click listener, so
        // the field and the handler always refer to one widget.
        view = finder.findRequiredView(source, R.id.rl_target, "field 'rlTarget' and method 'target'");
        target.rlTarget = finder.castView(view, R.id.rl_target, "field 'rlTarget'");
        // The debouncing listener drops rapid repeat clicks, which keeps a quick double tap from
        // calling the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.target();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'content'");
        target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.content();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_target, "field 'tvTarget'");
        target.tvTarget = finder.castView(view, R.id.tv_target, "field 'tvTarget'");
        // The exam radio button calls home and the test button calls department. The handler names
        // do not follow the view names, so check here when renaming.
        view = finder.findRequiredView(source, R.id.rb_exam, "field 'rbExam' and method 'home'");
        target.rbExam = finder.castView(view, R.id.rb_exam, "field 'rbExam'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.home();
            }
        });
        view = finder.findRequiredView(source, R.id.rb_test, "field 'rbTest' and method 'department'");
        target.rbTest = finder.castView(view, R.id.rb_test, "field 'rbTest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.department();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The listeners stay on the views, which are
        // discarded with the layout.
        target.etContent = null;
        target.rlText = null;
        target.rlTarget = null;
        target.rlContent = null;
        target.btnSubmit = null;
        target.tvTarget = null;
        target.rbExam = null;
        target.rbTest = null;
    }
}
