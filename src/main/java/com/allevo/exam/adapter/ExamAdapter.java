/*
 * Lists pending exams. Each row shows the paper title and a line built from the paper's type and
 * duration, stating whether this is a first or second attempt. Each row's text views are kept in a
 * ViewHolder stored as the view's tag, so a recycled row skips the lookups.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.model.Exam;
import com.allevo.exam.util.Utils;

import java.util.List;

/**
 * 待考的考试：试卷名，类型、时长，第几次考试。
 */
public class ExamAdapter extends BaseAdapter {
    List<Exam> exams;

    public ExamAdapter(List<Exam> exams) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exam, null);
            viewHolder = new ViewHolder(convertView);
            // The holder rides on the tag; the else branch relies on every recycled view having
            // passed through here first.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Exam exam = getItem(i);
        viewHolder.tvTitle.setText(Utils.Value(exam.paper.title));
        // start_first of 0 means no first attempt has been made. Otherwise the first score is
        // shown too: duration 60 with score_first 72 gives "<type>  60分钟  第2次考试（第1次72分）".
        if (exam.start_first == 0) {
            viewHolder.tvInfo.setText(String.format("%s  %d分钟  第1次考试", Utils.Value(exam.paper.type), exam.paper.duration));
        } else {
            viewHolder.tvInfo.setText(String.format("%s  %d分钟  第2次考试（第1次%d分）", Utils.Value(exam.paper.type), exam.paper.duration, exam.score_first));
        }
        return convertView;
    }

    /** 一行：标题和说明。考试历史、模拟历史和题库类型的列表也用它。 */
    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_info)
        TextView tvInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
