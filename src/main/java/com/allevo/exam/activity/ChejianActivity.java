/*
 * Shows statistics for each group under one organisation as a bar chart or a line chart, and opens
 * BanzuPlusActivity when a bar is tapped. init reads orgId and sub_count from the starting intent
 * or from Utils, configures both charts and loads login statistics. Every loader shares three
 * fields: the statistic type (currentType), the date range (query) and the chart mode (isLine).
 * type(), start()/end() and sw() each change one of these and then call the matching loader:
 * login, study, huodong or exam. Each loader fetches a list of IChejian, replaces chejians, sorts
 * it and redraws the visible chart. Both charts' axis labels and the bar tap handler index into
 * chejians by x position.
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
 * 车间数据统计：按班组以柱状图或折线图显示登录、学习、组织生活和考试统计。
 * 点击某个班组进入该班组的统计页。
 */
public class ChejianActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so these fields are null until that call has run.
     */
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.ll_type)
    LinearLayout llType;
    /**
     * The bar chart and the line chart share one slot, and only one is VISIBLE at a time; init
     * sets this and sw flips it.
     */
    @Bind(R.id.chart)
    BarChart mChart;
    @Bind(R.id.chart_line)
    LineChart lineChart;
    @Bind(R.id.rl_qiehuan)
    RelativeLayout rlQiehuan;

    /**
     * Month here is 1-based, because init adds one to Calendar.MONTH and stored dates parse to 1
     * through 12.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Y-axis label formatters, one per statistic type; each loader sets its own formatter on the
     * axes before it sets data.
     */
    private LoginAxis loginAxis = new LoginAxis();
    private StudyAxis studyAxis = new StudyAxis();
    private ActivityAxis activityAxis = new ActivityAxis();
    private ExamAxis examAxis = new ExamAxis();
    /**
     * Returns a blank label for every value; the line chart's right axis uses it so that side
     * shows no numbers.
     */
    private IAxisValueFormatter emptyAxis = new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return "";
        }
    };
    /**
     * 默认登陆统计
     */
    private String currentType;
    /**
     * The organisation whose groups are fetched; it is inserted into every statistics URL.
     */
    private String orgId;
    /**
     * The TypeDialog choice: 1 to 4 map to login, study, huodong and exam. It is handed back to
     * the dialog so the dialog opens on the current type.
     */
    private int selected = 0;
    /**
     * Rows of the last successful response, sorted by Utils.sort2. The entry at x value i is the
     * row at index i, and the axis labels and the bar tap handler both depend on this.
     */
    List<IChejian> chejians = new ArrayList<>();
    /**
     * When true, the loaders draw into lineChart; when false, into mChart.
     */
    private boolean isLine = false;
    /**
     * When this is above 4, every loader zooms the chart 1.5 times horizontally.
     */
    private int sub_count;

    /**
     * Flips the chart mode and swaps visibility, then reloads the current type so the newly
     * visible chart gets data. The reload is a new request; it does not reuse the rows already
     * held in chejians.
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
        // init sets currentType to "login", so it is non-null here once onCreate has run.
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
     * The layout must be set before ButterKnife.bind, and bind must run before init, because init
     * reads the bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workshop_statistics);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The chosen start date as year-month-day text with month and day padded to two digits; it
     * stays null until a start date is accepted.
     */
    public String startDate;

    /**
     * Opens the date dialog for the start of the range. The listener, set after show(), checks the
     * choice against endDate before storing it.
     */
    @OnClick(R.id.tv_start)
    void start() {
        ChangeBirthDialog dialog = new ChangeBirthDialog(this);
        // The dialog opens on the stored start date if there is one. Otherwise it gets mYear,
        // mMonth and mDay as the last dialog left them, or today (set in init()) before any. These
        // three fields are shared with end().
        if (startDate != null && !"".equals(startDate)) {
            // Splits the stored text back into its parts; "03" parses to 3, which matches the
            // 1-based month.
            String[] ymd = startDate.split("-");
            mYear = Integer.parseInt(ymd[0]);
            mMonth = Integer.parseInt(ymd[1]);
            mDay = Integer.parseInt(ymd[2]);
        }
        dialog.setDate(mYear, mMonth, mDay);
        dialog.show();
        dialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // Pads month and day to two digits, so month "3" and day "7" become "03" and "07",
                // giving every stored date the same fixed width.
                String temp = String.format("%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day));
                // With no end date yet, the start date is only stored and shown. execute runs only
                // once both dates exist, so query keeps its previous value until then.
                if (endDate != null) {
                    // If Utils.compareDate rejects the pair (endDate, new start), a toast is shown
                    // and startDate stays unchanged. Otherwise the new start is stored, shown, and
                    // the current type is reloaded.
                    if (!Utils.compareDate(endDate, temp)) {
                        Toast.makeText(ChejianActivity.this, "开始日期不能大于结束日期", Toast.LENGTH_SHORT).show();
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
     * The chosen end date, in the same format as startDate; it stays null until an end date is
     * accepted.
     */
    public String endDate;

    /**
     * Mirrors start(): the dialog is seeded the same way, and an accepted date triggers execute
     * only when a start date already exists.
     */
    @OnClick(R.id.tv_end)
    void end() {
        ChangeBirthDialog dialog = new ChangeBirthDialog(this);
        if (endDate != null && !"".equals(endDate)) {
            String[] ymd = endDate.split("-");
            mYear = Integer.parseInt(ymd[0]);
            mMonth = Integer.parseInt(ymd[1]);
            mDay = Integer.parseInt(ymd[2]);
        }
        dialog.setDate(mYear, mMonth, mDay);
        dialog.show();
        dialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                String temp = String.format("%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day));
                if (startDate != null) {
                    // The argument order is the reverse of start(): the new end date comes first
                    // and the existing start date second.
                    if (!Utils.compareDate(temp, startDate)) {
                        Toast.makeText(ChejianActivity.this, "结束日期应该大于开始日期", Toast.LENGTH_SHORT).show();
                    } else {
                        // Accepted: the date is stored and shown, then execute rebuilds query and
                        // reloads the current type.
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
     * Query string appended to every statistics URL. It stays empty until execute first runs, so
     * the first loads send no date range.
     */
    private String query = "";

    /**
     * Rebuilds query as ?start=<startDate>&end=<endDate> and reloads the current type. Both
     * callers run it only after checking that the other date is set and assigning the one just
     * chosen, so neither value is null here.
     */
    private void execute() {
        query = String.format("?start=%s&end=%s", startDate, endDate);
        if (currentType != null) {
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
     * Opens TypeDialog with the current choice preselected. The callback maps 1 to 4 to a type
     * key, a label and a loader; any other value updates only selected and leaves the type, label
     * and chart unchanged.
     */
    @OnClick(R.id.tv_type)
    void type() {
        new TypeDialog.Builder(this)
                .setResult(new TypeDialog.IGetResult() {
                    @Override
                    public void getSelected(int type) {
                        selected = type;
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
                .create()
                .show();
    }

    /**
     * Fetches login statistics for orgId within the current query and draws each group's average
     * logins. study, huodong and exam follow the same steps with a different URL, value and
     * formatter.
     */
    void login() {
        Request
                .build()
                .setContext(this)
                .setUrl("/login/statistics/" + orgId + "/workshop" + query)
                .setResponse(new Response<List<ChejianLogin>>() {
                    @Override
                    public void ok(Header[] headers, List<ChejianLogin> response) {
                        // Cleared before the check, so a response that fails notEmptyList leaves
                        // chejians empty and the chart is redrawn with no entries instead of the
                        // previous groups.
                        chejians.clear();
                        if (Utils.notEmptyList(response)) {
                            chejians.addAll(response);
                            // Sorting happens before entries are built, so index i in chejians is
                            // both the x value of entry i and the row that its label and tap
                            // lookup read.
                            Utils.sort2(chejians);
                        }
                        if (isLine) {
                            // x is the list index (0, 1, 2 and so on), not an id; the x-axis
                            // formatter turns it back into a group label.
                            ArrayList<Entry> values = new ArrayList<>();
                            for (int i = 0; i < chejians.size(); i++) {
                                values.add(new Entry(i, chejians.get(i).loginAvg()));
                            }
                            // The left axis gets the login formatter and the right axis gets blank
                            // labels.
                            lineChart.getAxisLeft().setValueFormatter(loginAxis);
                            lineChart.getAxisRight().setValueFormatter(emptyAxis);
                            LineDataSet set1 = new LineDataSet(values, "各班组平均登录统计");
                            set1.setDrawIcons(false);
                            set1.setColor(ColorTemplate.MATERIAL_COLORS[3]);
                            set1.setCircleColor(ColorTemplate.MATERIAL_COLORS[1]);
                            set1.setLineWidth(2.0f);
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
                            // Sets the viewport to a 1.5 times horizontal zoom when sub_count is
                            // above 4, and to no zoom otherwise. Both branches replace any zoom
                            // left over from an earlier draw.
                            Matrix m = new Matrix();
                            if (sub_count > 4) {
                                m.postScale(1.5f, 1f);
                                lineChart.getViewPortHandler().refresh(m, lineChart, false);
                            } else {
                                m.postScale(1f, 1f);
                                lineChart.getViewPortHandler().refresh(m, lineChart, false);
                            }
                            // Data is set first, then the y animation replays over 1500 ms on
                            // every load.
                            lineChart.setData(data);
                            lineChart.animateY(1500);
                        } else {
                            ArrayList<BarEntry> entries = new ArrayList<>();
                            for (int i = 0; i < chejians.size(); i++) {
                                entries.add(new BarEntry(i, chejians.get(i).loginAvg()));
                            }
                            // Both bar axes get the login formatter, but initBar hides the right
                            // axis, so only the left labels appear.
                            mChart.getAxisLeft().setValueFormatter(loginAxis);
                            mChart.getAxisRight().setValueFormatter(loginAxis);
                            BarDataSet set = new BarDataSet(entries, "各班组平均登录统计");
                            set.setDrawIcons(false);
                            // Bars take colors from MATERIAL_COLORS in turn and cycle back to the
                            // start when there are more bars than colors.
                            set.setColors(ColorTemplate.MATERIAL_COLORS);
                            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                            dataSets.add(set);
                            BarData data = new BarData(dataSets);
                            data.setValueTextSize(10f);
                            // Each bar fills 0.6 of its one-unit x slot; setFitBars pads the x
                            // range by half a bar so the first and last bars are drawn whole.
                            data.setBarWidth(0.6f);
                            Matrix m = new Matrix();
                            if (sub_count > 4) {
                                m.postScale(1.5f, 1f);
                                mChart.getViewPortHandler().refresh(m, mChart, false);
                            } else {
                                m.postScale(1f, 1f);
                                mChart.getViewPortHandler().refresh(m, mChart, false);
                            }
                            mChart.setFitBars(true);
                            mChart.setData(data);
                            mChart.animateY(1500);
                        }
                    }

                    // Errors are ignored, so chejians and the chart keep their previous contents.
                    @Override
                    public void no(Header[] headers, String error) {
                    }
                })
                .done();
    }

    /**
     * Same flow as login(), using the study endpoint and plotting each group's studyAvg() with
     * studyAxis labels.
     */
    void study() {
        Request
                .build()
                .setContext(this)
                .setUrl("/study/statistics/" + orgId + "/workshop" + query)
                .setResponse(new Response<List<ChejianStudy>>() {
                    @Override
                    public void ok(Header[] headers, List<ChejianStudy> response) {
                        chejians.clear();
                        if (Utils.notEmptyList(response)) {
                            chejians.addAll(response);
                            Utils.sort2(chejians);
                        }
                        if (isLine) {
                            ArrayList<Entry> values = new ArrayList<>();
                            for (int i = 0; i < chejians.size(); i++) {
                                values.add(new Entry(i, chejians.get(i).studyAvg()));
                            }
                            lineChart.getAxisLeft().setValueFormatter(studyAxis);
                            lineChart.getAxisRight().setValueFormatter(emptyAxis);
                            LineDataSet set1 = new LineDataSet(values, "各班组平均学习统计");
                            set1.setDrawIcons(false);
                            set1.setColor(ColorTemplate.MATERIAL_COLORS[3]);
                            set1.setCircleColor(ColorTemplate.MATERIAL_COLORS[1]);
                            set1.setLineWidth(2.0f);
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
                                m.postScale(1.5f, 1f);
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
                            BarDataSet set = new BarDataSet(entries, "各班组平均学习统计");
                            set.setDrawIcons(false);
                            set.setColors(ColorTemplate.MATERIAL_COLORS);
                            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                            dataSets.add(set);
                            BarData data = new BarData(dataSets);
                            data.setValueTextSize(10f);
                            data.setBarWidth(0.6f);
                            Matrix m = new Matrix();
                            if (sub_count > 4) {
                                m.postScale(1.5f, 1f);
                                mChart.getViewPortHandler().refresh(m, mChart, false);
                            } else {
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
                })
                .done();
    }

    /**
     * Same flow as login(), using the activity endpoint and plotting each group's attendance as a
     * percentage with activityAxis labels.
     */
    void huodong() {
        Request
                .build()
                .setContext(this)
                .setUrl("/activity/statistics/" + orgId + "/workshop" + query)
                .setResponse(new Response<List<ChejianHuodong>>() {
                    @Override
                    public void ok(Header[] headers, List<ChejianHuodong> response) {
                        chejians.clear();
                        if (Utils.notEmptyList(response)) {
                            chejians.addAll(response);
                            Utils.sort2(chejians);
                        }
                        if (isLine) {
                            ArrayList<Entry> values = new ArrayList<>();
                            for (int i = 0; i < chejians.size(); i++) {
                                // huodongAttendance() is multiplied by 100, so 0.85 plots as 85.
                                values.add(new Entry(i, chejians.get(i).huodongAttendance() * 100f));
                            }
                            lineChart.getAxisLeft().setValueFormatter(activityAxis);
                            lineChart.getAxisRight().setValueFormatter(emptyAxis);
                            LineDataSet set1 = new LineDataSet(values, "各班组平均组织生活统计");
                            set1.setDrawIcons(false);
                            set1.setColor(ColorTemplate.MATERIAL_COLORS[3]);
                            set1.setCircleColor(ColorTemplate.MATERIAL_COLORS[1]);
                            set1.setLineWidth(2.0f);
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
                                m.postScale(1.5f, 1f);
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
                                // Uses the same percentage scaling as the line branch, so both
                                // modes show the same numbers.
                                entries.add(new BarEntry(i, chejians.get(i).huodongAttendance() * 100f));
                            }
                            mChart.getAxisLeft().setValueFormatter(activityAxis);
                            mChart.getAxisRight().setValueFormatter(activityAxis);
                            BarDataSet set = new BarDataSet(entries, "各班组平均组织生活统计");
                            set.setDrawIcons(false);
                            set.setColors(ColorTemplate.MATERIAL_COLORS);
                            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                            dataSets.add(set);
                            BarData data = new BarData(dataSets);
                            Matrix m = new Matrix();
                            if (sub_count > 4) {
                                m.postScale(1.5f, 1f);
                                mChart.getViewPortHandler().refresh(m, mChart, false);
                            } else {
                                m.postScale(1f, 1f);
                                mChart.getViewPortHandler().refresh(m, mChart, false);
                            }
                            data.setValueTextSize(10f);
                            data.setBarWidth(0.6f);
                            mChart.setFitBars(true);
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
     * Same flow as login(), using the exam endpoint and plotting each group's scoreAvg() with
     * examAxis labels.
     */
    void exam() {
        Request
                .build()
                .setContext(this)
                .setUrl("/exam/statistics/" + orgId + "/workshop" + query)
                .setResponse(new Response<List<ChejianExam>>() {
                    @Override
                    public void ok(Header[] headers, List<ChejianExam> response) {
                        chejians.clear();
                        if (Utils.notEmptyList(response)) {
                            chejians.addAll(response);
                            Utils.sort2(chejians);
                        }
                        if (isLine) {
                            ArrayList<Entry> values = new ArrayList<>();
                            for (int i = 0; i < chejians.size(); i++) {
                                // The average score is plotted as returned, with no scaling.
                                values.add(new Entry(i, chejians.get(i).scoreAvg()));
                            }
                            lineChart.getAxisLeft().setValueFormatter(examAxis);
                            lineChart.getAxisRight().setValueFormatter(emptyAxis);
                            LineDataSet set1 = new LineDataSet(values, "各班组平均考试统计");
                            set1.setDrawIcons(false);
                            set1.setColor(ColorTemplate.MATERIAL_COLORS[3]);
                            set1.setCircleColor(ColorTemplate.MATERIAL_COLORS[1]);
                            set1.setLineWidth(2.0f);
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
                                m.postScale(1.5f, 1f);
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
                            BarDataSet set = new BarDataSet(entries, "各班组平均考试统计");
                            set.setDrawIcons(false);
                            set.setColors(ColorTemplate.MATERIAL_COLORS);
                            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                            dataSets.add(set);
                            BarData data = new BarData(dataSets);
                            Matrix m = new Matrix();
                            if (sub_count > 4) {
                                m.postScale(1.5f, 1f);
                                mChart.getViewPortHandler().refresh(m, mChart, false);
                            } else {
                                m.postScale(1f, 1f);
                                mChart.getViewPortHandler().refresh(m, mChart, false);
                            }
                            data.setValueTextSize(10f);
                            data.setBarWidth(0.6f);
                            mChart.setFitBars(true);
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
     * One-time bar chart setup called from init. It sets the tap listener, the group labels on the
     * x axis, and the axis and legend style; data arrives later from the loaders.
     */
    private void initBar() {

        mChart.setDrawBarShadow(false);
        mChart.setNoDataText("暂无图表");
        mChart.setDrawValueAboveBar(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.getDescription().setEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        mChart.setHighlightFullBarEnabled(true);
        // A minimum scale of 1 on both axes stops the user from zooming out past the full chart.
        mChart.setScaleMinima(1f, 1f);
        mChart.setExtraBottomOffset(10);
        // Tapping a bar opens BanzuPlusActivity for that group, passing its name and id. e.getX()
        // is the index the loader used, so it picks the matching row in chejians. Only the bar
        // chart gets this listener.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Intent in = new Intent(ChejianActivity.this, BanzuPlusActivity.class);
                in.putExtra("title", chejians.get((int) e.getX()).orgName());
                in.putExtra("orgId", chejians.get((int) e.getX()).getId());
                startActivity(in);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps labels on whole x values, which are the list indices.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        // Turns an x index into a short group label followed by the member count. If the name
        // contains "班支部", it keeps the character before that marker plus "班", so a name ending in
        // "三班支部" gives "三班 12人". Otherwise it keeps the characters from index 3 up to "支部委员会". Any
        // exception, such as an index outside chejians or a name with neither marker, yields an
        // empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String s = "";
                try {
                    String name = chejians.get((int) value).orgName();
                    int i = name.indexOf("班支部");
                    if (i != -1) {
                        s = chejians.get((int) value).orgName().substring(i - 1, i + 1) + " " + chejians.get((int) value).getMemberCount() + "人";
                    } else {
                        int endIndex = name.indexOf("支部委员会");
                        s = chejians.get((int) value).orgName().substring(3, endIndex) + " " + chejians.get((int) value).getMemberCount() + "人";
                    }
                } catch (Exception e) {
                }
                return s;
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        // Allows up to 8 left-axis labels without forcing that count, adds 15% headroom above the
        // tallest bar, and fixes the bottom of the axis at 0.
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();
        // The right axis is hidden, so the formatters the loaders set on it have no visible
        // effect.
        rightAxis.setEnabled(false);

        // The legend sits below the chart, outside the plot area, showing a square sample beside
        // the data set's label.
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(10f);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
    }

    /**
     * Line chart counterpart of initBar, with the same x-axis label formatter. It sets no tap
     * listener and no y minimum, and it leaves the right axis enabled; the loaders give that axis
     * blank labels.
     */
    void initLine() {
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleMinima(1f, 1f);
        lineChart.setExtraRightOffset(10f);
        lineChart.getDescription().setEnabled(false);
        lineChart.setExtraBottomOffset(15);

        lineChart.getLegend().setYOffset(10f);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String s = "";
                try {
                    String name = chejians.get((int) value).orgName();
                    int i = name.indexOf("班支部");
                    if (i != -1) {
                        s = chejians.get((int) value).orgName().substring(i - 1, i + 1) + " " + chejians.get((int) value).getMemberCount() + "人";
                    } else {
                        int endIndex = name.indexOf("支部委员会");
                        s = chejians.get((int) value).orgName().substring(3, endIndex) + " " + chejians.get((int) value).getMemberCount() + "人";
                    }
                } catch (Exception e) {
                }
                return s;
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Seeds the dialog date with today, reads the organisation context, sets the default type to
     * login and loads it. Both charts are configured before login() issues its request.
     */
    void init() {
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding one gives 1 for January, consistent with months
        // parsed from stored dates.
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // When the activity is started with an orgId extra, the title (minus its first three
        // characters) and sub_count (default 0) also come from the intent. Otherwise the title is
        // fixed, and orgId and sub_count come from Utils.
        if (getIntent().getStringExtra("orgId") != null) {
            orgId = getIntent().getStringExtra("orgId");
            topTitle.setTitle(getIntent().getStringExtra("title").substring(3));
            sub_count = getIntent().getIntExtra("sub_count", 0);
        } else {
            topTitle.setTitle("数据统计");
            sub_count = Utils.getSubCount();
            orgId = Utils.getOrgId();
        }
        // Matches TypeDialog choice 1, so selected, currentType and the label agree before the
        // first load.
        currentType = "login";
        tvType.setText("登录统计");
        selected = 1;
        mChart.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
        initBar();
        initLine();
        login();
    }
}
