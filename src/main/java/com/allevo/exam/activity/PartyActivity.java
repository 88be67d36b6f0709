/*
 * Shows statistics per organisation for one of four types (login, study, activity, exam, each with
 * its own endpoint) as either a line chart or a bar chart, optionally limited to a date range.
 * Clicks on the type, start and end views update currentType, startDate and endDate, and each of
 * these paths ends by calling the fetch method for the current type, which appends the query
 * string that execute builds. Every successful response replaces the shared chejians list, whose
 * indexes are the x values of the plotted entries; the x-axis labels and onValueSelected read that
 * list back by index. sw flips isLine and fetches again, because each fetch fills only the chart
 * that is currently shown. Tapping a point or a bar opens a detail screen for that organisation.
 */
package com.allevo.exam.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.model.ActivityAxis;
import com.allevo.exam.model.ChejianExam;
import com.allevo.exam.model.ChejianHuodong;
import com.allevo.exam.model.ChejianLogin;
import com.allevo.exam.model.ChejianStudy;
import com.allevo.exam.model.ExamAxis;
import com.allevo.exam.model.IChejian;
import com.allevo.exam.model.LoginAxis;
import com.allevo.exam.model.StudyAxis;
import com.allevo.exam.ui.ChangeBirthDialog;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.ui.TypeDialog;
import com.allevo.exam.util.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the chart selection listener so that both the bar chart and the line chart report
 * taps to onValueSelected.
 */
public class PartyActivity extends BaseActivity implements OnChartValueSelectedListener {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;


    // 统计的类型
    private String currentType;
    @Bind(R.id.ll_type)
    LinearLayout llType;
    @Bind(R.id.chart)
    BarChart mChart;
    @Bind(R.id.chart_line)
    LineChart lineChart;
    @Bind(R.id.rl_qiehuan)
    RelativeLayout rlQiehuan;
    // 开始日期
    public String startDate;
    // 结束日期
    public String endDate;
    // 类型对应的值 登录统计 1; 学习统计 2; 组织生活统计 3; 考试统计 4
    private int selected = 0;
    // 年
    private int mYear;
    // 月
    private int mMonth;
    // 日
    private int mDay;

    /**
     * Shared by both charts: entry i in whichever chart was filled last stands for
     * chejians.get(i). The list is cleared and refilled on every successful response.
     */
    List<IChejian> chejians = new ArrayList<>();
    /**
     * There is one y-axis formatter per statistics type; because both charts are reused across
     * types, each fetch method installs the matching formatter every time it draws.
     */
    private LoginAxis loginAxis = new LoginAxis();
    private StudyAxis studyAxis = new StudyAxis();
    private ActivityAxis activityAxis = new ActivityAxis();
    private ExamAxis examAxis = new ExamAxis();
    /**
     * Returns an empty label for every value; the line chart's right axis uses it so that only the
     * left axis shows numbers.
     */
    private IAxisValueFormatter emptyAxis = new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return "";
        }
    };

    /**
     * Stays empty until both dates are chosen and execute runs, so the first request from init and
     * any request made before that carry no date range.
     */
    private String query = "";
    /**
     * Starts as true to match init, which shows the line chart and hides the bar chart.
     */
    private boolean isLine = true;

    /**
     * Flips the chart kind, swaps which chart is visible, and then fetches the current type again.
     * The fetch methods fill only the chart that isLine selects, so without the new request the
     * chart that just became visible would show old data or none. init sets currentType before any
     * click can reach this method.
     */
    @OnClick(R.id.rl_qiehuan)
    void sw() {
        isLine = !isLine;
        if (isLine) {
            lineChart.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.GONE);
        } else {
            lineChart.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
        }
        switch (currentType) {
            case "login":
                login();
                break;
            case "study":
                study();
                break;
            case "huodong":
                huodong();
                break;
            case "exam":
                exam();
                break;
        }
    }

    /**
     * ButterKnife.bind must follow setContentView, since the views are looked up in the inflated
     * layout, and init must follow bind, because it uses the bound title, type view and charts.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_statistics);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Opens a date picker seeded from endDate when it is set. Otherwise mYear, mMonth and mDay
     * keep whatever init or the most recent start or end call left there, because both pickers
     * share those three fields.
     */
    @OnClick(R.id.tv_end)
    void end() {
        ChangeBirthDialog dialog = new ChangeBirthDialog(this);

        if(endDate != null && !"".equals(endDate)) {
            // Expects the yyyy-MM-dd shape that the listener below writes: a stored "-03-07"
            // splits into parts that parse back to month 3 and day 7.
            String[] ymd = endDate.split("-");
            mYear = Integer.parseInt(ymd[0]);
            mMonth = Integer.parseInt(ymd[1]);
            mDay = Integer.parseInt(ymd[2]);
        }

        dialog.setDate(mYear, mMonth, mDay);
        dialog.show();

        // The listener runs later, when the user confirms a date in the dialog.
        dialog.setBirthdayListener(
                new ChangeBirthDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // Zero-pads month and day, so "3" and "7" become "03" and "07"; stored
                        // dates therefore keep the fixed shape that split and the request query
                        // rely on.
                        String temp = String.format("%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day));
                        // With no start date yet, the end date is only stored and shown, and no
                        // request runs until both ends of the range exist.
                        if(startDate != null) {
                            // Both this call and the one in start pass the end date first and the
                            // start date second. A false result rejects the choice with a toast
                            // and leaves the previous endDate in place.
                            if(!Utils.compareDate(temp, startDate)) {
                                Toast.makeText(PartyActivity.this, "结束日期应该大于开始日期", Toast.LENGTH_SHORT).show();
                            } else {
                                endDate = temp;
                                tvEnd.setText(endDate);
                                execute();
                            }
                        } else {
                            endDate = temp;
                            tvEnd.setText(endDate);
                        }
                    }
                });
    }

    /**
     * Called only after both dates are non-null, so the query never holds the text "null"; for a
     * start of A and an end of B the result is "?start=A&end=B". The query stays in the field, so
     * later type changes and chart toggles reuse it without coming back here.
     */
    private void execute() {
        query = String.format("?start=%s&end=%s", startDate, endDate);
        if(currentType != null) {
            Utils.Log(query);
            switch (currentType) {
                case "login":
                    login();
                    break;
                case "study":
                    study();
                    break;
                case "huodong":
                    huodong();
                    break;
                case "exam":
                    exam();
                    break;
            }
        }
    }

    /**
     * Works like end but for startDate. When no start date exists yet, the picker shows the shared
     * year, month and day fields, which may hold the last parsed end date.
     */
    @OnClick(R.id.tv_start)
    void start() {
        ChangeBirthDialog dialog = new ChangeBirthDialog(this);

        if(startDate != null && !"".equals(startDate)) {
            String[] ymd = startDate.split("-");
            mYear = Integer.parseInt(ymd[0]);
            mMonth = Integer.parseInt(ymd[1]);
            mDay = Integer.parseInt(ymd[2]);
        }

        dialog.setDate(mYear, mMonth, mDay);
        dialog.show();

        dialog.setBirthdayListener(
                new ChangeBirthDialog.OnBirthListener() {


                    @Override
                    public void onClick(String year, String month, String day) {
                        String temp = String.format("%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day));
                        // Without an end date the start date is only stored. With one,
                        // compareDate(endDate, temp) must return true before the new start is kept
                        // and a request runs; otherwise a toast is shown and startDate is left
                        // unchanged.
                        if(endDate != null) {
                            if(!Utils.compareDate(endDate, temp)) {
                                Toast.makeText(PartyActivity.this, "开始日期不能大于结束日期", Toast.LENGTH_SHORT).show();
                            } else {
                                startDate = temp;
                                tvStart.setText(startDate);
                                execute();
                            }
                        } else {
                            startDate = temp;
                            tvStart.setText(startDate);
                        }
                    }
                });
    }

    /**
     * Shows the type dialog with the current id preselected. The callback maps ids 1 to 4 onto
     * currentType, the type label and an immediate request for that type.
     */
    @OnClick(R.id.tv_type)
    void type() {
        new TypeDialog.Builder(PartyActivity.this)
                .setResult(
                        new TypeDialog.IGetResult() {
                            @Override
                            public void getSelected(int id) {
                                // selected is stored before the switch, so an id outside 1 to 4
                                // changes the preselection but leaves currentType and the chart as
                                // they were.
                                selected = id;
                                switch (selected) {
                                    case 1:
                                        currentType = "login";
                                        tvType.setText("登录统计");
                                        login();
                                        break;
                                    case 2:
                                        currentType = "study";
                                        tvType.setText("学习统计");
                                        study();
                                        break;
                                    case 3:
                                        currentType = "huodong";
                                        tvType.setText("组织生活统计");
                                        huodong();
                                        break;
                                    case 4:
                                        currentType = "exam";
                                        tvType.setText("考试统计");
                                        exam();
                                        break;
                                }
                            }
                        })
                .setSelect(selected)
                .create().show();
    }

    /**
     * Requests login statistics for the current query. All chart work happens in the response
     * callback; the empty no() handler means a failed request changes nothing, and the previous
     * chart stays on screen.
     */
    void login() {

        Request.build()
                .setContext(this)
                .setUrl("/login/statistics/party" + query)
                .setResponse(new Response<List<ChejianLogin>>() {
                    @Override
                    public void ok(Header[] headers, List<ChejianLogin> response) {
                        // Clearing comes first, so when Utils.notEmptyList rejects the response,
                        // chejians stays empty and the chart is given a data set with no entries.
                        chejians.clear();
                        if(Utils.notEmptyList(response)) {
                            chejians.addAll(response);
                        }
                        if(isLine) {
                            ArrayList<Entry> values = new ArrayList<>();

                            // Each entry's x is its list index: the third record plots at x = 2,
                            // which the x-axis formatter and onValueSelected turn back into
                            // chejians.get(2).
                            for (int i = 0; i < chejians.size(); i++) {
                                values.add(new Entry(i, chejians.get(i).loginAvg()));
                            }

                            lineChart.getAxisLeft().setValueFormatter(loginAxis);
                            // Blank labels on the right axis leave only the left axis carrying the
                            // login values.
                            lineChart.getAxisRight().setValueFormatter(emptyAxis);

                            LineDataSet set1;

                            set1 = new LineDataSet(values, "各车间平均登录统计");

                            set1.setDrawIcons(false);

                            set1.setColor(ColorTemplate.MATERIAL_COLORS[3]);
                            set1.setCircleColor(ColorTemplate.MATERIAL_COLORS[1]);
                            set1.setLineWidth(2f);
                            set1.setCircleRadius(4f);
                            set1.setCircleHoleRadius(2f);
                            set1.setCircleColorHole(Color.WHITE);
                            set1.setDrawCircleHole(true);
                            set1.setValueTextSize(9f);
                            set1.setDrawFilled(false);
                            set1.setFormLineWidth(2f);
                            set1.setFormSize(15.f);

                            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                            dataSets.add(set1); // add the datasets

                            // create a data object with the datasets
                            LineData data = new LineData(dataSets);

                            // A fresh matrix scaled 1.5 times horizontally and 1 time vertically
                            // replaces the chart's zoom through refresh, so only part of the x
                            // range is visible and the rest is reached by dragging. Because the
                            // matrix is new on each call, repeated requests do not add up to an
                            // ever larger zoom.
                            Matrix m = new Matrix();
                            m.postScale(1.5f, 1f);

                            lineChart.getViewPortHandler().refresh(m, lineChart, false);

                            lineChart.setData(data);
                            // Animates the values rising along the y axis over 1500 ms each time
                            // new data is set.
                            lineChart.animateY(1500);
                        }
                        else {
                            ArrayList<BarEntry> entries = new ArrayList<>();

                            for (int i = 0; i < chejians.size(); i++) {
                                entries.add(new BarEntry(i, chejians.get(i).loginAvg()));
                            }

                            // The left axis is the one initBar keeps enabled, so this formatter
                            // supplies the visible login labels.
                            mChart.getAxisLeft().setValueFormatter(loginAxis);
                            mChart.getAxisRight().setValueFormatter(loginAxis);

                            BarDataSet set;
                            set = new BarDataSet(entries, "各车间平均登录统计");
                            set.setDrawIcons(false);
                            set.setColors(ColorTemplate.MATERIAL_COLORS);

                            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                            dataSets.add(set);

                            BarData data = new BarData(dataSets);
                            data.setValueTextSize(10f);
                            // Each bar takes 0.6 of its one-unit x slot, and setFitBars widens the
                            // x range by half a bar on each side so that the first and last bars
                            // are not cut off.
                            data.setBarWidth(0.6f);
                            mChart.setFitBars(true);

                            Matrix m = new Matrix();
                            // Login bars are stretched 2 times horizontally, whereas the other
                            // three types use 1.5, so fewer login bars are visible at once.
                            m.postScale(2f, 1f);

                            mChart.getViewPortHandler().refresh(m, mChart, false);

                            mChart.setData(data);
                            mChart.animateY(1500);
                        }
                    }

                    @Override
                    public void no(Header[] headers, String error) {

                    }
                }).done();
    }

    /**
     * Follows the same flow as login against the study endpoint, plotting studyAvg with studyAxis
     * on both charts.
     */
    void study() {
        Request.build()
                .setContext(this)
                .setUrl("/study/statistics/party" + query)
                .setResponse(new Response<List<ChejianStudy>>() {
                    @Override
                    public void ok(Header[] headers, List<ChejianStudy> response) {
                        // Both the line branch and the bar branch below build their entries from
                        // this refilled list, not from the response directly.
                        chejians.clear();
                        if(Utils.notEmptyList(response)) {
                            chejians.addAll(response);
                        }
                        if(isLine) {
                            ArrayList<Entry> values = new ArrayList<>();

                            for (int i = 0; i < chejians.size(); i++) {
                                values.add(new Entry(i, chejians.get(i).studyAvg()));
                            }

                            lineChart.getAxisLeft().setValueFormatter(studyAxis);
                            lineChart.getAxisRight().setValueFormatter(emptyAxis);

                            LineDataSet set1;

                            set1 = new LineDataSet(values, "各车间平均学习统计");

                            set1.setDrawIcons(false);

                            set1.setColor(ColorTemplate.MATERIAL_COLORS[3]);
                            set1.setCircleColor(ColorTemplate.MATERIAL_COLORS[1]);
                            set1.setLineWidth(2f);
                            set1.setCircleRadius(4f);
                            set1.setCircleHoleRadius(2f);
                            set1.setCircleColorHole(Color.WHITE);
                            set1.setDrawCircleHole(true);
                            set1.setValueTextSize(9f);
                            set1.setDrawFilled(false);
                            set1.setFormLineWidth(2f);
                            set1.setFormSize(15.f);

                            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                            dataSets.add(set1); // add the datasets

                            // create a data object with the datasets
                            LineData data = new LineData(dataSets);

                            Matrix m = new Matrix();
                            m.postScale(1.5f, 1f);

                            lineChart.getViewPortHandler().refresh(m, lineChart, false);

                            lineChart.setData(data);
                            lineChart.animateY(1500);
                        }
                        else {
                            ArrayList<BarEntry> entries = new ArrayList<>();

                            for (int i = 0; i < chejians.size(); i++) {
                                entries.add(new BarEntry(i, chejians.get(i).studyAvg()));
                            }

                            mChart.getAxisLeft().setValueFormatter(studyAxis);
                            mChart.getAxisRight().setValueFormatter(studyAxis);

                            BarDataSet set;
                            set = new BarDataSet(entries, "各车间平均学习统计");
                            set.setDrawIcons(false);
                            set.setColors(ColorTemplate.MATERIAL_COLORS);

                            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                            dataSets.add(set);

                            BarData data = new BarData(dataSets);
                            data.setValueTextSize(10f);
                            data.setBarWidth(0.6f);
                            mChart.setFitBars(true);

                            Matrix m = new Matrix();
                            m.postScale(1.5f, 1f);

                            mChart.getViewPortHandler().refresh(m, mChart, false);

                            mChart.setData(data);
                            mChart.animateY(1500);
                        }
                    }

                    @Override
                    public void no(Header[] headers, String error) {

                    }
                }).done();
    }

    /**
     * Follows the same flow as login against the activity endpoint, plotting huodongAttendance
     * multiplied by 100 and labelling it with activityAxis.
     */
    void huodong() {
        Request.build()
                .setContext(this)
                .setUrl("/activity/statistics/party" + query)
                .setResponse(new Response<List<ChejianHuodong>>() {
                    @Override
                    public void ok(Header[] headers, List<ChejianHuodong> response) {
                        chejians.clear();
                        if(Utils.notEmptyList(response)) {
                            chejians.addAll(response);
                        }
                        if(isLine) {
                            ArrayList<Entry> values = new ArrayList<>();

                            for (int i = 0; i < chejians.size(); i++) {
                                // The same 100-fold scaling as in the bar branch below, so
                                // switching charts with sw keeps the numbers comparable.
                                values.add(new Entry(i, chejians.get(i).huodongAttendance() * 100));
                            }

                            lineChart.getAxisLeft().setValueFormatter(activityAxis);
                            lineChart.getAxisRight().setValueFormatter(emptyAxis);
                            LineDataSet set1;

                            set1 = new LineDataSet(values, "各车间平均组织生活统计");

                            set1.setDrawIcons(false);

                            set1.setColor(ColorTemplate.MATERIAL_COLORS[3]);
                            set1.setCircleColor(ColorTemplate.MATERIAL_COLORS[1]);
                            set1.setLineWidth(2f);
                            set1.setCircleRadius(4f);
                            set1.setCircleHoleRadius(2f);
                            set1.setCircleColorHole(Color.WHITE);
                            set1.setDrawCircleHole(true);
                            set1.setValueTextSize(9f);
                            set1.setDrawFilled(false);
                            set1.setFormLineWidth(2f);
                            set1.setFormSize(15.f);

                            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                            dataSets.add(set1); // add the datasets

                            // create a data object with the datasets
                            LineData data = new LineData(dataSets);

                            Matrix m = new Matrix();
                            m.postScale(1.5f, 1f);

                            lineChart.getViewPortHandler().refresh(m, lineChart, false);

                            lineChart.setData(data);
                            lineChart.animateY(1500);
                        }
                        else {
                            ArrayList<BarEntry> entries = new ArrayList<>();

                            for (int i = 0; i < chejians.size(); i++) {
                                // Bar values are multiplied by 100, as the line values are.
                                // For example, 0.85 plots as 85 here and on the line chart, and
                                // both use activityAxis.
                                entries.add(new BarEntry(i, chejians.get(i).huodongAttendance() * 100));
                            }

                            mChart.getAxisLeft().setValueFormatter(activityAxis);
                            mChart.getAxisRight().setValueFormatter(activityAxis);

                            BarDataSet set;
                            set = new BarDataSet(entries, "各车间平均组织生活统计");
                            set.setDrawIcons(false);
                            set.setColors(ColorTemplate.MATERIAL_COLORS);

                            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                            dataSets.add(set);

                            BarData data = new BarData(dataSets);
                            data.setValueTextSize(10f);
                            data.setBarWidth(0.6f);
                            mChart.setFitBars(true);

                            Matrix m = new Matrix();
                            m.postScale(1.5f, 1f);

                            mChart.getViewPortHandler().refresh(m, mChart, false);

                            mChart.setData(data);
                            mChart.animateY(1500);
                        }
                    }

                    @Override
                    public void no(Header[] headers, String error) {

                    }
                }).done();
    }

    /**
     * Follows the same flow as login against the exam endpoint, plotting scoreAvg unscaled and
     * labelling it with examAxis.
     */
    void exam() {
        Request.build()
                .setContext(this)
                .setUrl("/exam/statistics/party" + query)
                .setResponse(new Response<List<ChejianExam>>() {
                    @Override
                    public void ok(Header[] headers, List<ChejianExam> response) {
                        chejians.clear();
                        if(Utils.notEmptyList(response)) {
                            chejians.addAll(response);
                        }
                        if(isLine) {
                            ArrayList<Entry> values = new ArrayList<>();

                            for (int i = 0; i < chejians.size(); i++) {
                                values.add(new Entry(i, chejians.get(i).scoreAvg()));
                            }


                            // examAxis labels the left axis, while the right axis is blanked as in
                            // the other line charts.
                            lineChart.getAxisLeft().setValueFormatter(examAxis);
                            lineChart.getAxisRight().setValueFormatter(emptyAxis);
                            LineDataSet set1;

                            set1 = new LineDataSet(values, "各车间平均考试统计");

                            set1.setDrawIcons(false);

                            set1.setColor(ColorTemplate.MATERIAL_COLORS[3]);
                            set1.setCircleColor(ColorTemplate.MATERIAL_COLORS[1]);
                            set1.setLineWidth(2f);
                            set1.setCircleRadius(4f);
                            set1.setCircleHoleRadius(2f);
                            set1.setCircleColorHole(Color.WHITE);
                            set1.setDrawCircleHole(true);
                            set1.setValueTextSize(9f);
                            set1.setDrawFilled(false);
                            set1.setFormLineWidth(2f);
                            set1.setFormSize(15.f);

                            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                            dataSets.add(set1); // add the datasets

                            // create a data object with the datasets
                            LineData data = new LineData(dataSets);

                            Matrix m = new Matrix();
                            m.postScale(1.5f, 1f);

                            lineChart.getViewPortHandler().refresh(m, lineChart, false);

                            lineChart.setData(data);
                            lineChart.animateY(1500);
                        }
                        else {
                            ArrayList<BarEntry> entries = new ArrayList<>();

                            for (int i = 0; i < chejians.size(); i++) {
                                entries.add(new BarEntry(i, chejians.get(i).scoreAvg()));
                            }

                            mChart.getAxisLeft().setValueFormatter(examAxis);
                            mChart.getAxisRight().setValueFormatter(examAxis);

                            BarDataSet set;
                            set = new BarDataSet(entries, "各车间平均考试统计");
                            set.setDrawIcons(false);
                            set.setColors(ColorTemplate.MATERIAL_COLORS);

                            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                            dataSets.add(set);

                            BarData data = new BarData(dataSets);
                            data.setValueTextSize(10f);
                            data.setBarWidth(0.6f);
                            mChart.setFitBars(true);

                            Matrix m = new Matrix();
                            m.postScale(1.5f, 1f);

                            mChart.getViewPortHandler().refresh(m, mChart, false);

                            mChart.setData(data);
                            mChart.animateY(1500);
                        }
                    }

                    @Override
                    public void no(Header[] headers, String error) {

                    }
                }).done();
    }

    /**
     * Sets the title and the defaults, configures both charts, and then loads the login statistics
     * with an empty query.
     */
    void init() {

        topTitle.setTitle("数据统计");
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to give the 1 to 12 month that the picker
        // and the stored dates use: MONTH 0 becomes 1.
        mMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        mDay = Calendar.getInstance().get(Calendar.DATE);


        // These values match type id 1, so the first type dialog opens with login already
        // selected.
        currentType = "login";
        tvType.setText("登录统计");
        selected = 1;

        mChart.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);

        // Both charts are configured before the first request, so its callback finds the
        // listeners, axes and x formatters in place whichever chart it fills.
        initBar();
        initLine();
        login();
    }
    /**
     * Configures the bar chart once; the fetch methods later change only its data, its y
     * formatters and its viewport matrix.
     */
    private void initBar() {
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawBarShadow(false);
        mChart.setNoDataText("暂无图表");
        mChart.setDrawValueAboveBar(true);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.getDescription().setEnabled(false);

        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightFullBarEnabled(true);
        // Minimum scale 1 on both axes keeps the user from zooming out past the full view.
        mChart.setScaleMinima(1f, 1f);
        mChart.setExtraBottomOffset(10);

        XAxis xAxis = mChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps the x labels on whole-number steps, which are exactly the
        // chejians indexes; the formatter's (int) cast would otherwise truncate values between
        // entries onto the same record.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The label is the characters at positions 3 to 6 of orgName plus the member count
                // and "人". Any exception, such as a name shorter than 7 characters or an index
                // that no longer exists after the list was refilled, leaves the label empty.
                String s = "";
                try {
                    s = chejians.get((int) value).orgName().substring(3, 7) + " " + chejians.get((int) value).getMemberCount() + "人";
                } catch (Exception e) {
                }
                return s;
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        // Asks for about 8 y labels without forcing exactly 8, and the zero minimum below keeps
        // every bar starting from the baseline.
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();
        // Only the left y axis is drawn for bars.
        rightAxis.setEnabled(false);

        // The legend sits below the chart, left-aligned and horizontal, with square swatches; the
        // 10 extra bottom offset set above leaves room for the x labels.
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(10);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
    }

    /**
     * Configures the line chart once with the same x-label logic as the bar chart, extra right and
     * bottom offsets for the labels, and the shared selection listener.
     */
    void initLine() {

        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleMinima(1f, 1f);

        lineChart.setExtraRightOffset(10);

        lineChart.setOnChartValueSelectedListener(this);
        lineChart.getDescription().setEnabled(false);
        lineChart.setExtraBottomOffset(15);

        lineChart.getLegend().setYOffset(10);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        // Reads chejians by index in the same way as the bar chart's formatter, so whichever chart
        // is visible labels its points from the latest response.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String s = "";
                try {
                    s = chejians.get((int) value).orgName().substring(3, 7) + " " + chejians.get((int) value).getMemberCount() + "人";
                } catch (Exception e) {
                }
                return s;
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Turns the tapped entry's x back into a chejians index. A record with getSubCount() of 0
     * opens BanzuPlusActivity with its title and orgId; any other count opens ChejianActivity,
     * which is also given sub_count. This depends on chejians matching the chart on screen, which
     * holds because both charts read the same list and sw fetches again on every toggle.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (chejians.get((int) e.getX()).getSubCount() == 0) {
            Intent in = new Intent(PartyActivity.this, BanzuPlusActivity.class);
            in.putExtra("title", chejians.get((int) e.getX()).orgName());
            in.putExtra("orgId", chejians.get((int) e.getX()).getId());
            startActivity(in);
        } else {
            Intent in = new Intent(PartyActivity.this, ChejianActivity.class);
            in.putExtra("orgId", chejians.get((int) e.getX()).getId());
            in.putExtra("title", chejians.get((int) e.getX()).orgName());
            in.putExtra("sub_count", chejians.get((int) e.getX()).getSubCount());
            startActivity(in);
        }
    }

    /**
     * Clearing the selection needs no action, since a tap has already navigated away.
     */
    @Override
    public void onNothingSelected() {

    }
}
