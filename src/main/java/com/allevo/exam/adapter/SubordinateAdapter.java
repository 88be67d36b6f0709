/*
 * Lists organisations, one row each, with the name and, when a secretary is set, the secretary's
 * name after a fixed label. The list is held as passed, so the caller edits it and then notifies
 * the adapter.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.Org;
import com.allevo.exam.util.Utils;

import java.util.List;

/**
 * Subordinate organisations: name and secretary.
 */
public class SubordinateAdapter extends BaseAdapter {

    List<Org> orgs;

    public SubordinateAdapter(List<Org> orgs) {
        this.orgs = orgs;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return orgs == null ? 0 : orgs.size();
    }

    @Override
    public Org getItem(int position) {
        return orgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subordinate, parent, false);
        }
        // Both TextViews are set on every bind. A row recycled from an organisation with a
        // secretary therefore gets a blank second line when this organisation has none.
        Org org = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(Utils.Value(org.name));
        ((TextView) convertView.findViewById(R.id.tv_shuji))
                .setText(org.secretary == null ? "" : "书记：" + Utils.Value(org.secretary.name));
        return convertView;
    }
}
