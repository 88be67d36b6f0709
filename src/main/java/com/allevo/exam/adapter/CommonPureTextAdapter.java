/*
 * Lists articles in an AdapterView. Each row shows the article's title and its created_at time
 * formatted by Utils.timeStampToString. Subclasses can change the row design through the layout
 * field, and callers can reach the data through the public list.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.Info;
import com.allevo.exam.util.Utils;

import java.util.List;

/**
 * Article list rows: title and date (item_pure_text).
 */
public class CommonPureTextAdapter extends BaseAdapter {

    /**
     * Public so other code can replace or extend it; the view updates after notifyDataSetChanged.
     * A null list gives no rows.
     */
    public List<Info> infos;
    /**
     * A subclass sets this in its constructor; the replacement layout must still contain tv_title
     * and tv_time.
     */
    int layout = R.layout.item_pure_text;

    public CommonPureTextAdapter(List<Info> infos) {
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Info getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        // getItem indexes the list directly, so position must be below getCount.
        Info info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(info.title);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Utils.timeStampToString(info.created_at));
        return convertView;
    }
}
