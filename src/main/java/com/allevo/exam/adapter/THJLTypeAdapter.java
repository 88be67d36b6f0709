/*
 * Lists post types by name, one TextView per row, reading the caller's list as it stands whenever
 * the view asks.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.ClassType;
import com.allevo.exam.util.Utils;

import java.util.List;

/**
 * The post types to choose from, one name a row. The caller's list is held directly.
 */
public class THJLTypeAdapter extends BaseAdapter {
    List<ClassType> types;

    public THJLTypeAdapter(List<ClassType> types) {
        this.types = types;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so nothing shows until a list is given.
        return types == null ? 0 : types.size();
    }

    @Override
    public ClassType getItem(int i) {
        return types.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Recycled rows are reused as they come. The name is set on every call, so old text never
        // stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_thjl_type, viewGroup, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(Utils.Value(getItem(i).name));
        return convertView;
    }
}
