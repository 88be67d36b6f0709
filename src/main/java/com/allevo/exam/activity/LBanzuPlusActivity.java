/*
 * Shows one month's statistics, or the latest exam's, for an organisation as a list of IBanzu
 * rows. init reads the orgId, month and type extras, turns the month into a start/end query
 * string, sets the title and calls one of login, study, huodong or exam. Each of the four loaders
 * fetches a list from a path built from orgId and the shared query, then replaces the shared
 * banzus list and refreshes the single adapter. Only exam also retitles the screen. For the
 * huodong type, tapping a row fetches that user's detail for the same date range and shows it in a
 * dialog.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.adapter.LBanzuAdapter;
import com.allevo.exam.model.ADetail;
import com.allevo.exam.model.BanzuExam;
import com.allevo.exam.model.BanzuHuodong;
import com.allevo.exam.model.BanzuLogin;
import com.allevo.exam.model.BanzuStudy;
import com.allevo.exam.model.IBanzu;
import com.allevo.exam.ui.ActivityDetailDialog;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class LBanzuPlusActivity extends BaseActivity {


    /**
     * 登录
     * login
     * 学习
     * study
     * 活动
     * huodong
     * 考试
     * exam
     */
    private String currentType;
    /**
     * Read from the intent in init; every statistics URL embeds it, so the loaders must not run
     * before init.
     */
    private String orgId;
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;
    @Bind(R.id.tv_org_name)
    TextView tvOrgName;
    private LBanzuAdapter adapter;
    /**
     * Holds rows of whichever concrete type the chosen loader returns; all four loaders share this
     * list and the adapter built over it.
     */
    List<IBanzu> banzus = new ArrayList<>();
    /**
     * Empty until init fills it with the date range; each loader appends it to its URL.
     */
    private String query = "";
    public String startDate;
    public String endDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lbanzu_statistics);
        ButterKnife.bind(this);
        init();
    }

    void login() {
        // The URL takes the form /login/statistics/{orgId}/class followed by query; a failure
        // leaves the previous rows as they were.
        Request.build().setContext(this).setUrl("/login/statistics/" + orgId + "/class" + query).setResponse(new Response<List<BanzuLogin>>() {
            @Override
            public void ok(Header[] headers, List<BanzuLogin> list) {
                // Cleared before adding, so a repeated call replaces the rows; an empty or
                // rejected response leaves the list empty and the empty view shows.
                banzus.clear();
                if (Utils.notEmptyList(list)) {
                    banzus.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }

    void study() {
        Request.build().setContext(this).setUrl("/study/statistics/" + orgId + "/class" + query).setResponse(new Response<List<BanzuStudy>>() {
            @Override
            public void ok(Header[] headers, List<BanzuStudy> list) {
                // Follows the same replace-then-notify pattern as login, with BanzuStudy rows.
                banzus.clear();
                if (Utils.notEmptyList(list)) {
                    banzus.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }

    void huodong() {
        Request.build().setContext(this).setUrl("/activity/statistics/" + orgId + "/class" + query).setResponse(new Response<List<BanzuHuodong>>() {


            @Override
            public void ok(Header[] headers, List<BanzuHuodong> list) {
                banzus.clear();
                if (Utils.notEmptyList(list)) {
                    banzus.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }

    void exam() {
        Request.build().setContext(this).setUrl("/exam-latest/statistics/" + orgId + "/class" + query).setResponse(new Response<List<BanzuExam>>() {
            @Override
            public void ok(Header[] headers, List<BanzuExam> list) {
                banzus.clear();
                if (Utils.notEmptyList(list)) {
                    // The first entry's title names the exam and replaces the generic title set in
                    // init; with an empty result the generic title stays.
                    currentExam = list.get(0).title;
                    topTitle.setTitle(currentExam + "统计");
                    banzus.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }

    /**
     * Defaults to 1 and is overwritten in init from select_month, which itself defaults to 1.
     */
    int month = 1;
    String currentExam = "";

    void init() {
        orgId = getIntent().getStringExtra("orgId");
        try {
            // Drops the first three characters of the title extra, so "abcdefg" shows "defg"; a
            // missing title, or one shorter than three characters, throws, and the catch shows an
            // empty name instead.
            tvOrgName.setText(getIntent().getStringExtra("title").substring(3));
        } catch (Exception e) {
            tvOrgName.setText("");
        }
        lvPapers.setEmptyView(llEmptyPapers);
        adapter = new LBanzuAdapter(banzus);
        lvPapers.setAdapter(adapter);
        month = getIntent().getIntExtra("select_month", 1);
        startDate = Utils.getStartDate2(month);
        endDate = Utils.getEndDate2(month);
        // With startDate S and endDate E this yields ?start=S&end=E, the suffix shared by the
        // loaders and the detail request.
        query = String.format("?start=%s&end=%s", startDate, endDate);
        currentType = getIntent().getStringExtra("type");
        // Any other type sets no title and loads nothing, leaving the list empty.
        switch (currentType) {
            case "login":
                topTitle.setTitle(month + "月登录统计");
                login();
                break;
            case "study":
                topTitle.setTitle(month + "月学习统计");
                study();
                break;
            case "huodong":
                topTitle.setTitle(month + "月组织生活统计");
                huodong();
                break;
            case "exam":
                topTitle.setTitle("最新考试统计");
                exam();
                break;
            default:
                break;
        }
        // Only activity-statistics rows are clickable; the other types get no item listener.
        if ("huodong".equals(currentType)) {
            lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Utils.Log(adapter.getItem(i).userId());
                    // The dialog is shown before the detail request and hidden in each of the
                    // three callbacks, so it is dismissed on success, failure or disconnection
                    // alike.
                    dialog.show();
                    // NoCache makes each tap fetch fresh detail for that row's userId within the
                    // same date range.
                    Request.build().setContext(LBanzuPlusActivity.this).setCachePolicy(CachePolicy.NoCache).setUrl("/activity/statistics/" + adapter.getItem(i).userId() + "/detail" + query).setResponse(new Response<ADetail>() {
                        @Override
                        public void ok(Header[] headers, ADetail adetail) {
                            dialog.hide();
                            new ActivityDetailDialog.Builder(LBanzuPlusActivity.this).setTitle(adetail).create().show();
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
            });
        }
    }
}
