/*
 * Shows per-group statistics of one organisation for one month as either a bar chart or a line
 * chart. The "type" intent extra picks the metric: logins, study, activity attendance or latest
 * exam. init reads the organisation, month and type from the intent or Utils, builds the date
 * query, configures both charts and fires the matching request. Each success callback refills the
 * shared chejians list and renders only the chart that isLine selects, so sw() re-runs the request
 * after toggling. X positions are indexes into chejians, and the axis labels and the bar tap
 * handler read them back from it.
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
 * Hosts both chart views in one layout; one is visible at a time, tracked by isLine.
 */
public class LChejianActivity extends BaseActivity  {
    @Bind(R.id.chart)
    BarChart mChart;
    @Bind(R.id.chart_line)
    LineChart lineChart;

    @Bind(R.id.rl_qiehuan)
    RelativeLayout rlQiehuan;

    @Bind(R.id.iv_type)
    ImageView ivType;

    /**
     * Y-axis formatters, one per metric; each request installs the matching one on the axes of the
     * chart it draws.
     */
    private LoginAxis loginAxis = new LoginAxis();
    private StudyAxis studyAxis = new StudyAxis();
    private ActivityAxis activityAxis = new ActivityAxis();
    private ExamAxis examAxis = new ExamAxis();
    /**
     * Blanks every label; used on the line chart's right axis so that only the left axis shows
     * values.
     */
    private IAxisValueFormatter emptyAxis = new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return "";
        }
    };
    public float xBarScale = 1f;
    public float xLineScale = 1f;
    /**
     * Month chosen by the caller, 1 when the extra is absent; it feeds the date range and the
     * legend captions, and a bar tap passes it on.
     */
    int currentMonth = 1;
    /**
     * Rows of the last successful response in sorted order. An entry's x value is its index here,
     * so labels and taps look groups up by that index. The list changes only inside the success
     * callbacks.
     */
    List<IChejian> chejians = new ArrayList<>();

    private String orgId, orgName;

    /**
     * False shows the bar chart and true the line chart; it starts false to match the visibility
     * set in init.
     */
    private boolean isLine = false;

    /**
     * Number of subgroups, taken from the intent or Utils, or 0 if the intent names an
     * organisation but omits it; above 4, bars are drawn at width 0.6, otherwise at 0.3.
     */
    private int sub_count;

    /**
     * Date-range query appended to every request URL, built once in init.
     */
    private String query = "";
    /**
     * Metric key from the intent: "login", "study", "huodong" or "exam"; any other value fetches
     * nothing.
     */
    private String currentType;

    /**
     * Click handler for the switch button, wired through the view binder. It flips isLine, shows
     * the icon for the other chart type and swaps visibility. It then repeats the request for the
     * current metric, because the success callback fills only the chart that is visible when it
     * runs.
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
        // Same dispatch as in init; the newly shown chart keeps its previous content until this
        // response arrives.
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
     * The layout must be set before ButterKnife.bind, and binding must finish before init, which
     * uses the chart views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lworkshop_statistics);
        ButterKnife.bind(this);
        init();
    }


    public String endDate,startDate;


    /**
     * Fetches per-group login figures for the date range and plots loginAvg for each group. The
     * request is asynchronous, so nothing is drawn until ok runs; study, huodong and exam repeat
     * this flow with a different path, value and caption.
     */
    void login() {
        Request.build().setContext(this).setUrl("/login/statistics/" + orgId + "/workshop" + query).setResponse(new Response<List<ChejianLogin>>() {
            @Override
            public void ok(Header[] headers, List<ChejianLogin> beans) {
                // Cleared even on an empty response, so the chart then gets a data set with no
                // entries and labels and taps find no rows.
                chejians.clear();
                if (Utils.notEmptyList(beans)) {
                    chejians.addAll(beans);
                    Utils.sort2(chejians);
                }
                // Only the chart visible now is rebuilt; the hidden one keeps whatever it showed
                // before.
                if (isLine) {
                    ArrayList<Entry> values = new ArrayList<>();
                    for (int i = 0; i < chejians.size(); i++) {
                        values.add(new Entry(i, chejians.get(i).loginAvg()));
                    }
                    lineChart.getAxisLeft().setValueFormatter(loginAxis);
                    lineChart.getAxisRight().setValueFormatter(emptyAxis);
                    LineDataSet set1 = new LineDataSet(values, orgName + "各班组" + currentMonth + "月平均登录统计（总登录次数/总人数）");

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

                    // Refreshing the viewport with a scale of 1 on both axes resets any zoom or
                    // pan before the new data is set.
                    Matrix m = new Matrix();

                    if (sub_count > 4) {
                        m.postScale(1f, 1f);
                        lineChart.getViewPortHandler().refresh(m, lineChart, false);
                    } else {
                        m.postScale(1f, 1f);
                        lineChart.getViewPortHandler().refresh(m, lineChart, false);
                    }
                    lineChart.setData(data);
                    lineChart.animateY(1500);
                } else {
                    // Bar i takes loginAvg of chejians[i]; three groups give bars at x 0, 1 and 2,
                    // which matches the label formatter's lookup.
                    ArrayList<BarEntry> entries = new ArrayList<>();
                    for (int i = 0; i < chejians.size(); i++) {
                        entries.add(new BarEntry(i, chejians.get(i).loginAvg()));
                    }
                    mChart.getAxisLeft().setValueFormatter(loginAxis);
                    mChart.getAxisRight().setValueFormatter(loginAxis);
                    BarDataSet set = new BarDataSet(entries, orgName + "各班组" + currentMonth + "月平均登录统计（总登录次数/总人数）");
                    set.setDrawIcons(false);
                    set.setColors(ColorTemplate.MATERIAL_COLORS);
                    ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                    dataSets.add(set);
                    BarData data = new BarData(dataSets);
                    data.setValueTextSize(10f);
                    Matrix m = new Matrix();

                    // Bar width is in x units with bars 1 apart: with sub_count 5 each bar fills
                    // 0.6 of its slot, with 3 it fills 0.3.
                    if (sub_count > 4) {
                        data.setBarWidth(0.6f);
                        m.postScale(1f, 1f);
                        mChart.getViewPortHandler().refresh(m, mChart, false);
                    } else {
                        data.setBarWidth(0.3f);
                        m.postScale(1f, 1f);
                        mChart.getViewPortHandler().refresh(m, mChart, false);
                    }
                    // setFitBars pads the x range by half a bar width on each side so the first
                    // and last bars are not cut off.
                    mChart.setFitBars(true);
                    mChart.setData(data);
                    mChart.animateY(1500);
                }
            }

            // Failures are ignored; the charts and chejians keep the previous result.
            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }


    /**
     * Same flow as login against the study endpoint, plotting studyAvg.
     */
    void study() {
        Request.build().setContext(this).setUrl("/study/statistics/" + orgId + "/workshop" + query).setResponse(new Response<List<ChejianStudy>>() {
            @Override
            public void ok(Header[] headers, List<ChejianStudy> beans) {
                chejians.clear();
                if (Utils.notEmptyList(beans)) {
                    chejians.addAll(beans);
                    Utils.sort2(chejians);
                }
                if (isLine) {
                    ArrayList<Entry> values = new ArrayList<>();
                    for (int i = 0; i < chejians.size(); i++) {
                        values.add(new Entry(i, chejians.get(i).studyAvg()));
                    }
                    lineChart.getAxisLeft().setValueFormatter(studyAxis);
                    lineChart.getAxisRight().setValueFormatter(emptyAxis);
                    LineDataSet set1 = new LineDataSet(values, orgName + "各班组" + currentMonth + "月平均学习统计（总学时/总人数）");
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

                    if (sub_count > 4) {
                        m.postScale(1f, 1f);
                        lineChart.getViewPortHandler().refresh(m, lineChart, false);
                    } else {
                        m.postScale(1f, 1f);
                        lineChart.getViewPortHandler().refresh(m, lineChart, false);
                    }
                    lineChart.setData(data);
                    lineChart.animateY(1500);
                } else {
                    ArrayList<BarEntry> entries = new ArrayList<>();
                    for (int i = 0; i < chejians.size(); i++) {
                        entries.add(new BarEntry(i, chejians.get(i).studyAvg()));
                    }
                    mChart.getAxisLeft().setValueFormatter(studyAxis);
                    mChart.getAxisRight().setValueFormatter(studyAxis);
                    BarDataSet set = new BarDataSet(entries, orgName + "各班组" + currentMonth + "月平均学习统计（总学时/总人数）");
                    set.setDrawIcons(false);
                    set.setColors(ColorTemplate.MATERIAL_COLORS);
                    ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                    dataSets.add(set);
                    BarData data = new BarData(dataSets);
                    data.setValueTextSize(10f);
                    Matrix m = new Matrix();

                    if (sub_count > 4) {
                        data.setBarWidth(0.6f);
                        m.postScale(1f, 1f);
                        mChart.getViewPortHandler().refresh(m, mChart, false);
                    } else {
                        data.setBarWidth(0.3f);
                        m.postScale(1f, 1f);
                        mChart.getViewPortHandler().refresh(m, mChart, false);
                    }
                    mChart.setFitBars(true);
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
     * Same flow as login for activity attendance, plotted as a percentage.
     */
    void huodong() {
        Request.build().setContext(this).setUrl("/activity/statistics/" + orgId + "/workshop" + query).setResponse(new Response<List<ChejianHuodong>>() {
            @Override
            public void ok(Header[] headers, List<ChejianHuodong> beans) {
                chejians.clear();
                if (Utils.notEmptyList(beans)) {
                    chejians.addAll(beans);
                    Utils.sort2(chejians);
                }
                if (isLine) {
                    ArrayList<Entry> values = new ArrayList<>();
                    for (int i = 0; i < chejians.size(); i++) {
                        // The attendance value is multiplied by 100, so a ratio of 0.75 plots as
                        // 75.
                        values.add(new Entry(i, 100 * chejians.get(i).huodongAttendance()));
                    }
                    lineChart.getAxisLeft().setValueFormatter(activityAxis);
                    lineChart.getAxisRight().setValueFormatter(emptyAxis);
                    LineDataSet set1 = new LineDataSet(values, orgName + "各班组" + currentMonth + "月平均组织生活统计（参加活动人数/总人数）");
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

                    if (sub_count > 4) {
                        m.postScale(1f, 1f);
                        lineChart.getViewPortHandler().refresh(m, lineChart, false);
                    } else {
                        m.postScale(1f, 1f);
                        lineChart.getViewPortHandler().refresh(m, lineChart, false);
                    }
                    lineChart.setData(data);
                    lineChart.animateY(1500);
                } else {
                    ArrayList<BarEntry> entries = new ArrayList<>();
                    for (int i = 0; i < chejians.size(); i++) {
                        entries.add(new BarEntry(i, 100 * chejians.get(i).huodongAttendance()));
                    }
                    mChart.getAxisLeft().setValueFormatter(activityAxis);
                    mChart.getAxisRight().setValueFormatter(activityAxis);
                    BarDataSet set = new BarDataSet(entries, orgName + "各班组" + currentMonth + "月平均组织生活统计（参加活动人数/总人数）");
                    set.setDrawIcons(false);
                    set.setColors(ColorTemplate.MATERIAL_COLORS);
                    ArrayList<IBarDataSet> dataSets = new ArrayList<>();

                    dataSets.add(set);
                    BarData data = new BarData(dataSets);
                    Matrix m = new Matrix();
                    if (sub_count > 4) {
                        data.setBarWidth(0.6f);
                        m.postScale(1f, 1f);
                        mChart.getViewPortHandler().refresh(m, mChart, false);
                    } else {
                        data.setBarWidth(0.3f);
                        m.postScale(1f, 1f);
                        mChart.getViewPortHandler().refresh(m, mChart, false);
                    }
                    data.setValueTextSize(10f);
                    mChart.setFitBars(true);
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
     * Title of the latest exam, used in the exam caption in place of the month; it keeps the
     * previous value when a new response is empty.
     */
    private String currentExam = "";

    /**
     * Same flow as login for the latest exam, plotting scoreAvg.
     */
    void exam() {
        Request.build().setContext(this).setUrl("/exam-latest/statistics/" + orgId + "/workshop" + query).setResponse(new Response<List<ChejianExam>>() {
            @Override
            public void ok(Header[] headers, List<ChejianExam> beans) {
                chejians.clear();
                if (Utils.notEmptyList(beans)) {
                    // Read before sorting, so the title comes from the first row in the order the
                    // server sent.
                    currentExam = beans.get(0).title;
                    chejians.addAll(beans);
                    Utils.sort2(chejians);
                }
                if (isLine) {
                    ArrayList<Entry> values = new ArrayList<>();
                    for (int i = 0; i < chejians.size(); i++) {
                        values.add(new Entry(i, chejians.get(i).scoreAvg()));
                    }
                    lineChart.getAxisLeft().setValueFormatter(examAxis);
                    lineChart.getAxisRight().setValueFormatter(emptyAxis);
                    // Unlike the other metrics, this caption uses currentExam rather than
                    // currentMonth.
                    LineDataSet set1 = new LineDataSet(values, orgName + "各班组" + currentExam + "平均考试统计（总分数/总人数）");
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

                    if (sub_count > 4) {
                        m.postScale(1f, 1f);
                        lineChart.getViewPortHandler().refresh(m, lineChart, false);
                    } else {
                        m.postScale(1f, 1f);
                        lineChart.getViewPortHandler().refresh(m, lineChart, false);
                    }
                    lineChart.setData(data);
                    lineChart.animateY(1500);
                } else {
                    ArrayList<BarEntry> entries = new ArrayList<>();
                    for (int i = 0; i < chejians.size(); i++) {
                        entries.add(new BarEntry(i, chejians.get(i).scoreAvg()));
                    }
                    mChart.getAxisLeft().setValueFormatter(examAxis);
                    mChart.getAxisRight().setValueFormatter(examAxis);
                    BarDataSet set = new BarDataSet(entries, orgName + "各班组" + currentExam + "平均考试统计（总分数/总人数）");
                    set.setDrawIcons(false);
                    set.setColors(ColorTemplate.MATERIAL_COLORS);
                    ArrayList<IBarDataSet> dataSets = new ArrayList<>();

                    dataSets.add(set);
                    BarData data = new BarData(dataSets);
                    Matrix m = new Matrix();
                    if (sub_count > 4) {
                        data.setBarWidth(0.6f);
                        m.postScale(1f, 1f);
                        mChart.getViewPortHandler().refresh(m, mChart, false);
                    } else {
                        data.setBarWidth(0.3f);
                        m.postScale(1f, 1f);
                        mChart.getViewPortHandler().refresh(m, mChart, false);
                    }
                    data.setValueTextSize(10f);
                    mChart.setFitBars(true);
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
     * One-time bar chart setup: it turns off drag highlighting, double-tap zoom and pinch zoom,
     * hides the description and right axis, labels groups on the x axis and opens a detail screen
     * on a tap. It must run after binding and before any data arrives.
     */
    private void initBar() {
        mChart.setHighlightPerDragEnabled(false);

        mChart.setDrawBarShadow(false);
        mChart.setNoDataText("暂无图表");
        mChart.setDrawValueAboveBar(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightFullBarEnabled(true);

        // A minimum scale of 1 on both axes stops the user from zooming out past the full data
        // range.
        mChart.setScaleMinima(1f, 1f);
        mChart.setExtraBottomOffset(10f);

        // Opens the group detail screen for the tapped bar; only the bar chart has this listener.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Intent in = new Intent(LChejianActivity.this, LBanzuPlusActivity.class);
                in.putExtra("select_month", currentMonth);
                // The entry's x is the group's index in chejians, so the cast recovers the row the
                // bar was built from.
                in.putExtra("title", chejians.get((int) e.getX()).orgName());
                in.putExtra("orgId", chejians.get((int) e.getX()).getId());
                in.putExtra("type", currentType);
                startActivity(in);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);
        xAxis.setDrawGridLines(true);

        // Runs each time the axis is drawn and reads chejians as it is then, so labels follow the
        // latest response.
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            // Short label from the organisation name plus its member count
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String s = "";
                try {
                    String name = chejians.get((int) value).orgName();
                    // If the name contains 班支部, the label is the character before it plus 班; a
                    // name ending in 三班支部 with 12 members gives 三班 12人. If 班支部 starts the name, i
                    // - 1 is -1, substring throws and the label stays empty.
                    int i = name.indexOf("班支部");
                    if (i != -1) {
                        s = chejians.get((int) value).orgName().substring(i - 1, i + 1) + " " + chejians.get((int) value).getMemberCount() + "人";
                    } else {
                        // Otherwise the label is the text from the fourth character up to 支部委员会.
                        // If that marker is also missing, indexOf returns -1, substring throws and
                        // the label stays empty, as it does for an index outside chejians.
                        i = name.indexOf("支部委员会");
                        s = chejians.get((int) value).orgName().substring(3, i) + " " + chejians.get((int) value).getMemberCount() + "人";
                    }
                } catch (Exception ignored) {
                }
                return s;
            }
        });

        // Values start at 0 with 15 percent headroom above the tallest bar; the label count of 8
        // is not forced.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();
        // The right axis is hidden, so the formatter each request sets on it has no visible
        // effect.
        rightAxis.setEnabled(false);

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
     * One-time line chart setup that mirrors initBar for the x-axis labels and legend. It adds no
     * tap listener and leaves the right axis enabled, where the requests install the blank
     * formatter.
     */
    void initLine() {
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setScaleMinima(1f, 1f);
        // The extra right and bottom offsets leave room for the last x label and for the legend
        // below the plot.
        lineChart.setExtraRightOffset(10f);

        lineChart.getDescription().setEnabled(false);

        lineChart.setExtraBottomOffset(15f);
        lineChart.getLegend().setYOffset(10f);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);
        xAxis.setDrawGridLines(true);

        // Uses the same labelling rules as the bar chart's formatter, so a group gets the same
        // label in either view.
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            // Short label from the organisation name plus its member count
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String s = "";
                try {
                    String name = chejians.get((int) value).orgName();
                    int i = name.indexOf("班支部");
                    if (i != -1) {
                        s = chejians.get((int) value).orgName().substring(i - 1, i + 1) + " " + chejians.get((int) value).getMemberCount() + "人";
                    } else {
                        i = name.indexOf("支部委员会");
                        s = chejians.get((int) value).orgName().substring(3, i) + " " + chejians.get((int) value).getMemberCount() + "人";
                    }
                } catch (Exception ignored) {
                }
                return s;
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
     * Reads the launch parameters, builds the date query, configures both charts with the bar
     * chart showing and starts the first request. It must run after ButterKnife.bind because it
     * uses the bound charts.
     */
    void init() {
        // An orgId in the intent takes precedence and brings its own sub_count; otherwise both
        // values come from Utils.
        if (getIntent().getStringExtra("orgId") != null) {
            orgId = getIntent().getStringExtra("orgId");
            sub_count = getIntent().getIntExtra("sub_count", 0);
        } else {
            sub_count = Utils.getSubCount();
            orgId = Utils.getOrgId();
        }
        // Defaults to month 1; Utils derives the start and end dates from this month.
        currentMonth = getIntent().getIntExtra("select_month", 1);
        startDate = Utils.getStartDate2(currentMonth);
        endDate = Utils.getEndDate2(currentMonth);
        // A start S and end E give ?start=S&end=E, which is appended after /workshop in every
        // request path.
        query = String.format("?start=%s&end=%s", startDate, endDate);
        currentType = getIntent().getStringExtra("type");
        try {
            // Drops the first three characters of the title. A missing title, or one shorter than
            // three characters, throws and leaves orgName empty, so the captions then begin with
            // the fixed text.
            orgName = getIntent().getStringExtra("title").substring(3);
        } catch (Exception ignored) {
            orgName = "";
        }

        // Starts in bar mode, consistent with isLine being false.
        mChart.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
        initBar();
        initLine();
        // Loads the metric named by the type extra; the click handler repeats this dispatch after
        // each toggle.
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
