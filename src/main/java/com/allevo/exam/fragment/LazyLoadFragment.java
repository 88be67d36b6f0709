package com.allevo.exam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A page of a ViewPager that loads when first shown: onFragmentFirstVisible() runs once, when the
 * page is visible and its view exists.
 */
public abstract class LazyLoadFragment extends Fragment {

    private boolean viewCreated;
    private boolean firstVisibleDone;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    private void checkFirstVisible() {
        if (viewCreated && getUserVisibleHint() && !firstVisibleDone) {
            firstVisibleDone = true;
            onFragmentFirstVisible();
        }
    }

    protected void onFragmentFirstVisible() {
    }
}
