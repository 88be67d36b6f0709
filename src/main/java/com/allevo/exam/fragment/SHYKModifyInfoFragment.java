/*
 * Displays the details of one activity record: organization name, subject, a label for its type
 * code, creation time, and two images loaded with Glide. init fills the bound views from the
 * record passed as an argument. It also stores the two image URLs in urls, with scene first and
 * record second. Tapping either image opens ImageViewPagerActivity over that list, starting at the
 * tapped image's index.
 */
package com.allevo.exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

public class SHYKModifyInfoFragment extends Fragment {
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
    @Bind(R.id.iv_record)
    ImageView ivRecord;

    Huodong huodong;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // huodong is null when the argument is missing; init then leaves the views as laid out and
        // urls stays empty.
        huodong = getArguments().getParcelable("huodong");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shykinfo, container, false);
        ButterKnife.bind(this, view);
        // init runs after binding because it writes straight into the bound views.
        init();
        return view;
    }

    /**
     * Holds either zero or two URLs; the indexes 0 and 1 passed by scene and record rely on this
     * order.
     */
    List<String> urls = new ArrayList<>();

    @OnClick(R.id.iv_scene)
    void scene(){
        // With no data loaded, the tap does nothing. The cast is valid because urls is created as
        // an ArrayList.
        if(!Utils.isEmptyList(urls)){
            Intent intent = new Intent(getActivity(), ImageViewPagerActivity.class);
            intent.putExtra("position", 0);
            intent.putStringArrayListExtra("mImageUrls", (ArrayList<String>) urls);
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_record)
    void record(){
        if(!Utils.isEmptyList(urls)){
            Intent intent = new Intent(getActivity(), ImageViewPagerActivity.class);
            intent.putExtra("position", 1);
            intent.putStringArrayListExtra("mImageUrls", (ArrayList<String>) urls);
            startActivity(intent);
        }
    }

    void init(){
        if(huodong!=null){
            tvOrgName.setText(huodong.organization.name);
            tvSubject.setText(huodong.subject);
            // A type code other than these four leaves tvType with whatever text the layout gave
            // it.
            switch (huodong.type){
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
            Glide.with(this).load(""+huodong.scene).into(ivScene);
            Glide.with(this).load(""+huodong.record).into(ivRecord);
            // urls is a field that outlives the view, so clearing it keeps the list at exactly two
            // entries when the view is recreated.
            urls.clear();
            urls.add(Utils.Value(huodong.scene));
            urls.add(Utils.Value(huodong.record));
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
