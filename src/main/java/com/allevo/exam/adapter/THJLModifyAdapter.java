/*
 * Shows posts as rows of title, type name and creation time, read straight from the caller's list,
 * so edits there appear after notifyDataSetChanged. Rows are reused through a ViewHolder kept in
 * the view's tag, so the three TextViews are looked up only when a row is first inflated.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.THJL;
import com.allevo.exam.util.Utils;

import java.util.List;

/**
 * The organisation's posts in the management list: title, type and date. The caller's list is
 * held directly.
 */
public class THJLModifyAdapter extends BaseAdapter {
    List<THJL> communications;

    public THJLModifyAdapter(List<THJL> communications) {
        this.communications = communications;
    }

    @Override
    public int getCount() {
        return communications == null ? 0 : communications.size();
    }

    @Override
    public THJL getItem(int i) {
        return communications.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its lookups cached in the tag. A recycled row takes them from
        // the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_thjl_modify, viewGroup, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        THJL communication = getItem(i);
        holder.tvTitle.setText(Utils.Value(communication.title));
        // A post with no type gets an empty label, which also clears text left by a recycled row.
        holder.tvType.setText(communication.type == null ? "" : Utils.Value(communication.type.name));
        holder.tvTime.setText(Utils.timeStampToString(communication.created_at));
        return convertView;
    }

    /**
     * Holds one row's three TextViews, so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        TextView tvTitle;
        TextView tvType;
        TextView tvTime;
    }
}
