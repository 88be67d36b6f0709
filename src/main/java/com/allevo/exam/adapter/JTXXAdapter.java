/*
 * Backs an expandable list in which each LLXXType group lists the titles of its Info records,
 * showing at most five per group. The group header has a name, a fixed icon and a more view. That
 * view appears only when a group has over five records, and tapping it passes the group position
 * to handler. Both levels reuse recycled views through holder objects stored in the view tag.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.Info;
import com.allevo.exam.model.LLXXType;
import com.allevo.exam.util.Utils;

import java.util.List;

public class JTXXAdapter extends BaseExpandableListAdapter {

    public List<LLXXType> getLlxxs() {
        return llxxs;
    }
    List<LLXXType> llxxs;

    public JTXXAdapter(List<LLXXType> llxxs) {
        this.llxxs = llxxs;
    }

    /**
     * This only swaps the reference; notifyDataSetChanged must be called for the list to redraw
     * with the new data.
     */
    public void setLlxxs(List<LLXXType> llxxs) {
        this.llxxs = llxxs;
    }

    @Override
    public int getGroupCount() {
        return llxxs == null ? 0 : llxxs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        LLXXType llxx = llxxs.get(groupPosition);

        // Children are capped at five. For example, 8 records give 5 and 3 give 3, while a null
        // group or null records give 0.
        return llxx == null || llxx.records == null ? 0 : llxx.records.size() > 5 ? 5 : llxx.records.size();
    }

    @Override
    public LLXXType getGroup(int groupPosition) {
        return llxxs.get(groupPosition);
    }

    @Override
    public Info getChild(int groupPosition, int childPosition) {
        LLXXType llxx = getGroup(groupPosition);

        // This relies on childPosition being below getChildrenCount, so records is non-null and
        // the index is under five.
        return llxx.records.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Level1Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thjl_level1, parent, false);

            holder = new Level1Holder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);

            convertView.setTag(holder);
        } else {
            holder = (Level1Holder) convertView.getTag();
        }

        holder.ivIcon.setImageResource(R.drawable.icon_jtxx);

        LLXXType type = getGroup(groupPosition);

        holder.tvName.setText(type.name);

        // The more view shows only for groups with over five records, which are exactly the groups
        // getChildrenCount truncates.
        if (Utils.notEmptyList(type.records) && type.records.size() > 5) {
            holder.tvMore.setVisibility(View.VISIBLE);
        } else {
            holder.tvMore.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so that a recycled header reports its current
        // group, not the one it was first built for.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null)
                    handler.type(groupPosition);
            }
        });

        return convertView;
    }

    class Level1Holder {
        public TextView tvName;
        public TextView tvMore;
        public ImageView ivIcon;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        Level2Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thjl_level2, parent, false);

            holder = new Level2Holder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (Level2Holder) convertView.getTag();
        }

        Info info = getChild(groupPosition, childPosition);
        holder.tv.setText(info.title);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * This is optional; while it is null, taps on the more view do nothing.
     */
    public IMoreHandler handler;

    public interface IMoreHandler {
        void type(int position);
    }

    class Level2Holder {
        public TextView tv;
    }
}
