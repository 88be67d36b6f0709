/*
 * Shows two pages in a ViewPager, one holding a TextFragment and one holding a VideoFragment, with
 * a TabLayout linked to the pager. onCreate creates both fragments once and stores them in
 * fragments. The pager adapter serves pages by index from that list. After the tabs are created
 * from the adapter, each tab gets its label from titles at the same index.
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
import com.allevo.exam.fragment.TextFragment;
import com.allevo.exam.fragment.VideoFragment;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 主题教育
 */

public class ZhutijiaoyuActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.tb_message)
    TabLayout tbMessage;
    @Bind(R.id.vp_message)
    ViewPager vpMessage;

    private List<Fragment> fragments = new ArrayList<>();
    private TextFragment textFragment;
    private VideoFragment videoFragment;
    /**
     * The order must match fragments, because the labelling loop indexes both arrays with the same
     * i.
     */
    private String[] titles = {"图文", "视频"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhutijiaoyu);
        ButterKnife.bind(this);
        topTitle.setTitle("主题教育");
        textFragment = new TextFragment();
        videoFragment = new VideoFragment();
        fragments.add(textFragment);
        fragments.add(videoFragment);
        vpMessage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) returns a tab for
        // every i below fragments.size().
        tbMessage.setupWithViewPager(vpMessage);
        for (int i = 0; i < fragments.size(); i++) {
            tbMessage.getTabAt(i).setText(titles[i]);
        }
        // This runs after the tabs exist and are labelled.
        Utils.setIndicator(this, tbMessage, 40, 40);
    }
}
