/*
 * Edits an existing event in two tabbed pages, one for information and one for participants.
 * onCreate reads the event parcel passed under "huodong", gives the same argument bundle to the
 * edit-info and edit-member fragments, and then builds the pager and tab strip in the same order
 * as the add and detail screens.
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
import com.allevo.exam.fragment.ModifySHYKInfoFragment;
import com.allevo.exam.fragment.ModifySHYKMemberFragment;
import com.allevo.exam.model.Huodong;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SHYKModifyDetailActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.tb_message)
    TabLayout tbMessage;
    @Bind(R.id.vp_message)
    public ViewPager vpMessage;

    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"活动信息","参加人员"};
    private ModifySHYKInfoFragment infoFragment;
    public ModifySHYKMemberFragment memberFragment;
    Huodong huodong;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses its own layout, which still has to provide the three ids the binder looks up.
        setContentView(R.layout.activity_modify_shyk_add);
        ButterKnife.bind(this);
        topTitle.setTitle("活动修改");

        huodong = getIntent().getParcelableExtra("huodong");
        // The bundle is shared by both fragments, so each receives the event under the "huodong"
        // key that the launching intent also used.
        Bundle bundle = new Bundle();
        bundle.putParcelable("huodong",huodong);


        infoFragment = new ModifySHYKInfoFragment();
        infoFragment.setArguments(bundle);
        memberFragment = new ModifySHYKMemberFragment();
        // Arguments are set before the fragments reach the adapter, so they are already present
        // when the pager first creates each page.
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

        // The tabs exist only after setupWithViewPager has read the adapter's two pages, so
        // relabelling must follow it; titles[i] covers i = 0 and 1.
        tbMessage.setupWithViewPager(vpMessage);
        for (int i = 0; i < fragments.size(); i++) {
            tbMessage.getTabAt(i).setText(titles[i]);
        }
        Utils.setIndicator(this, tbMessage, 15, 15);
    }
}
