package com.allevo.exam.fragment;

import android.support.v4.app.Fragment;

/**
 * A page that loads lazily: lazyLoad() is called each time the page becomes visible; subclasses
 * set isPrepared once their view exists and mHasLoadedOnce once loaded.
 */
public abstract class BaseFragment extends Fragment {

    protected boolean isPrepared;
    protected boolean isVisible;
    protected boolean mHasLoadedOnce;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
