/*
 * Fills a grid with pictures. Each string in records is handed to Glide, which loads it into one
 * cell. The list is held as passed, so changes the caller makes show once the adapter is notified.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allevo.exam.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid cells of the minutes' pictures: local paths or urls.
 */
public class SHYKRecordAdapter extends BaseAdapter {

    List<String> records;

    public SHYKRecordAdapter(List<String> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return records == null ? 0 : records.size();
    }

    @Override
    public String getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
        }
        // The inflated root is cast to ImageView, so item_record must be a bare ImageView.
        Glide.with(parent.getContext()).load(getItem(position)).into((ImageView) convertView);
        return convertView;
    }
}
