/*
 * Full-screen gallery built from the "mImageUrls" extra. The pager gets one ImageView per URL,
 * loaded through Glide. A text view shows "current/total", kept in step by the page-change
 * listener. onCreate also sets that text once itself, after jumping to the "position" extra.
 */
package com.allevo.exam.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the images of the "mImageUrls" extra, starting at the "position" extra.
 */
public class ImageViewPagerActivity extends BaseActivity {
    @Bind(R.id.vp_images)
    ViewPager vpImages;
    @Bind(R.id.tv_indicator)
    TextView tvIndicator;

    /**
     * Non-null after onCreate; the adapter and the indicator read its size on every call.
     */
    List<String> mImageUrls;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        ButterKnife.bind(this);
        mImageUrls = getIntent().getStringArrayListExtra("mImageUrls");
        // A missing extra becomes an empty list, so the pager has no pages and the indicator reads
        // "1/0".
        if (mImageUrls == null) mImageUrls = new ArrayList<>();
        vpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is the ImageView itself, so the object returned by instantiateItem is
                // matched by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                // Glide is tied to this activity, so pending loads follow the activity's
                // lifecycle.
                Glide.with(ImageViewPagerActivity.this).load(mImageUrls.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view is all the cleanup a page needs; instantiateItem builds a
                // fresh one when the page comes back into range.
                container.removeView((View) object);
            }
        });
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so one is added: page 0 of 5 shows "1/5".
                tvIndicator.setText((position + 1) + "/" + mImageUrls.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // A position of 0 is no change, so the listener is not called; the text below is set
        // either way. It uses getCurrentItem, because the pager clamps a position past the last
        // page.
        vpImages.setCurrentItem(position);
        tvIndicator.setText((vpImages.getCurrentItem() + 1) + "/" + mImageUrls.size());
    }
}
