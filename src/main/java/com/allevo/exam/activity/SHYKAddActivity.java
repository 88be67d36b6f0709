/*
 * Builds the add-event screen, where one fragment for the event's details and one for its
 * participants are shown as pager pages with matching tabs. onCreate inflates the layout, binds
 * the views, creates both fragments, sets the pager adapter, and then links the tab strip to the
 * pager and renames its tabs.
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
import com.allevo.exam.fragment.AddSHYKInfoFragment;
import com.allevo.exam.fragment.AddSHYKMemberFragment;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SHYKAddActivity extends BaseActivity{
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.tb_message)
    TabLayout tbMessage;
    @Bind(R.id.vp_message)
    public ViewPager vpMessage;

    /**
     * Pager pages in display order: index 0 is the info page and index 1 the member page, lined up
     * with titles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"活动信息","参加人员"};
    private AddSHYKInfoFragment infoFragment;
    public AddSHYKMemberFragment memberFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shyk_add);
        // Binding must follow setContentView, because the required lookups search the view
        // hierarchy that has just been inflated.
        ButterKnife.bind(this);
        topTitle.setTitle("添加活动");
        infoFragment = new AddSHYKInfoFragment();
        memberFragment = new AddSHYKMemberFragment();
        fragments.add(infoFragment);
        fragments.add(memberFragment);
        vpMessage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()){
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // setupWithViewPager creates one tab per adapter page, so the adapter must be set first.
        // The loop then overwrites each tab's text with titles[i], which needs titles to hold at
        // least fragments.size() entries (here 2 and 2).
        tbMessage.setupWithViewPager(vpMessage);
        for (int i = 0; i < fragments.size(); i++) {
            tbMessage.getTabAt(i).setText(titles[i]);
        }
        Utils.setIndicator(this, tbMessage, 15, 15);
    }
}
