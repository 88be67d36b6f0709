/*
 * Shows the result of a finished exam from the Exam in the "exam" extra: score, time taken, and
 * pass or fail. When exam.start is 0, the screen uses the first title with score_first,
 * start_first and end_first. Any other start value selects the second title with score_second,
 * start and end. ok just closes the screen.
 */
package com.allevo.exam.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.model.Exam;
import com.allevo.exam.ui.TitleLayoutBasic;

public class EndExamActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;

    @Bind(R.id.iv_p)
    ImageView ivP;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_duration)
    TextView tvDuration;
    @Bind(R.id.tv_failed)
    TextView tvFailed;
    @Bind(R.id.btn_ok)
    Button btnOk;

    Exam exam;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_exam);
        ButterKnife.bind(this);

        exam = getIntent().getParcelableExtra("exam");

        if (exam.start == 0) {
            topTitle.setTitle("考试(第一次)结束");
            tvScore.setText(String.format("考试得分  %d分", exam.score_first));
            // Integer division by 60 truncates, so a gap of 150 gives 2 and a gap of 59 gives 0.
            // Any result of 0 or less shows the under-one-minute text.
            int duration = (exam.end_first - exam.start_first) / 60;
            if (duration <= 0) {
                tvDuration.setText("完成用时  小于一分钟");
            } else {
                tvDuration.setText(String.format("完成用时  %d分钟", duration));
            }
            // A score equal to paper.pass counts as a pass: a score of 60 against a pass mark of
            // 60 shows the passing text.
            if (exam.score_first >= exam.paper.pass) {
                tvFailed.setText("考试结果 及格");
            } else {
                tvFailed.setText("考试结果 不及格");
            }
        } else {
            topTitle.setTitle("考试(第二次)结束");
            tvScore.setText(String.format("考试得分  %d分", exam.score_second));
            int duration = (exam.end - exam.start) / 60;
            if (duration <= 0) {
                tvDuration.setText("完成用时  小于一分钟");
            } else {
                tvDuration.setText(String.format("完成用时  %d分钟", duration));
            }
            if (exam.score_second >= exam.paper.pass) {
                tvFailed.setText("考试结果 及格");
            } else {
                tvFailed.setText("考试结果 不及格");
            }
        }
    }

    @OnClick(R.id.btn_ok)
    void ok() {
        finish();
    }
}
