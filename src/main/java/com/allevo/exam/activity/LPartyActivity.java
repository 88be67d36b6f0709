/*
 * Shows one statistic per unit in the chejians list for a chosen month, as either a line chart or
 * a bar chart, and opens a drill-down screen when a point or bar is tapped. onCreate binds the
 * views, then init reads the month and type extras, builds the date query, configures both charts
 * and calls the fetch method for that type. Each fetch method replaces the shared chejians list
 * with the server response and fills only the chart that isLine selects; sw flips isLine and
 * fetches again. The x-axis formatters and onValueSelected find rows by entry x, which each fetch
 * sets to the row's list index.
 */
package com.allevo.exam.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import java.util.List;

/**
 * 支部级 两种视图
 */
public class LPartyActivity extends BaseActivity implements OnChartValueSelectedListener {
    /**
     * Horizontal zoom that each load applies before setting data; at the default 1f a chart opens
     * unzoomed, while 2f would open it at twice the horizontal zoom, showing about half the x
     * range at a time.
     */
    public float xBarScale = 1f, xLineScale = 1f;
    @Bind(R.id.chart)
    BarChart mChart;
    @Bind(R.id.chart_line)
    LineChart lineChart;
    /**
     * Rows of the latest response, shared by all four fetch methods, both x-axis label formatters
     * and onValueSelected; row i is drawn at x = i on whichever chart is visible.
     */
    List<IChejian> chejians = new ArrayList<>();
    /**
     * Left-axis value formatters, one per statistic type; each fetch method installs its own on
     * the chart it fills before setting data.
     */
    private LoginAxis loginAxis = new LoginAxis();
    private StudyAxis studyAxis = new StudyAxis();
    private ActivityAxis activityAxis = new ActivityAxis();
    private ExamAxis examAxis = new ExamAxis();
    /**
     * Gives every value an empty label and is installed on the line chart's right axis, so only
     * the left axis shows numbers there.
     */
    private IAxisValueFormatter emptyAxis = new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return "";
        }
    };
    /**
     * Date range appended to every request URL; it stays empty until init builds it, so fetches
     * must come after init.
     */
    private String query = "";
    /**
     * Starts true to match init, which shows the line chart and hides the bar chart.
     */
    private boolean isLine = true;
    public static final String TYPE = "type";
    // login study huodong exam
    private String currentType;
    @Bind(R.id.rl_qiehuan)
    RelativeLayout rlQiehuan;
    @Bind(R.id.iv_type)
    ImageView ivType;
    /**
     * Both are derived in init from currentMonth through Utils and then formatted into query.
     */
    public String startDate, endDate;

    /**
     * Each fetch fills only the chart chosen by isLine, so after flipping it the data is requested
     * again; without that, the newly shown chart would keep whatever an earlier load gave it, or
     * show its no-data text.
     */
    @OnClick(R.id.rl_qiehuan)
    void sw() {
        isLine = !isLine;
        if (isLine) {
            ivType.setImageResource(R.drawable.zhuzhuangtu);
            lineChart.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.GONE);
        } else {
            ivType.setImageResource(R.drawable.zhexiantu);
            lineChart.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
        }
        // Only the four known type strings start a fetch; any other string leaves both charts as
        // they are.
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lparty_statistics);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Month from the select_month extra, defaulting to 1; it appears in the chart labels and is
     * passed on to both drill-down screens.
     */
    int currentMonth = 1;

    /**
     * Requests login statistics for the query range; on success it refills chejians and plots
     * loginAvg of each row on whichever chart isLine selects.
     */
    void login() {
        Request.build()
                .setContext(this)
                .setUrl("/login/statistics/party" + query)
                .setResponse(new Response<List<ChejianLogin>>() {
                    @Override
                    public void ok(Header[] headers, List<ChejianLogin> response) {
                        // Clearing first means a response that Utils.notEmptyList rejects leaves
                        // chejians empty, so the chart is redrawn with no entries instead of rows
                        // from an earlier type or month.
                        chejians.clear();
                        if (Utils.notEmptyList(response)) {
                            chejians.addAll(response);
                        }
                        if (isLine) {
                            ArrayList<Entry> values = new ArrayList<>();
                            // Entry x is the row index, which the label formatter and
                            // onValueSelected use to find the row; three rows give x values 0, 1
                            // and 2.
                            for (int i = 0; i < chejians.size(); i++) {
                                values.add(new Entry(i, chejians.get(i).loginAvg()));
                            }
                            lineChart.getAxisLeft().setValueFormatter(loginAxis);
                            lineChart.getAxisRight().setValueFormatter(emptyAxis);
                            // The legend label embeds currentMonth, so a month of 3 puts 3 into
                            // the text.
                            LineDataSet set1 = new LineDataSet(values, "各车间" + currentMonth + "月平均登录统计（总登录次数/总人数）");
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
                            dataSets.add(set1);
                            LineData data = new LineData(dataSets);
                            // Replaces the viewport transform with a pure x scale of xLineScale
                            // and no translation, so each load starts at the same zoom and scroll
                            // position whatever gestures came before.
                            Matrix m = new Matrix();
                            m.postScale(xLineScale, 1f);
                            lineChart.getViewPortHandler().refresh(m, lineChart, false);
                            lineChart.setData(data);
                            // Values rise into place over 1500 ms.
                            lineChart.animateY(1500);
                        } else {
                            ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
                            for (int i = 0; i < chejians.size(); i++) {
                                entries.add(new BarEntry(i, chejians.get(i).loginAvg()));
                            }
                            mChart.getAxisLeft().setValueFormatter(loginAxis);
                            mChart.getAxisRight().setValueFormatter(loginAxis);

                            BarDataSet set = new BarDataSet(entries, "各车间" + currentMonth + "月平均登录统计（总登录次数/总人数）");
                            set.setDrawIcons(false);
                            set.setColors(ColorTemplate.MATERIAL_COLORS);
                            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                            dataSets.add(set);
                            BarData data = new BarData(dataSets);
                            data.setValueTextSize(10f);
                            // Bars are 0.6 x units wide at whole-number positions, which leaves a
                            // gap of 0.4 between neighbours; setFitBars pads the x range by half a
                            // bar so the first and last bars are not cut off.
                            data.setBarWidth(0.6f);
                            mChart.setFitBars(true);

                            // Same viewport reset as the line branch, using xBarScale.
                            Matrix m = new Matrix();
                            m.postScale(xBarScale, 1f);
                            mChart.getViewPortHandler().refresh(m, mChart, false);
                            mChart.setData(data);
                            mChart.animateY(1500);
                        }
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                })
                .done();
    }

    /**
     * Same flow as login against the study endpoint, plotting studyAvg of each row with the study
     * formatter.
     */
    void study() {
        Request.build()
                .setContext(this)
                .setUrl("/study/statistics/party" + query)
                .setResponse(new Response<List<ChejianStudy>>() {
                    @Override
                    public void ok(Header[] headers, List<ChejianStudy> response) {
                        chejians.clear();
                        if (Utils.notEmptyList(response)) {
                            chejians.addAll(response);
                        }
                        if (isLine) {
                            ArrayList<Entry> values = new ArrayList<>();
                            for (int i = 0; i < chejians.size(); i++) {
                                values.add(new Entry(i, chejians.get(i).studyAvg()));
                            }
                            lineChart.getAxisLeft().setValueFormatter(studyAxis);
                            lineChart.getAxisRight().setValueFormatter(emptyAxis);

                            LineDataSet set1 = new LineDataSet(values, "各车间" + currentMonth + "月平均学习统计（总学时/总人数）");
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
                            dataSets.add(set1);
                            LineData data = new LineData(dataSets);
                            Matrix m = new Matrix();
                            m.postScale(xLineScale, 1f);
                            lineChart.getViewPortHandler().refresh(m, lineChart, false);
                            lineChart.setData(data);
                            lineChart.animateY(1500);
                        } else {
                            ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
                            for (int i = 0; i < chejians.size(); i++) {
                                entries.add(new BarEntry(i, chejians.get(i).studyAvg()));
                            }
                            mChart.getAxisLeft().setValueFormatter(studyAxis);
                            mChart.getAxisRight().setValueFormatter(studyAxis);

                            BarDataSet set = new BarDataSet(entries, "各车间" + currentMonth + "月平均学习统计（总学时/总人数）");
                            set.setDrawIcons(false);
                            set.setColors(ColorTemplate.MATERIAL_COLORS);
                            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                            dataSets.add(set);
                            BarData data = new BarData(dataSets);
                            data.setValueTextSize(10f);
                            data.setBarWidth(0.6f);
                            mChart.setFitBars(true);

                            Matrix m = new Matrix();
                            m.postScale(xBarScale, 1f);
                            mChart.getViewPortHandler().refresh(m, mChart, false);
                            mChart.setData(data);
                            mChart.animateY(1500);
                        }
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                })
                .done();
    }

    /**
     * Same flow as login against the activity endpoint; huodongAttendance is multiplied by 100 on
     * both charts, so 0.5 is plotted as 50.
     */
    void huodong() {
        Request.build()
                .setContext(this)
                .setUrl("/activity/statistics/party" + query)
                .setResponse(new Response<List<ChejianHuodong>>() {
                    @Override
                    public void ok(Header[] headers, List<ChejianHuodong> response) {
                        chejians.clear();
                        if (Utils.notEmptyList(response)) {
                            chejians.addAll(response);
                        }
                        if (isLine) {
                            ArrayList<Entry> values = new ArrayList<>();
                            for (int i = 0; i < chejians.size(); i++) {
                                values.add(new Entry(i, chejians.get(i).huodongAttendance() * 100));
                            }
                            lineChart.getAxisLeft().setValueFormatter(activityAxis);
                            lineChart.getAxisRight().setValueFormatter(emptyAxis);

                            LineDataSet set1 = new LineDataSet(values, "各车间" + currentMonth + "月平均组织生活统计（参加活动人数/总人数）");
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
                            dataSets.add(set1);
                            LineData data = new LineData(dataSets);
                            Matrix m = new Matrix();
                            m.postScale(xLineScale, 1f);
                            lineChart.getViewPortHandler().refresh(m, lineChart, false);
                            lineChart.setData(data);
                            lineChart.animateY(1500);
                        } else {
                            ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
                            for (int i = 0; i < chejians.size(); i++) {
                                // Bars plot the attendance value times 100, as the line view
                                // does; both use activityAxis. For example, 0.85 becomes a bar
                                // of height 85.
                                entries.add(new BarEntry(i, chejians.get(i).huodongAttendance() * 100));
                            }
                            mChart.getAxisLeft().setValueFormatter(activityAxis);
                            mChart.getAxisRight().setValueFormatter(activityAxis);

                            BarDataSet set = new BarDataSet(entries, "各车间" + currentMonth + "月平均组织生活统计（参加活动人数/总人数）");
                            set.setDrawIcons(false);
                            set.setColors(ColorTemplate.MATERIAL_COLORS);
                            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                            dataSets.add(set);
                            BarData data = new BarData(dataSets);
                            data.setValueTextSize(10f);
                            data.setBarWidth(0.6f);
                            mChart.setFitBars(true);

                            Matrix m = new Matrix();
                            m.postScale(xBarScale, 1f);
                            mChart.getViewPortHandler().refresh(m, mChart, false);
                            mChart.setData(data);
                            mChart.animateY(1500);
                        }
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                })
                .done();
    }

    /**
     * Title taken from the first row of the latest exam response; it starts empty and keeps its
     * previous value when a response brings no rows.
     */
    String currentExam = "";

    /**
     * Same flow as login against the latest-exam endpoint, plotting scoreAvg of each row; its
     * legend labels show currentExam in place of the month.
     */
    void exam() {
        Request.build()
                .setContext(this)
                .setUrl("/exam-latest/statistics/party" + query)
                .setResponse(new Response<List<ChejianExam>>() {
                    @Override
                    public void ok(Header[] headers, List<ChejianExam> response) {
                        chejians.clear();
                        if (Utils.notEmptyList(response)) {
                            currentExam = response.get(0).title;
                            chejians.addAll(response);
                        }
                        if (isLine) {
                            ArrayList<Entry> values = new ArrayList<>();
                            for (int i = 0; i < chejians.size(); i++) {
                                values.add(new Entry(i, chejians.get(i).scoreAvg()));
                            }
                            lineChart.getAxisLeft().setValueFormatter(examAxis);
                            lineChart.getAxisRight().setValueFormatter(emptyAxis);

                            // When the response was empty, the label still names the exam from an
                            // earlier call, or nothing if there was none.
                            LineDataSet set1 = new LineDataSet(values, "各车间" + currentExam + "平均考试统计（总分数/总人数）");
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
                            dataSets.add(set1);
                            LineData data = new LineData(dataSets);
                            Matrix m = new Matrix();
                            m.postScale(xLineScale, 1f);
                            lineChart.getViewPortHandler().refresh(m, lineChart, false);
                            lineChart.setData(data);
                            lineChart.animateY(1500);
                        } else {
                            ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
                            for (int i = 0; i < chejians.size(); i++) {
                                entries.add(new BarEntry(i, chejians.get(i).scoreAvg()));
                            }
                            mChart.getAxisLeft().setValueFormatter(examAxis);
                            mChart.getAxisRight().setValueFormatter(examAxis);

                            BarDataSet set = new BarDataSet(entries, "各车间" + currentExam + "平均考试统计（总分数/总人数）");
                            set.setDrawIcons(false);
                            set.setColors(ColorTemplate.MATERIAL_COLORS);
                            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                            dataSets.add(set);
                            BarData data = new BarData(dataSets);
                            data.setValueTextSize(10f);
                            data.setBarWidth(0.6f);
                            mChart.setFitBars(true);

                            Matrix m = new Matrix();
                            m.postScale(xBarScale, 1f);
                            mChart.getViewPortHandler().refresh(m, mChart, false);
                            mChart.setData(data);
                            mChart.animateY(1500);
                        }
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                })
                .done();
    }

    /**
     * Must run after ButterKnife.bind, since it configures the bound charts, and it sets query
     * before the first request is made.
     */
    void init() {
        // With no select_month extra, the month falls back to 1.
        currentMonth = getIntent().getIntExtra("select_month", 1);
        startDate = Utils.getStartDate2(currentMonth);
        endDate = Utils.getEndDate2(currentMonth);
        // The two dates go into one query string that all four fetch URLs reuse.
        query = String.format("?start=%s&end=%s", startDate, endDate);
        // Matches the starting value of isLine, so the line chart is the one shown first.
        mChart.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);
        currentType = getIntent().getStringExtra(TYPE);
        // Both charts are configured before the fetch, so their formatters and the selection
        // listener are in place when data arrives.
        initBar();
        initLine();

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
     * One-time setup for the bar chart: a tap on a bar reaches onValueSelected, dragging never
     * moves the highlight, and double-tap zoom is off.
     */
    private void initBar() {
        mChart.setHighlightPerDragEnabled(false);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawBarShadow(false);
        mChart.setNoDataText("暂无图表");
        mChart.setDrawValueAboveBar(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightFullBarEnabled(true);
        // Zoom cannot go below the unzoomed view on either axis.
        mChart.setScaleMinima(1f, 1f);
        mChart.setExtraBottomOffset(10f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps labels on whole x values, so each label belongs to exactly one row;
        // fractional positions would repeat a row's label after the int cast in the formatter.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(9);
        xAxis.setDrawGridLines(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float position is cut to a row index; the label is the characters at indexes
                // 3 to 6 of orgName, then the member count and a unit character. An index past the
                // end of the list, or an orgName shorter than 7 characters, throws inside the try
                // and leaves the label empty; a 6-character name, for example, gets no label.
                int position = (int) value;
                String label = "";
                try {
                    label = chejians.get(position).orgName().substring(3, 7) + " " + chejians.get(position).getMemberCount() + "人";
                } catch (Exception e) {
                }
                return label;
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        // Eight labels, with false letting the library place them at rounded steps instead of
        // forcing an exact count.
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // A floor at 0 and 15 percent of headroom above the tallest bar keep bars starting at
        // zero, with room for the values drawn above them.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis shows values on the bar chart.
        rightAxis.setEnabled(false);

        // The legend sits below the plot, outside it and aligned left, with square markers;
        // initLine repeats the same settings so both views look alike.
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(10f);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(13f);
    }

    /**
     * Line chart counterpart of initBar, with the same label formatter and legend; it adds a right
     * offset of 10 and sets no left-axis minimum.
     */
    void initLine() {
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleMinima(1f, 1f);
        lineChart.setExtraRightOffset(10f);

        lineChart.setOnChartValueSelectedListener(this);

        lineChart.getDescription().setEnabled(false);
        // Extra bottom offset and the legend offset leave space under the plot for the x labels
        // and the legend.
        lineChart.setExtraBottomOffset(15f);
        lineChart.getLegend().setYOffset(10f);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Same row lookup and labelling as the bar chart formatter, so the two should be
                // changed together to keep labels the same in both views.
                int position = (int) value;
                String label = "";
                try {
                    label = chejians.get(position).orgName().substring(3, 7) + " " + chejians.get(position).getMemberCount() + "人";
                } catch (Exception e) {
                }
                return label;
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        Legend l = lineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(10f);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(13f);
    }

    /**
     * Uses the entry's x as the row index into chejians, so it relies on chejians still holding
     * the rows that were drawn. A row whose getSubCount is 0 opens LBanzuPlusActivity; any other
     * count opens LChejianActivity, which also receives sub_count. Both screens get the month, the
     * row's orgName as title, the current type and the row id.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Tapping the third point or bar gives x 2, so row 2 decides which screen opens.
        if (chejians.get((int) e.getX()).getSubCount() == 0) {
            Intent in = new Intent(this, LBanzuPlusActivity.class);
            in.putExtra("select_month", currentMonth);
            in.putExtra("title", chejians.get((int) e.getX()).orgName());
            in.putExtra("type", currentType);
            in.putExtra("orgId", chejians.get((int) e.getX()).getId());
            startActivity(in);
        } else {
            Intent in = new Intent(this, LChejianActivity.class);
            in.putExtra("select_month", currentMonth);
            in.putExtra("orgId", chejians.get((int) e.getX()).getId());
            in.putExtra("title", chejians.get((int) e.getX()).orgName());
            in.putExtra("type", currentType);
            in.putExtra("sub_count", chejians.get((int) e.getX()).getSubCount());
            startActivity(in);
        }

    }

    /**
     * Clearing the selection has no effect; only a selection opens a screen.
     */
    @Override
    public void onNothingSelected() {

    }
}
