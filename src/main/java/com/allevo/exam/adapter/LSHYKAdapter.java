/*
 * Backs an expandable list of SHYK groups, each listing the subjects of at most two of its Huodong
 * entries as children. A group header shows the name and a more view. That view appears only when
 * a group has over two entries, and tapping it reports the group position through handler. Both
 * levels keep view holders in the tag, so recycled rows are only rebound.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.Huodong;
import com.allevo.exam.model.SHYK;
import com.allevo.exam.util.Utils;

import java.util.List;

public class LSHYKAdapter extends BaseExpandableListAdapter {

    public List<SHYK> getShyks() {
        return shyks;
    }

    List<SHYK> shyks;

    public LSHYKAdapter(List<SHYK> shyks) {
        this.shyks = shyks;
    }

    /**
     * This only swaps the reference; notifyDataSetChanged must be called for the list to redraw
     * with the new data.
     */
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

        // Children are capped at two. For example, 5 entries give 2 and 1 gives 1, while a null
        // group or null huodongs give 0.
        return shyk == null || shyk.huodongs == null ? 0 : shyk.huodongs.size() > 2 ? 2 : shyk.huodongs.size();
    }

    @Override
    public SHYK getGroup(int groupPosition) {
        return shyks.get(groupPosition);
    }

    @Override
    public Huodong getChild(int groupPosition, int childPosition) {
        SHYK shyk = getGroup(groupPosition);

        // This relies on childPosition being below getChildrenCount, so huodongs is non-null and
        // the index is 0 or 1.
        return shyk.huodongs.get(childPosition);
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lshyk_level1, parent, false);

            holder = new Level1Holder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);


            convertView.setTag(holder);
        } else {
            holder = (Level1Holder) convertView.getTag();
        }

        SHYK shyk = getGroup(groupPosition);

        // Prepending "" turns a null name into the text "null" instead of passing null to setText.
        holder.tvName.setText("" + shyk.name);

        // The more view shows only for groups with over two entries, which are exactly the groups
        // getChildrenCount truncates.
        if (Utils.notEmptyList(shyk.huodongs) && shyk.huodongs.size() > 2) {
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
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        Level2Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lshyk_level2, parent, false);

            holder = new Level2Holder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (Level2Holder) convertView.getTag();
        }

        Huodong huodong = getChild(groupPosition, childPosition);
        // As with the group name, a null subject is shown as the text "null".
        holder.tv.setText("" + huodong.subject);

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
