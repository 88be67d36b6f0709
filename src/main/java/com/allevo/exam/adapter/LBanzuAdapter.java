/*
 * Feeds a list widget from IBanzu rows, each showing an avatar, a name and one statistic picked by
 * the row's type. Exam rows show their own score instead of an average. getView inflates
 * item_banzu only when no recycled view is passed in. It stores the ButterKnife-bound ViewHolder
 * in the tag and refills the text and image views on each call.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.model.BanzuExam;
import com.allevo.exam.model.IBanzu;
import com.allevo.exam.model.ICommon;
import com.allevo.exam.util.GlideCircleTransform;
import com.allevo.exam.util.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

public class LBanzuAdapter extends BaseAdapter {
    List<IBanzu> banzus;

    public LBanzuAdapter(List<IBanzu> banzus) {
        this.banzus = banzus;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return banzus == null ? 0 : banzus.size();
    }

    @Override
    public IBanzu getItem(int position) {
        // position must be below getCount(); the list is indexed with no range check.
        return banzus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banzu, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        IBanzu banzu = getItem(position);

        // A type matching none of the four constants leaves tvInfo as it was, so a recycled row
        // keeps its previous text.
        if (ICommon.LOGIN.equals(banzu.type())) {
            holder.tvInfo.setText("共登录" + banzu.loginCount() + "次");
        } else if (ICommon.STUDY.equals(banzu.type())) {
            holder.tvInfo.setText("学习总时长" + banzu.studyDuration() + "分钟");
        } else if (ICommon.HUODONG.equals(banzu.type())) {
            holder.tvInfo.setText("参加活动" + banzu.joinCount() + "次");
        } else if (ICommon.EXAM.equals(banzu.type())) {
            // Exam rows must be BanzuExam instances, because the cast throws ClassCastException
            // for any other IBanzu.
            holder.tvInfo.setText(((BanzuExam) banzu).score + "分");
        }

        // Prepending "" makes the avatar a string, so a null avatar becomes the text "null".
        // head_none is shown until the image loads.
        Glide.with(parent.getContext()).load("" + banzu.avatar())
                .transform(new GlideCircleTransform(parent.getContext()))
                .placeholder(R.drawable.head_none).into(holder.ivAvatar);

        holder.tvName.setText(Utils.Value(banzu.name()));

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_info)
        TextView tvInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
