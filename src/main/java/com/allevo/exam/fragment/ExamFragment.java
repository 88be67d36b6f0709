/*
 * Hosts two child pages, InnerExamFragment and InnerTestFragment, in a ViewPager that a pair of
 * radio buttons controls. A click on a button jumps the pager to the matching index without
 * animation. A page change checks the matching button, so either input keeps the two in step.
 */
package com.allevo.exam.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.activity.PageChange;

import java.util.ArrayList;
import java.util.List;

public class ExamFragment extends Fragment {
    @Bind(R.id.rb_exam)
    RadioButton rbExam;
    @Bind(R.id.rb_test)
    RadioButton rbTest;
    @Bind(R.id.vp_exam)
    ViewPager vpExam;

    private InnerExamFragment innerExamFragment;
    private InnerTestFragment innerTestFragment;

    private List<Fragment> fragments = new ArrayList<>();

    private View view;

    /**
     * These page indices must match the order in which init adds fragments to the list.
     */
    public static final int EXAM = 0;
    public static final int TEST = 1;

    @OnClick(R.id.rb_exam)
    void toExam() {
        vpExam.setCurrentItem(EXAM, false);
    }

    @OnClick(R.id.rb_test)
    void toTest() {
        vpExam.setCurrentItem(TEST, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_exam, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        innerExamFragment = new InnerExamFragment();
        innerTestFragment = new InnerTestFragment();
        // The list is cleared first so that a second onCreateView on the same instance still
        // leaves exactly two entries, keeping indices 0 and 1 aligned with EXAM and TEST.
        fragments.clear();
        fragments.add(innerExamFragment);
        fragments.add(innerTestFragment);
        // The adapter uses the child fragment manager because the pages are nested inside this
        // fragment.
        vpExam.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vpExam.addOnPageChangeListener(new PageChange() {
            @Override
            public void onPageSelected(int position) {
                // Positions other than EXAM and TEST change nothing, and with two pages none
                // arise.
                switch (position) {
                    case EXAM:
                        rbExam.setChecked(true);
                        break;
                    case TEST:
                        rbTest.setChecked(true);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
