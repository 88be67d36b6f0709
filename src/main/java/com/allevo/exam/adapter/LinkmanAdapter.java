/*
 * Shows contacts in a list, with a letter header over the first contact of each letter. The
 * adapter keeps its own copy of the data. setList and the constructor only fill that copy. The
 * overridden notifyDataSetChanged recomputes each contact's sort letters and sorts with
 * PinyinComparatorM before redrawing, so it must run after setList for the order and headers to be
 * right. getView uses getSectionForPosition and getPositionForSection to decide which rows start a
 * letter group.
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
import com.allevo.exam.model.Linkman;
import com.allevo.exam.ui.PinyinComparatorM;
import com.allevo.exam.util.GlideCircleTransform;
import com.allevo.exam.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LinkmanAdapter extends BaseAdapter {

    /**
     * This is the adapter's own list, so later changes to the caller's list do not reach it.
     */
    List<Linkman> mList = new ArrayList<>();
    PinyinComparatorM pinyinComparator = new PinyinComparatorM();


    public LinkmanAdapter(List<Linkman> contactsInfos) {
        // Null or empty input leaves mList empty rather than null, so getCount returns 0.
        if(!Utils.isEmptyList(contactsInfos)){
            this.mList.clear();
            this.mList.addAll(contactsInfos);
        }
    }

    public void setList(List<Linkman> lists){
        mList.clear();
        // lists must be non-null. The new contents stay unsorted until notifyDataSetChanged runs.
        mList.addAll(lists);
    }

    @Override
    public void notifyDataSetChanged() {
        if(!Utils.isEmptyList(mList)){
            for(Linkman m:mList){
                // Sort letters are refreshed before sorting so the headers drawn in getView match
                // the new order.
                m.setSortLetters();
            }
            Collections.sort(mList, pinyinComparator);//需要实现Comparator接口
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Linkman getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_linkman, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Linkman info = mList.get(i);
        viewHolder.tvName.setText(Utils.Value(info.name));
        viewHolder.tvPhone.setText(Utils.Value(info.phone));

        // Each bind issues a new Glide request for this row's avatar into the reused ImageView.
        // The placeholder shows until the circle-cropped image loads.
        Glide.with(viewGroup.getContext())
                .load(info.avatar_url)
                .transform(new GlideCircleTransform(viewGroup.getContext()))
                .placeholder(R.drawable.head_none)
                .into(viewHolder.ivAvatar);

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(i);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if(i == getPositionForSection(section)){
            // Example: sorted letters A, A, B show headers at positions 0 and 2. Position 1 is not
            // the first A, so it hides both the header and the line.
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(info.sortLetters);
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        }else{
            viewHolder.catalog.setVisibility(View.GONE);
            viewHolder.viewLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    public int getSectionForPosition(int position) {
        // Returns the first char of sortLetters as an int, so sortLetters must be non-empty.
        return mList.get(position).sortLetters.charAt(0);
    }

    //根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
    public int getPositionForSection(int section) {
        // This is a linear scan from the top, so each header check costs up to one pass over the
        // list. It returns -1 when no contact's uppercased first letter matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    /**
     * The fields are filled by ButterKnife.bind, which uses the generated ViewBinder for this
     * class.
     */
    static class ViewHolder {

        @Bind(R.id.catalog)
        TextView catalog;
        @Bind(R.id.view_line)
        View viewLine;
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_phone)
        TextView tvPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
