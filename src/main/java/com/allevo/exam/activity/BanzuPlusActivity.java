/*
 * Shows per-class statistics for one organization in a list, and lets the user choose the
 * statistic kind and a date range. onCreate binds views and calls init, which reads title and
 * orgId from the intent, seeds the date picker with today, attaches BanzuAdapter over the shared
 * banzus list and loads login statistics. The type dialog sets currentType and loads that kind.
 * The start and end pickers update startDate and endDate, and once both are set they rebuild query
 * and reload through execute. Each loader fetches from its own endpoint and refills banzus in
 * place, and the adapter reads from that list.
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

public class BanzuPlusActivity extends BaseActivity {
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
    /**
     * Index of the chosen statistic kind, 1 to 4 as handled in type(). It is passed back to
     * TypeDialog so the dialog opens on the current choice.
     */
    private int selected = 0;
    /**
     * Shared by all four loaders and BanzuAdapter. In this class it is only cleared and refilled,
     * never reassigned, because the adapter holds this same list.
     */
    List<IBanzu> banzus = new ArrayList<>();
    /**
     * Date-range suffix appended to every request URL. It stays empty until execute runs, so loads
     * before then carry no date filter.
     */
    private String query = "";
    private String orgId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        // Views must be bound before init runs, because init writes to topTitle, tvType and
        // lvPapers.
        ButterKnife.bind(this);
        init();
    }

    @OnClick(R.id.tv_start)
    void start() {
        final ChangeBirthDialog dialog = new ChangeBirthDialog(this);
        // A stored start date overrides the picker's initial day by splitting the yyyy-MM-dd
        // string back into three integers. mYear, mMonth and mDay keep these values afterwards, so
        // end() with no end date opens on this same day.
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
                // Month and day are zero-padded, so month "3" and day "7" become "-03-07". The
                // year string is used as given.
                String temp = String.format("%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day));
                // With no end date yet, the start is stored without reloading. When an end date
                // exists, Utils.compareDate(endDate, temp) must return true; otherwise the toast
                // is shown and startDate keeps its old value.
                if (endDate!=null) {
                    if(!Utils.compareDate(endDate,temp)){
                        Toast.makeText(BanzuPlusActivity.this,"开始日期不能大于结束日期",Toast.LENGTH_SHORT).show();
                    }else {
                        startDate=temp;
                        tvStart.setText(startDate);
                        execute();
                    }
                }else {
                    startDate=temp;
                    tvStart.setText(startDate);
                }
            }

        });

    }

    @OnClick(R.id.tv_end)
    void end() {
        final ChangeBirthDialog dialog = new ChangeBirthDialog(this);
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
                // Mirror of the start listener, with the new end date passed first to
                // Utils.compareDate. A false result keeps the old endDate and shows a toast.
                if (startDate!=null) {
                    if(!Utils.compareDate(temp,startDate)){
                        Toast.makeText(BanzuPlusActivity.this,"结束日期应该大于开始日期",Toast.LENGTH_SHORT).show();
                    }else {
                        endDate = temp;
                        tvEnd.setText(endDate);
                        execute();
                    }
                }else {
                    endDate = temp;
                    tvEnd.setText(endDate);
                }
            }

        });

    }

    /**
     * execute is reached only after one date has just been stored while the other was already
     * non-null, so query always carries both dates. It then reloads the kind named by currentType.
     */
    private void execute() {
        query=String.format("?start=%s&end=%s",startDate,endDate);
        // A null or unknown type skips the reload, but query has already been updated for the next
        // load.
        if(currentType!=null){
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

    private String currentType;

    @OnClick(R.id.tv_type)
    void type() {
        new TypeDialog.Builder(this).setResult(new TypeDialog.IGetResult() {
            @Override
            public void getSelected(int sel) {
                // selected is stored even for values outside 1 to 4. currentType, the label and
                // the list change only for those four values.
                selected = sel;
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
        }).setSelect(selected).create().show();
    }

    /**
     * URL shape: orgId "7" with an empty query gives "/login/statistics/7/class". The other three
     * loaders differ only in the first path segment and the element type.
     */
    void login() {
        Request.build().setContext(this).setUrl("/login/statistics/"+orgId+"/class"+query).setResponse(new Response<List<BanzuLogin>>() {
            @Override
            public void ok(Header[] headers, List<BanzuLogin> response) {
                // The list is cleared before the null or empty check, so an empty result empties
                // the ListView and the empty view set in init appears.
                banzus.clear();
                if(Utils.notEmptyList(response)) {
                    banzus.addAll(response);
                }
                adapter.notifyDataSetChanged();

            }

            // On failure nothing changes, so rows from the last successful load stay visible.
            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }

    void study() {
        Request.build().setContext(this).setUrl("/study/statistics/"+orgId+"/class"+query).setResponse(new Response<List<BanzuStudy>>() {
            @Override
            public void ok(Header[] headers, List<BanzuStudy> response) {
                banzus.clear();
                if(Utils.notEmptyList(response)) {
                    banzus.addAll(response);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }

    void huodong() {
        Request.build().setContext(this).setUrl("/activity/statistics/"+orgId+"/class"+query).setResponse(new Response<List<BanzuHuodong>>() {
            @Override
            public void ok(Header[] headers, List<BanzuHuodong> response) {
                banzus.clear();
                if(Utils.notEmptyList(response)) {
                    banzus.addAll(response);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }

    void exam() {
        Request.build().setContext(this).setUrl("/exam/statistics/"+orgId+"/class"+query).setResponse(new Response<List<BanzuExam>>() {
            @Override
            public void ok(Header[] headers, List<BanzuExam> response) {
                banzus.clear();
                if(Utils.notEmptyList(response)) {
                    banzus.addAll(response);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }

    private BanzuAdapter adapter;
    @Bind(R.id.ll_empty_papers)
    LinearLayout llEmptyPapers;

    void init() {
        topTitle.setTitle(getIntent().getStringExtra("title"));
        orgId=getIntent().getStringExtra("orgId");
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to match the 1 to 12 months parsed from
        // startDate and endDate.
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // ListView shows this layout whenever the adapter reports no rows.
        lvPapers.setEmptyView(llEmptyPapers);
        adapter = new BanzuAdapter(banzus);
        lvPapers.setAdapter(adapter);
        // Mirrors case 1 of type(), so the screen opens on login statistics and the type dialog
        // preselects that entry.
        selected=1;
        currentType="login";
        tvType.setText("登录统计");
        // The first load runs only after adapter is assigned, because its callback calls
        // adapter.notifyDataSetChanged.
        login();
    }

    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Both dates start as null. They are set only in the picker listeners, as zero-padded
     * yyyy-MM-dd strings.
     */
    public String startDate;
    public String endDate;
}
