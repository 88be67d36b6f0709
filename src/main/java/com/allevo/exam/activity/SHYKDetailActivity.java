/*
 * Shows one event in two tabbed pages, event information and participants. onCreate takes the
 * event parcel from the launching intent under the key "huodong" and hands the same argument
 * bundle to both fragments. It then wires the pager and tab strip the same way as the add screen.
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
import com.allevo.exam.fragment.SHYKInfoFragment;
import com.allevo.exam.fragment.SHYKMemberFragment;
import com.allevo.exam.model.Huodong;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SHYKDetailActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.tb_message)
    TabLayout tbMessage;
    @Bind(R.id.vp_message)
    ViewPager vpMessage;

    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"活动信息","参加人员"};
    private SHYKInfoFragment infoFragment;
    public SHYKMemberFragment memberFragment;
    Huodong huodong;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add screen's layout, which supplies the three views the binder requires.
        setContentView(R.layout.activity_shyk_add);
        ButterKnife.bind(this);
        topTitle.setTitle("活动详情");

        huodong = getIntent().getParcelableExtra("huodong");
        // Both fragments get this one bundle, so each reads the event under the same "huodong" key
        // that SHYKListActivity uses when it starts this screen.
        Bundle bundle = new Bundle();
        bundle.putParcelable("huodong",huodong);

        infoFragment = new SHYKInfoFragment();
        infoFragment.setArguments(bundle);
        memberFragment = new SHYKMemberFragment();
        // Arguments are attached before the fragments are handed to the adapter, so each fragment
        // can read them when the pager creates its view.
        memberFragment.setArguments(bundle);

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

        // Tabs come from the adapter's two pages and are then relabelled from titles, which holds
        // one entry per fragment.
        tbMessage.setupWithViewPager(vpMessage);
        for (int i = 0; i < fragments.size(); i++) {
            tbMessage.getTabAt(i).setText(titles[i]);
        }
        Utils.setIndicator(this, tbMessage, 15, 15);
    }
}
