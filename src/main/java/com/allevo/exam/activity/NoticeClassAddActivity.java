/*
 * Sets up a class-notice sending screen as two swipeable pages: one for notice content and one for
 * recipients. onCreate inflates the layout, binds the views and creates both fragments in a fixed
 * order. The pager's adapter serves the fragments from that list, the TabLayout is linked to the
 * pager, and each tab is then labelled from titles by the same index.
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
import com.allevo.exam.fragment.AddClassNoticeInfoFragment;
import com.allevo.exam.fragment.AddClassNoticeMemberFragment;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级公告发送页面
 */
public class NoticeClassAddActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.tb_message)
    TabLayout tbMessage;
    @Bind(R.id.vp_message)
    public ViewPager vpMessage;

    /**
     * The adapter reads this list for both getItem and getCount. Adding a fragment here adds a
     * page, and titles must grow to match or the labelling loop goes out of bounds.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"公告内容", "接收人员"};

    private AddClassNoticeInfoFragment infoFragment;
    public AddClassNoticeMemberFragment  memberFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shyk_add);
        // Runs after setContentView so the ids resolve against this layout, and before topTitle is
        // first used.
        ButterKnife.bind(this);
        topTitle.setTitle("消息公告");
        infoFragment = new AddClassNoticeInfoFragment();
        memberFragment = new AddClassNoticeMemberFragment();
        fragments.add(infoFragment);
        fragments.add(memberFragment);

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

        // Linking creates one tab per adapter page. The adapter has no page titles, so text is
        // applied in the loop below, after the tabs exist.
        tbMessage.setupWithViewPager(vpMessage);

        for (int i = 0; i < fragments.size(); i++) {
            tbMessage.getTabAt(i).setText(titles[i]);
        }

        Utils.setIndicator(NoticeClassAddActivity.this, tbMessage, 15, 15);
    }
}
