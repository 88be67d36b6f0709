/*
 * Shows two history lists, exam history and mock-test history, as fragments in a swipeable pager
 * with a tab strip above it. onCreate binds the views and then calls init. init creates both
 * fragments, serves them from a FragmentPagerAdapter, links the tabs to the pager and labels each
 * tab.
 */
package com.allevo.exam.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.fragment.ExamHistoryFragment;
import com.allevo.exam.fragment.TestHistoryFragment;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExamHistoryActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;

    @Bind(R.id.tb_message)
    TabLayout tbMessage;

    @Bind(R.id.vp_message)
    ViewPager vpMessage;

    private List<Fragment> fragments;
    private ExamHistoryFragment examHistoryFragment;
    private TestHistoryFragment testHistoryFragment;
    /**
     * Titles are matched to fragments by index, so this array and the fragments list must stay the
     * same length and in the same order.
     */
    private String[] titles = {"考试历史", "模拟历史"};

    {
        // The list is created in an instance initializer, so it already exists when init fills it.
        fragments = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_history);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        topTitle.setTitle("我的考试");
        examHistoryFragment = new ExamHistoryFragment();
        testHistoryFragment = new TestHistoryFragment();
        fragments.add(examHistoryFragment);
        fragments.add(testHistoryFragment);
        vpMessage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Tabs exist only after they are linked to the pager, so the labelling loop has to come
        // after this call; the adapter supplies no page titles, so the loop sets each tab's text.
        tbMessage.setupWithViewPager(vpMessage);
        for (int i = 0; i < fragments.size(); i++) {
            tbMessage.getTabAt(i).setText(titles[i]);
        }
        Utils.setIndicator(this, tbMessage, 40, 40);
    }
}
