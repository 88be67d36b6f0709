/*
 * A placeholder lazy-loading page: onCreateView inflates the layout, wraps it in a StateView and
 * sets isPrepared, and lazyLoad runs only once the page is prepared and visible and has not yet
 * loaded, setting mHasLoadedOnce after a 1500 ms delay so later calls return early.
 */
package com.allevo.exam.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevo.exam.R;
import com.github.nukc.stateview.StateView;

public class AtMeFragment extends BaseFragment {

    private StateView mStateView;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_at_me, container, false);
        mStateView = StateView.inject(view);
        isPrepared = true;
        return view;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // Until the delay runs out mHasLoadedOnce stays false, so a repeat call inside that window
        // posts another runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mHasLoadedOnce = true;
            }
        }, 1500);
    }

}
