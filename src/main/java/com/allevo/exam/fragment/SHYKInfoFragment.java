/*
 * Shows one Huodong passed under the "huodong" argument: organization name, type label, subject,
 * creation time, a scene image and a pager of record images. onCreate reads the argument, and
 * onCreateView binds the views and calls init, which fills them and builds urls with the scene
 * first and the records after it. A tap on the scene or on a record page opens
 * ImageViewPagerActivity with urls and a start index, so the record at pager position p is entry p
 * + 1 there.
 */
package com.allevo.exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.activity.ImageViewPagerActivity;
import com.allevo.exam.model.Huodong;
import com.allevo.exam.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SHYKInfoFragment extends Fragment {
    @Bind(R.id.tv_org_name)
    TextView tvOrgName;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.ll_type)
    LinearLayout llType;
    @Bind(R.id.tv_subject)
    TextView tvSubject;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.rl_scene)
    RelativeLayout rlScene;
    @Bind(R.id.iv_scene)
    ImageView ivScene;
    @Bind(R.id.rl_record)
    RelativeLayout rlRecord;
    @Bind(R.id.vp_records)
    ViewPager vpRecords;
    Huodong huodong;
    /**
     * Image list handed to the viewer: index 0 is the scene, then the records in order.
     */
    List<String> urls = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was given arguments; huodong may still be null, which init and
        // getCount handle.
        huodong = getArguments().getParcelable("huodong");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_shykinfo, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @OnClick(R.id.iv_scene)
    void scene() {
        // Nothing opens when urls is empty, as it is when huodong was null.
        if (!Utils.isEmptyList(urls)) {
            Intent intent = new Intent(getActivity(), ImageViewPagerActivity.class);
            intent.putExtra("position", 0);
            // The cast works because urls is created as an ArrayList.
            intent.putStringArrayListExtra("mImageUrls", (ArrayList<String>) urls);
            startActivity(intent);
        }
    }

    void init() {
        if (huodong != null) {
            if (huodong.organization != null)
                tvOrgName.setText(huodong.organization.name);
            else
                tvOrgName.setText("");
            tvSubject.setText(huodong.subject);
            // Type codes outside the four cases leave tvType as the layout set it.
            switch (huodong.type) {
                case "DYDH":
                    tvType.setText("支部党员大会");
                    break;
                case "WYH":
                    tvType.setText("支部委员会");
                    break;
                case "ZZLL":
                    tvType.setText("政治理论集中学");
                    break;
                case "DK":
                    tvType.setText("党课");
                    break;
            }
            tvTime.setText(Utils.timeStampToString(huodong.created_at));
            Glide.with(this).load("" + huodong.scene).into(ivScene);
            // Clearing first keeps a second init, after the view is recreated, from adding the
            // images twice.
            urls.clear();
            urls.add(Utils.Value(huodong.scene));
            urls.addAll(huodong.records);
        }
        // The adapter is set even without a huodong; its count is then zero.
        vpRecords.setAdapter(new RecordPagerAdapter());
        // Keeps up to three pages on each side of the current one alive.
        vpRecords.setOffscreenPageLimit(3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    class RecordPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            LayoutInflater mInflater = LayoutInflater.from(getActivity());
            View view = mInflater.inflate(R.layout.layout_image,
                    container, false);
            ImageView image = (ImageView) view.findViewById(R.id.iv_record);
            // the image becomes the page itself, so it must leave the inflated layout first
            ((ViewGroup) view).removeView(image);
            // Page position p shows records entry p, while the viewer opens at p + 1 because urls
            // has the scene in front.
            final String url = huodong.records.get(position);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ImageViewPagerActivity.class);
                    intent.putExtra("position", position + 1);
                    intent.putStringArrayListExtra("mImageUrls", (ArrayList<String>) urls);
                    startActivity(intent);
                }
            });
            Glide.with(container.getContext()).load(url).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Zero pages when there is no huodong.
            return huodong == null ? 0 : huodong.records.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and recreate every page whenever the adapter
            // reports a data change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself, so the page view and its key are the
            // same object.
            return view == object;
        }
    }

}
