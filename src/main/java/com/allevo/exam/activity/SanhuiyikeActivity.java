/*
 * Shows four record categories as pages of a ViewPager with a TabLayout above it, labelled from
 * titles. The fragments are created once, and the pager adapter serves those same instances by
 * index. The add icon appears only when the organisation's secretary id equals the current user's
 * id, and it opens SHYKAddActivity.
 */
package com.allevo.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.fragment.DKFragment;
import com.allevo.exam.fragment.DYDHFragment;
import com.allevo.exam.fragment.WYHFragment;
import com.allevo.exam.fragment.ZZLLFragment;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SanhuiyikeActivity extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.tb_message)
    TabLayout tbMessage;
    @Bind(R.id.vp_message)
    ViewPager vpMessage;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    /**
     * fragments and titles match by index. titles must have at least as many entries as fragments,
     * or the labelling loop goes out of bounds (here 4 and 4).
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"支部党员大会", "支部委员会", "政治理论集中学", "党课"};
    private DYDHFragment dydhFragment;
    private WYHFragment wyhFragment;
    private ZZLLFragment zzllFragment;
    private DKFragment dkFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanhuiyike);

        ButterKnife.bind(this);
        topTitle.setTitle("三会一课");
        // Each fragment is built once here, and getItem hands back these same instances.
        dydhFragment = new DYDHFragment();
        wyhFragment = new WYHFragment();
        zzllFragment = new ZZLLFragment();
        dkFragment = new DKFragment();

        fragments.add(dydhFragment);
        fragments.add(wyhFragment);
        fragments.add(zzllFragment);
        fragments.add(dkFragment);

        // With four pages and a limit of 3, every page stays within range of any other. All four
        // fragments are therefore kept alive when switching tabs.
        vpMessage.setOffscreenPageLimit(3);
        vpMessage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem returns the stored instance instead of creating a new one.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        });

        // Creates one tab per adapter page, so getTabAt(i) is non-null for every i below
        // fragments.size() when the titles are set.
        tbMessage.setupWithViewPager(vpMessage);
        for (int i = 0; i < fragments.size(); i++) {
            // This must run after setupWithViewPager, which rebuilds the tabs from the adapter.
            // The adapter supplies no page titles, so the labels come only from here.
            tbMessage.getTabAt(i).setText(titles[i]);
        }
        // Only the branch secretary may add new records
        if (Utils.getOrgShuji() != null && Utils.getOrgShuji().equals(Utils.getCurrentId())) {
            // Checking for null first avoids calling equals on null when no secretary is set. A
            // null current id just fails the match.
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_add)
    void add() {
        // No extras are passed, so the add screen starts with nothing preselected.
        Intent in = new Intent(this, SHYKAddActivity.class);
        startActivity(in);
    }
}
