/*
 * Drives a two-level expandable list of organisations. Each group is an Org and its children are
 * that Org's subordinate Orgs. Both levels show the name and a checkbox that mirrors the Org's
 * check flag. Nothing here writes check or listens to the boxes, so code that changes check must
 * notify the adapter for the boxes to update. setOrgs stores the new list without notifying.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.Org;

import java.util.List;

public class NoticePartyTargetAdapter extends BaseExpandableListAdapter {

    List<Org> orgs;

    public List<Org> getOrgs() {
        return orgs;
    }

    public NoticePartyTargetAdapter(List<Org> orgs) {
        this.orgs = orgs;

    }

    public void setOrgs(List<Org> orgs) {
        this.orgs = orgs;
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups.
        return orgs == null ? 0 : orgs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Org org = orgs.get(groupPosition);
        // A null group or a null subordinate list gives zero children.
        return org != null && org.subordinate != null ? org.subordinate.size() : 0;
    }

    @Override
    public Org getGroup(int groupPosition) {
        return orgs.get(groupPosition);
    }

    @Override
    public Org getChild(int groupPosition, int childPosition) {
        // The subordinate list is read directly and must be non-null whenever getChildrenCount
        // reported children.
        return orgs.get(groupPosition).subordinate.get(childPosition);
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
            // Group and child rows use different layouts that share the tv_name and cb_check ids.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_parent_layout, parent, false);
            holder = new Level1Holder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (Level1Holder) convertView.getTag();
        }
        Org org = getGroup(groupPosition);
        // Concatenating with "" renders a null name as the text "null" instead of throwing.
        holder.tv.setText("" + org.name);
        // The box is set from the model on every bind, so a reused view does not keep the previous
        // row's state.
        holder.cb.setChecked(org.check);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Level2Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_childs_layout, parent, false);
            holder = new Level2Holder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (Level2Holder) convertView.getTag();
        }
        Org org = getChild(groupPosition, childPosition);
        holder.tv.setText("" + org.name);
        // As in the group view, the child's checkbox is reset from its Org each time the row is
        // reused.
        holder.cb.setChecked(org.check);

        return convertView;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The holder caches the child row's views so they are looked up only once, at inflation.
     */
    class Level2Holder {
        public TextView tv;
        public CheckBox cb;
    }

    class Level1Holder {
        public TextView tv;
        public CheckBox cb;
    }
}
