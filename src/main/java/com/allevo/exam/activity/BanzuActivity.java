/*
 * Shows class-level statistics for the organization id from Utils.getOrgId in a list, for one of
 * four kinds (login, study, organization life, exam) over an optional date range. onCreate
 * inflates the layout and binds the views. init then presets today for the pickers, attaches the
 * adapter over banzus and loads login statistics. The type dialog switches currentType and reloads
 * at once. The date pickers check the new date against the other one and, once both dates are set,
 * execute rebuilds the query and reloads for currentType; each loader clears and refills banzus on
 * success and leaves it untouched on failure.
 */
package com.allevo.exam.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.adapter.BanzuAdapter;
import com.allevo.exam.model.BanzuExam;
import com.allevo.exam.model.BanzuHuodong;
import com.allevo.exam.model.BanzuLogin;
import com.allevo.exam.model.BanzuStudy;
import com.allevo.exam.model.IBanzu;
import com.allevo.exam.ui.ChangeBirthDialog;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.ui.TypeDialog;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 班级的统计
 */
public class BanzuActivity extends BaseActivity {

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
    @Bind(R.id.lv_papers)
    ListView lvPapers;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;

    /**
     * Hold year-MM-dd strings with zero-padded month and day, built by the pickers; each stays
     * null until its picker is confirmed.
     */
    public String startDate;
    public String endDate;


    /**
     * Preset for the next picker, with a 1-based month: today from init, later overwritten by
     * whichever stored date a picker last parsed. Both pickers share it, so opening the end picker
     * with no end date starts at the last parsed start date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private String orgId;

    /**
     * Passed back to TypeDialog to mark the current choice; it stays 0 only until init sets it to
     * 1.
     */
    private int selected = 0;//1是登录，2是学习，3是活动，4是考试
    /**
     * execute switches on these keys; any other value reloads nothing.
     */
    private String currentType;//login,study,huodong,exam

    /**
     * Backing list of the adapter; loaders clear and refill this same list object instead of
     * assigning a new one, then notify the adapter.
     */
    List<IBanzu> banzus = new ArrayList<>();
    private BanzuAdapter adapter;
    /**
     * Appended to every request URL; it stays empty, which means no date filter, until execute
     * runs with both dates chosen.
     */
    private String query = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);

        // Must follow setContentView so the bound ids exist, and come before init, which
        // dereferences the bound views.
        ButterKnife.bind(this);

        init();
    }

    @OnClick(R.id.tv_end)
    void end() {
        final ChangeBirthDialog dialog = new ChangeBirthDialog(this);
        // Splits the stored end date on '-' into year, month and day to preset the picker, so a
        // month part of "03" becomes 3.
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
                // Zero-pads month and day, so month "3" and day "7" give year-03-07, which keeps
                // every stored date the same width.
                String temp = String.format("%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day));
                if (startDate != null) {
                    // With a start date set, the new end is kept only when Utils.compareDate(temp,
                    // startDate) returns true; otherwise a toast says the end date should be later
                    // than the start date, and endDate and the list stay as they were.
                    if (!Utils.compareDate(temp, startDate)) {
                        Toast.makeText(BanzuActivity.this, "结束日期应该大于开始日期", Toast.LENGTH_SHORT).show();
                    } else {
                        endDate = temp;
                        tvEnd.setText(endDate);
                        execute();
                    }
                } else {
                    // Without a start date, the end is only stored and shown; nothing reloads
                    // until the start is chosen too.
                    endDate = temp;
                    tvEnd.setText(endDate);
                }
            }
        });
    }

    private void execute() {
        // Both dates are non-null here because execute is called only from the pickers' accepting
        // branches; query becomes "?start=<startDate>&end=<endDate>", so the login URL reads
        // "/login/statistics/" + orgId + "/class" + query.
        query = String.format("?start=%s&end=%s", startDate, endDate);

        if (currentType != null) {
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

    @OnClick(R.id.tv_start)
    void start() {
        final ChangeBirthDialog dialog = new ChangeBirthDialog(this);
        if (startDate != null && !"".equals(startDate)) {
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
                String temp = String.format("%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day));
                if (endDate != null) {
                    // The argument order mirrors end(), with the later date first; when
                    // compareDate returns false, a toast says the start date cannot be after the
                    // end date and startDate stays unchanged.
                    if (!Utils.compareDate(endDate, temp)) {
                        Toast.makeText(BanzuActivity.this, "开始日期不能大于结束日期", Toast.LENGTH_SHORT).show();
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

    @OnClick(R.id.tv_type)
    void type() {
        new TypeDialog.Builder(this).setResult(new TypeDialog.IGetResult() {
            @Override
            public void getSelected(int id) {
                // Ids 1 to 4 set the type key and label and reload at once with the current query,
                // so a chosen date range carries over to the new type; any other id only changes
                // selected.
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
        }).setSelect(selected)
                .create().show();
    }

    /**
     * Requests login statistics for orgId with the current query. On success the list is replaced
     * by the response; on failure nothing changes, so the rows of the previous type stay visible.
     */
    void login() {
        Request.build()
                .setContext(this)
                .setUrl("/login/statistics/" + orgId + "/class" + query)
                .setResponse(new Response<List<BanzuLogin>>() {
                    @Override
                    public void ok(Header[] headers, List<BanzuLogin> response) {
                        banzus.clear();
                        // When notEmptyList rejects the response, banzus stays cleared and the
                        // ListView falls back to its empty view llEmptyPapers.
                        if (Utils.notEmptyList(response)) {
                            banzus.addAll(response);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void no(Header[] headers, String error) {

                    }
                }).done();
    }

    /**
     * Same flow as login, against the study statistics path with BanzuStudy rows.
     */
    void study() {
        Request.build()
                .setContext(this)
                .setUrl("/study/statistics/" + orgId + "/class" + query)
                .setResponse(new Response<List<BanzuStudy>>() {
                    @Override
                    public void ok(Header[] headers, List<BanzuStudy> response) {
                        banzus.clear();
                        if (Utils.notEmptyList(response)) {
                            banzus.addAll(response);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void no(Header[] headers, String error) {

                    }
                }).done();
    }

    /**
     * Same flow as login, against the activity statistics path with BanzuHuodong rows.
     */
    void huodong() {
        Request.build()
                .setContext(this)
                .setUrl("/activity/statistics/" + orgId + "/class" + query)
                .setResponse(new Response<List<BanzuHuodong>>() {
                    @Override
                    public void ok(Header[] headers, List<BanzuHuodong> response) {
                        banzus.clear();
                        if (Utils.notEmptyList(response)) {
                            banzus.addAll(response);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void no(Header[] headers, String error) {

                    }
                }).done();
    }

    /**
     * Same flow as login, against the exam statistics path with BanzuExam rows.
     */
    void exam() {
        Request.build()
                .setContext(this)
                .setUrl("/exam/statistics/" + orgId + "/class" + query)
                .setResponse(new Response<List<BanzuExam>>() {
                    @Override
                    public void ok(Header[] headers, List<BanzuExam> response) {
                        banzus.clear();
                        if (Utils.notEmptyList(response)) {
                            banzus.addAll(response);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void no(Header[] headers, String error) {

                    }
                }).done();
    }

    /**
     * Sets the defaults and performs the first load; query is still empty here, so the first login
     * request has no date filter.
     */
    void init() {
        topTitle.setTitle("数据统计");
        orgId = Utils.getOrgId();

        mYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, the same range that months
        // parsed from the stored date strings fall in.
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // The ListView shows llEmptyPapers instead of rows whenever the adapter reports no items.
        lvPapers.setEmptyView(llEmptyPapers);
        adapter = new BanzuAdapter(banzus);
        lvPapers.setAdapter(adapter);
        // Defaults to login and matches case 1 of the type dialog, so the first screen and a later
        // pick of login set the same key and label.
        selected = 1;
        currentType = "login";
        tvType.setText("登录统计");
        login();
    }
}
