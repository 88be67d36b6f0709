/*
 * Shows past mock exams in ExamAdapter's row layout and ViewHolder. The title is the question
 * bank's name followed by 模拟考试, and the second line gives the pass rate and the date.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.allevo.exam.R;
import com.allevo.exam.model.Test;
import com.allevo.exam.util.Utils;

import java.util.List;

/**
 * 做过的模拟考试：题库类型，合格率，日期。
 */
public class TestHistoryAdapter extends BaseAdapter {
    List<Test> tests;

    public TestHistoryAdapter(List<Test> tests) {
        this.tests = tests;
    }

    @Override
    public int getCount() {
        return tests == null ? 0 : tests.size();
    }

    @Override
    public Test getItem(int i) {
        return tests.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ExamAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exam, null);
            viewHolder = new ExamAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExamAdapter.ViewHolder) convertView.getTag();
        }
        Test test = getItem(i);
        // With no style the title is just 模拟考试. Otherwise the style's name is put in front of it.
        viewHolder.tvTitle.setText(test.style == null ? "模拟考试" : Utils.Value(test.style.name) + "模拟考试");
        // correct_rate is printed as a whole number through %d, and %% yields a literal percent
        // sign. For example, 85 reads 合格率 85% followed by two spaces and the date.
        viewHolder.tvInfo.setText(String.format("合格率 %d%%  %s", test.correct_rate, Utils.timeStampToString(test.created_at)));
        return convertView;
    }
}
