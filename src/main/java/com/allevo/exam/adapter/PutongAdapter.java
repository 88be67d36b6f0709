/*
 * Lists activity records with one row per IPutong. The header and detail text are chosen by
 * type(): login, study, activity or exam. Any other type blanks both texts. Every row also shows
 * date() formatted by Utils.timeStampToStringFull. The list is held by reference, and a null list
 * gives zero rows.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.model.ICommon;
import com.allevo.exam.model.IPutong;
import com.allevo.exam.util.Utils;

import java.util.List;

public class PutongAdapter extends BaseAdapter {
    List<IPutong> putongs;

    public PutongAdapter(List<IPutong> putongs) {
        this.putongs = putongs;
    }

    @Override
    public int getCount() {
        return putongs == null ? 0 :putongs.size();
    }

    @Override
    public IPutong getItem(int i) {
        return putongs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_putong, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        IPutong iputong = getItem(i);
        // Calling equals on the constant means a null type falls through to the blank branch
        // instead of throwing.
        if(ICommon.LOGIN.equals(iputong.type())) {
            viewHolder.tvType.setText("【登录】");
            viewHolder.tvOther.setText("登录1次");
        }else if(ICommon.STUDY.equals(iputong.type())){
            viewHolder.tvType.setText("【学习】");
            // Example: a study record with duration 30 shows "学习时长为30分钟".
            viewHolder.tvOther.setText("学习时长为" + iputong.duration() + "分钟");
        }else if(ICommon.HUODONG.equals(iputong.type())){
            // join() selects "已参加" or "未参加" after the activity tag.
            viewHolder.tvType.setText("【活动】 " + (iputong.join() ? "已参加" : "未参加"));
            viewHolder.tvOther.setText("活动主题为" + iputong.subject());
        }else if(ICommon.EXAM.equals(iputong.type())){
            viewHolder.tvType.setText("【考试】 "  + iputong.score() + "分");
            viewHolder.tvOther.setText("考试名称为" + iputong.examName());
        }else{
            // Both texts are cleared because a reused row would otherwise keep the previous
            // record's text.
            viewHolder.tvType.setText("");
            viewHolder.tvOther.setText("");
        }
        // The time is set outside the branches, so every type, including unmatched ones, shows it.
        viewHolder.tvTime.setText(Utils.timeStampToStringFull(iputong.date()));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_other)
        TextView tvOther;
        @Bind(R.id.tv_time)
        TextView tvTime;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
