/*
 * Feeds an expandable list where each group is an LLXXType and its children are the Info entries
 * in its records, capped at five rows per group. A group row shows the type's name, and a "more"
 * view appears only when records holds more than five entries. Tapping "more" passes the group
 * position to the public handler field, if one is set. The list is held by reference and setLlxxs
 * does not notify, so callers must call notifyDataSetChanged after replacing or changing it.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.Info;
import com.allevo.exam.model.LLXXType;
import com.allevo.exam.util.Utils;

import java.util.List;

public class LilunxuexiAdapter extends BaseExpandableListAdapter {

    List<LLXXType> llxxs;

    public List<LLXXType> getLlxxs() {
        return llxxs;
    }

    public LilunxuexiAdapter(List<LLXXType> llxxs) {
        this.llxxs = llxxs;

    }

    public void setLlxxs(List<LLXXType> llxxs) {
        this.llxxs = llxxs;
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups, so the other methods, which index llxxs directly, are
        // not reached for it.
        return llxxs == null ? 0 : llxxs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        LLXXType llxx = llxxs.get(groupPosition);
        // Example: 8 records give 5 children, 3 records give 3, and a null group or null records
        // give 0. The cap of five matches the size > 5 test in getGroupView that shows "more".
        return llxx != null && llxx.records != null ? llxx.records.size() > 5 ? 5 : llxx.records.size() : 0;
    }

    @Override
    public LLXXType getGroup(int groupPosition) {
        return llxxs.get(groupPosition);
    }

    @Override
    public Info getChild(int groupPosition, int childPosition) {
        // childPosition comes from the capped count, so only the first five records are ever read.
        return llxxs.get(groupPosition).records.get(childPosition);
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_llxx_level1, parent, false);
            holder = new Level1Holder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
            convertView.setTag(holder);
        } else {
            holder = (Level1Holder) convertView.getTag();
        }
        LLXXType type = getGroup(groupPosition);
        holder.tvName.setText(type.name);

        // Example: 6 records show "more", and 5 or fewer hide it. Both branches set visibility
        // because a reused row may still carry the other state.
        if (Utils.notEmptyList(type.records) && type.records.size() > 5) {
            holder.tvMore.setVisibility(View.VISIBLE);
        } else {
            holder.tvMore.setVisibility(View.GONE);
        }
        // The listener is rebound on every bind, because a reused view may have belonged to
        // another group. It captures this call's final groupPosition.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no handler set, a tap on "more" does nothing.
                if (handler != null) {
                    handler.type(groupPosition);
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Level2Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_llxx_level2, parent, false);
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

    class Level2Holder {
        public TextView tv;
    }

    class Level1Holder {
        public TextView tvName;
        public TextView tvMore;

    }

    public interface IMoreHandler {
        void type(int position);
    }

    /**
     * Receives the position of the group whose "more" view was tapped. It may stay null.
     */
    public IMoreHandler handler;
}
