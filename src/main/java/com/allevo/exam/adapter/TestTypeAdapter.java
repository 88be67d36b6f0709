/*
 * Lists the question banks a mock exam can draw from, in ExamAdapter's row layout. The title is
 * the bank's name, and the second line is fixed text saying questions are picked at random.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.allevo.exam.R;
import com.allevo.exam.model.ClassType;

import java.util.List;

/**
 * 模拟考试的题库类型。
 */
public class TestTypeAdapter extends BaseAdapter {
    List<ClassType> types;

    public TestTypeAdapter(List<ClassType> types) {
        this.types = types;
    }

    @Override
    public int getCount() {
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
        // The ViewHolder built for a new row is stored in its tag. The cast in the else branch
        // holds only while every row here comes from item_exam with that holder.
        ExamAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exam, null);
            viewHolder = new ExamAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExamAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.tvTitle.setText(getItem(i).name);
        viewHolder.tvInfo.setText("随机取题，模拟考试");
        return convertView;
    }
}
