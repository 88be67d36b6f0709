/*
 * Shows the organization-building screen as two swipeable tabs. The first tab holds a
 * GroupFragment and the second a BasicFragment. onCreate builds both fragments and serves them
 * through a pager adapter that reads the fragments list. It then links the tabs to the pager and
 * labels each tab from titles by index. Because of this, fragments and titles must stay in the
 * same order.
 */
package com.allevo.exam.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.fragment.BasicFragment;
import com.allevo.exam.fragment.GroupFragment;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ZuzhijiansheActivity2 extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.tb_message)
    TabLayout tbMessage;
    @Bind(R.id.vp_message)
    ViewPager vpMessage;

    private GroupFragment groupFragment;
    private BasicFragment basicFragment;


    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"组工动态","基层组织"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuzhijianshe);
        ButterKnife.bind(this);

        topTitle.setTitle("组织建设");

        groupFragment = new GroupFragment();
        basicFragment = new BasicFragment();
        fragments.add(groupFragment);
        fragments.add(basicFragment);

        // Both methods read the fragments list, which is filled just above. Adding pages means
        // adding to that list before this adapter is set.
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

        // Creates one tab per adapter page. The adapter gives no page titles, so the loop below
        // sets the labels.
        tbMessage.setupWithViewPager(vpMessage);

        // titles must have at least as many entries as fragments, or indexing it goes out of
        // bounds. Here there are two of each.
        for (int i = 0; i < fragments.size(); i++) {
            tbMessage.getTabAt(i).setText(titles[i]);
        }

        // Called after the tabs exist and their labels are set.
        Utils.setIndicator(this, tbMessage, 40, 40);
    }
}
