/*
 * Shows a page whose one-time load step waits until the view exists and the page is visible, with
 * a StateView injected into its layout.
 */
package com.allevo.exam.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevo.exam.R;
import com.github.nukc.stateview.StateView;

public class SystemFragment extends BaseFragment   {
    private StateView mStateView;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_system , container, false);
        mStateView = StateView.inject(view);
        // Marks the view as ready, so lazyLoad can pass its first check.
        isPrepared = true;
        return  view;
    }
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return ;
        }
        // The flag is set only after 1.5 s, so each lazyLoad call in between posts another
        // runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mHasLoadedOnce = true;
            }
        }, 1500);
    }
}
