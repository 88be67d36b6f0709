/*
 * Connects the five annotated view fields of SoftwareUpdateActivity to views found by id in the
 * given source, and sends clicks on the cancel view to the activity's cancel method. unbind clears
 * the fields so the activity no longer holds the views.
 */
package com.allevo.exam.update;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.exam.R;

public class SoftwareUpdateActivity$$ViewBinder<T extends SoftwareUpdateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so each of these views must exist in the
        // layout; the text names the field in that error.
        view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
        target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
        view = finder.findRequiredView(source, R.id.vp_progress, "field 'vpProgress'");
        target.vpProgress = finder.castView(view, R.id.vp_progress, "field 'vpProgress'");
        view = finder.findRequiredView(source, R.id.iv_rocket, "field 'ivRocket'");
        target.ivRocket = finder.castView(view, R.id.iv_rocket, "field 'ivRocket'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        // The debouncing listener drops a click arriving right after one it has handled, so a
        // double tap calls cancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvProgress = null;
        target.vpProgress = null;
        target.ivRocket = null;
        target.content = null;
        target.tvCancel = null;
    }
}
