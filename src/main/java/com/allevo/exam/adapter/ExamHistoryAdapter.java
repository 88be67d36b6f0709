/*
 * Lists finished exams, using the same row layout and ViewHolder as ExamAdapter. Each row shows
 * the title, then the final score, pass or fail, and the end time.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.allevo.exam.R;
import com.allevo.exam.model.Exam;
import com.allevo.exam.util.Utils;

import java.util.List;

/**
 * 考完的考试：试卷名，最终得分、是否及格、考完的日期。
 */
public class ExamHistoryAdapter extends BaseAdapter {
    List<Exam> exams;

    public ExamHistoryAdapter(List<Exam> exams) {
        this.exams = exams;
    }

    @Override
    public int getCount() {
        return exams == null ? 0 : exams.size();
    }

    @Override
    public Exam getItem(int i) {
        return exams.get(i);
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
            // Borrows ExamAdapter's holder, because item_exam has the same tv_title and tv_info
            // views.
            viewHolder = new ExamAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExamAdapter.ViewHolder) convertView.getTag();
        }
        Exam exam = getItem(i);
        viewHolder.tvTitle.setText(Utils.Value(exam.paper.title));
        // A score at or above the paper's pass mark counts as a pass. With pass 60, a score of 60
        // shows "得分 60分  及格  <date>" and 59 shows 不及格.
        viewHolder.tvInfo.setText(String.format("得分 %d分  %s  %s", exam.score,
                exam.score >= exam.paper.pass ? "及格" : "不及格", Utils.timeStampToString(exam.end)));
        return convertView;
    }
}
