/*
 * Lists meetings in an AdapterView. Each row shows the subject, then one line joining the creation
 * time with the number of members who attended and the number absent. The two text views are kept
 * in a Holder stored as the view's tag, so a recycled row skips findViewById.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.Huodong;
import com.allevo.exam.util.Utils;

import java.util.List;

/**
 * Rows of meetings: subject, then date and attendance.
 */
public class HuodongAdapter extends BaseAdapter {

    List<Huodong> huodongs;

    public HuodongAdapter(List<Huodong> huodongs) {
        this.huodongs = huodongs;
    }

    @Override
    public int getCount() {
        return huodongs == null ? 0 : huodongs.size();
    }

    @Override
    public Huodong getItem(int position) {
        return huodongs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huodong, parent, false);
            holder = new Holder();
            holder.tvSubject = (TextView) convertView.findViewById(R.id.tv_subject);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Huodong huodong = getItem(position);
        // Concatenating with "" turns a null subject into the text "null" instead of failing.
        holder.tvSubject.setText("" + huodong.subject);
        // Example: join 12 and unjoin 3 give "<time>  参加12人  缺席3人".
        holder.tvTime.setText(Utils.timeStampToString(huodong.created_at) + "  参加" + huodong.join + "人  缺席" + huodong.unjoin + "人");
        return convertView;
    }

    /**
     * Holds a row's looked-up views; one is created only for each newly inflated row.
     */
    class Holder {
        TextView tvSubject;
        TextView tvTime;
    }
}
