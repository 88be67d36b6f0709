/*
 * Shows an exam's details before it begins and starts it on request. onCreate binds the views, and
 * init reads the Exam from the intent, fills in the type, duration and pass-mark text, then
 * fetches /exam/{id} to copy the question list in and show its count. Tapping start posts to the
 * exam's start-twice URL and, on success, opens ExamActivity with the same Exam object and closes
 * this screen. Each request shows the inherited dialog and hides it on success, failure or
 * disconnection.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.content.Intent;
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
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;
import com.prajna.dtboy.http.ResponseRaw;

import cz.msebera.android.httpclient.Header;

public class StartExamActivity extends BaseActivity {
    private Exam exam;

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.iv_p)
    ImageView ivP;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_duration)
    TextView tvDuration;
    @Bind(R.id.tv_success)
    TextView tvSuccess;
    @Bind(R.id.btn_start)
    Button btnStart;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_exam);
        ButterKnife.bind(this);
        init();
    }

    @OnClick(R.id.btn_start)
    void start() {
        dialog.show();
        Request.build().setContext(this)
                .setMethod(Method.POST)
                .setUrl("/exam/" + exam.id + "/start-twice")
                .setIsRawResponse(true)
                .setResponseRaw(new ResponseRaw() {
                    @Override
                    public void ok(Header[] headers, String response) {
                        dialog.hide();
                        Intent in = new Intent(StartExamActivity.this, ExamActivity.class);
                        in.putExtra("exam", exam);
                        startActivity(in);
                        // finish() takes this screen off the back stack, so pressing back from the
                        // exam does not return here to start it again.
                        finish();
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        dialog.hide();
                    }

                    @Override
                    public void disconnected(Context context) {
                        // super.disconnected runs first to keep the base handling, then the dialog
                        // is hidden so it does not stay up with no response coming.
                        super.disconnected(context);
                        dialog.hide();
                    }
                }).done();

    }

    void init() {
        // Requires an exam extra with a non-null paper; without one, the lines that follow throw.
        exam = getIntent().getParcelableExtra("exam");
        // A start_first of 0 selects the first-attempt title, and any other value selects the
        // second-attempt one.
        if (exam.start_first == 0)
            topTitle.setTitle(Utils.Value("考试(第1次)", ""));
        else
            topTitle.setTitle(Utils.Value("考试(第2次)", ""));
        tvType.setText(String.format("试卷类型  %s", Utils.Value(exam.paper.type)));
        tvDuration.setText(String.format("考试时间  %d分钟", exam.paper.duration));
        // For example, a total of 100 and a pass mark of 60 give 满分100分，60分及格.
        tvSuccess.setText(String.format("合格标准  满分%d分，%d分及格", exam.paper.total, exam.paper.pass));

        dialog.show();
        Request.build()
                .setContext(StartExamActivity.this)
                .setUrl("/exam/" + exam.id)
                .setResponse(new Response<Exam>() {
                    @Override
                    public void ok(Header[] headers, Exam response) {
                        // Only the questions are taken from the response; the rest of exam keeps
                        // the values that came in the intent, and this is the list start() later
                        // passes on.
                        exam.paper.questions = response.paper.questions;
                        tvTotal.setText(String.format("试题数量  %d题", exam.paper.questions.size()));
                        dialog.hide();
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        dialog.hide();
                    }

                    @Override
                    public void disconnected(Context context) {
                        super.disconnected(context);
                        dialog.hide();
                    }
                }).done();
    }
}
