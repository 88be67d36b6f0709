/*
 * Lists news items, each row showing a title, the text "阅读 " followed by the read count, and a
 * thumbnail. A non-empty icon URL is loaded with Glide behind the no_icon placeholder; otherwise
 * no_icon is set directly.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.News;
import com.allevo.exam.util.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * News rows: thumbnail, title, read count (item_news).
 */
public class NewsListAdapter extends BaseAdapter {

    List<News> newses;

    public NewsListAdapter(List<News> newses) {
        this.newses = newses;
    }

    @Override
    public int getCount() {
        return newses == null ? 0 : newses.size();
    }

    @Override
    public News getItem(int position) {
        return newses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept, so the child views are found by id on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        }
        News news = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(news.title);
        ((TextView) convertView.findViewById(R.id.tv_read_count)).setText("阅读 " + news.read_count);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
        if (Utils.notEmpty(news.icon)) {
            Glide.with(parent.getContext()).load(news.icon).placeholder(R.drawable.no_icon).into(ivIcon);
        } else {
            // Setting no_icon here also replaces any picture a recycled row still shows.
            ivIcon.setImageResource(R.drawable.no_icon);
        }
        return convertView;
    }
}
