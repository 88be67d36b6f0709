/*
 * Sets up the statistics screen: onCreate inflates the layout and binds the title bar, tab strip,
 * pager and add icon, and does nothing else with them.
 */
package com.allevo.exam.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;

public class StatisticsActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.tb_message)
    TabLayout tbMessage;
    @Bind(R.id.vp_message)
    ViewPager vpMessage;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Holds four label strings, set when the activity is constructed.
     */
    private String[] titles = new String[]{
            "登录", "学习", "组织生活", "考试"
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        // Binding follows setContentView because the views are found in the layout it inflates.
        ButterKnife.bind(this);
    }
}
