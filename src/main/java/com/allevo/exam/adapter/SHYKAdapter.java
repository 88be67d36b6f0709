/*
 * Drives an expandable list of SHYK groups whose children are the group's Huodong entries, showing
 * at most three per group. When a group has three or more entries, the third row becomes a "more"
 * entry in place of its subject. A group row shows the name and an arrow image chosen by the
 * expanded state. setShyks stores a new list without notifying, and a null list gives zero groups.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.Huodong;
import com.allevo.exam.model.SHYK;

import java.util.List;

public class SHYKAdapter extends BaseExpandableListAdapter {

    List<SHYK> shyks;

    public List<SHYK> getShyks() {
        return shyks;
    }

    public SHYKAdapter(List<SHYK> shyks) {
        this.shyks = shyks;

    }

    public void setShyks(List<SHYK> shyks) {
        this.shyks = shyks;
    }

    @Override
    public int getGroupCount() {
        return shyks == null ? 0 : shyks.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        SHYK shyk = shyks.get(groupPosition);
        // Capped at 3: the third row is the "more" entry; a null group or null huodongs gives 0.
        return shyk != null && shyk.huodongs != null ? Math.min(shyk.huodongs.size(), 3) : 0;
    }

    @Override
    public SHYK getGroup(int groupPosition) {
        return shyks.get(groupPosition);
    }

    @Override
    public Huodong getChild(int groupPosition, int childPosition) {
        // childPosition is below three, so only the first three huodongs are read. huodongs must
        // be non-null when children were reported.
        return shyks.get(groupPosition).huodongs.get(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Level1Holder holder;
        if (convertView == null) {
            // The view is inflated against the parent without attaching it, so the layout's params
            // apply while the list keeps control of adding the row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shyk_level1, parent, false);
            holder = new Level1Holder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (Level1Holder) convertView.getTag();
        }
        SHYK shyk = getGroup(groupPosition);
        // The arrow is set on every bind because a reused group view may carry the other state.
        if(isExpanded) {
            holder.iv.setImageResource(R.drawable.a_bottom);
        }else{
            holder.iv.setImageResource(R.drawable.a_top);
        }
        // Concatenating with "" renders a null name as "null".
        holder.tv.setText("" + shyk.name);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Level2Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shyk_level2, parent, false);
            holder = new Level2Holder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.more = (TextView) convertView.findViewById(R.id.tv_more);
            holder.square = convertView.findViewById(R.id.v_square);
            convertView.setTag(holder);
        } else {
            holder = (Level2Holder) convertView.getTag();
        }
        Huodong huodong = getChild(groupPosition, childPosition);
        // The subject is set even for the "more" row, so a view reused at position 0 or 1 already
        // has the right text when it is shown again.
        holder.tv.setText("" + huodong.subject);
        // the third child shows the "more" entry instead of its title
        if(childPosition == 2){
            // Example: 5 huodongs show subjects at rows 0 and 1 and "more" at row 2. 2 huodongs
            // show two subjects and no "more".
            holder.tv.setVisibility(View.GONE);
            holder.square.setVisibility(View.GONE);
            holder.more.setVisibility(View.VISIBLE);
        }else{
            // All three views are restored, because the reused view may last have been a "more"
            // row.
            holder.more.setVisibility(View.GONE);
            holder.tv.setVisibility(View.VISIBLE);
            holder.square.setVisibility(View.VISIBLE);
        }
        return convertView;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a child row's views: the subject, the "more" entry and the square shown beside the
     * subject.
     */
    class Level2Holder {
        public TextView tv;
        public TextView more;
        public View square;
    }

    class Level1Holder {
        public TextView tv;
        public ImageView iv;
    }
}
