/*
 * Shows organisations, each with a checkbox ticked from the org's check flag. The list can be read
 * and swapped through getOrgs and setOrgs. The adapter never changes the flags itself, so a tick
 * changes only when an Org is updated and the view redrawn.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.Org;

import java.util.List;

/**
 * One-level org picker rows: the org's name and a checkbox mirroring its check flag.
 */
public class NoticeWKAdapter extends BaseAdapter {
    List<Org> orgs;

    public NoticeWKAdapter(List<Org> orgs) {
        this.orgs = orgs;
    }

    public List<Org> getOrgs() {
        return orgs;
    }

    /**
     * Does not notify the view; the new list appears after notifyDataSetChanged.
     */
    public void setOrgs(List<Org> orgs) {
        this.orgs = orgs;
    }

    @Override
    public int getCount() {
        return orgs == null ? 0 : orgs.size();
    }

    @Override
    public Org getItem(int i) {
        return orgs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_check, viewGroup, false);
        }
        Org org = getItem(i);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("" + org.name);
        ((CheckBox) convertView.findViewById(R.id.cb_check)).setChecked(org.check);
        return convertView;
    }
}
