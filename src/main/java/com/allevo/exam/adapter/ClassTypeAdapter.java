/*
 * Shows class types in an AdapterView, with one inflated cell per type holding its name. The
 * layout field lets a subclass change the cell design while keeping the same binding code.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.ClassType;

import java.util.List;

/**
 * Class types as grid cells (item_class_type).
 */
public class ClassTypeAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero rows.
     */
    List<ClassType> types;
    /**
     * Read in getView, so a subclass constructor can replace it before any row is built.
     */
    int layout = R.layout.item_class_type;

    public ClassTypeAdapter(List<ClassType> types) {
        this.types = types;
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public ClassType getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is reused as it is; a new one is inflated only when none is offered,
            // and is not attached so the list can add it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).name);
        return convertView;
    }
}
