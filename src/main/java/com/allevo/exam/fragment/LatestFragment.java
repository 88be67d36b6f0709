/*
 * Inflates the latest-content layout, attaches a StateView to it and marks the fragment prepared.
 * lazyLoad is gated by the inherited prepared, visible and loaded-once flags, and it sets the
 * loaded flag after a 1500 ms delay.
 */
package com.allevo.exam.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevo.exam.R;
import com.github.nukc.stateview.StateView;

public class LatestFragment extends BaseFragment {
    private View view;
    private StateView mStateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_latest, container, false);

        mStateView = StateView.inject(view);

        isPrepared = true;

        return view;
    }

    @Override
    protected void lazyLoad() {
        // Returns before the view exists, while the fragment is hidden, or once the delayed flag
        // below has been set.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mHasLoadedOnce = true;
            }
        }, 1500);
    }
}
