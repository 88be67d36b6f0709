/*
 * Shows per-member statistics for the current user in a list and switches between four kinds
 * chosen in a type dialog. init() sets up the shared iPutongs list and its adapter, then loads the
 * first kind. type() stores the choice in selected and calls login(), study(), huodong() or
 * exam(); each of these refills iPutongs from its own endpoint and refreshes the adapter. start()
 * and end() open a date picker and check startDate and endDate against each other through
 * Utils.compareDate, while mYear, mMonth and mDay hold the date the picker opens on.
 */
package com.allevo.exam.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.adapter.PutongAdapter;
import com.allevo.exam.model.ExamPutong;
import com.allevo.exam.model.HuodongPutong;
import com.allevo.exam.model.IPutong;
import com.allevo.exam.model.LoginPutong;
import com.allevo.exam.model.StudyPutong;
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

public class PutongActivity extends BaseActivity {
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
    @Bind(R.id.v_line)
    View vLine;
    /**
     * Id of the current user, read once in init() and inserted into every statistics URL, so it
     * must be set before the first load.
     */
    private String currentId;
    public String startDate;
    public String endDate;
    /**
     * Date the next picker opens on, with a 1-based month (Calendar.MONTH plus one). start() and
     * end() overwrite these with the date they parse, so when one date is unset its picker opens
     * on whichever date was parsed last.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private PutongAdapter adapter;
    /**
     * Index last chosen in TypeDialog, passed back through setSelect so the dialog reopens on it;
     * values 1 to 4 map to the four loaders.
     */
    private int selected = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Picks the end date. endDate stores year, month and day unpadded, exactly as the dialog
     * returns them, while tvEnd shows month and day zero-padded. For month "3" and day "7", the
     * field ends in -3-7 and the label in -03-07; split("-") below relies on this three-part form.
     */
    @OnClick(R.id.tv_end)
    void end() {
        final ChangeBirthDialog dialog = new ChangeBirthDialog(PutongActivity.this);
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
                String temp = year + "-" + month + "-" + day;
                // The chosen end is passed first and startDate second. A false result refuses the
                // choice with a toast and keeps the old endDate. Only null skips the check, not an
                // empty string.
                if (startDate != null) {
                    if (!Utils.compareDate(temp, startDate)) {
                        Toast.makeText(PutongActivity.this, "结束日期应该大于开始日期", Toast.LENGTH_SHORT).show();
                    } else {
                        PutongActivity.this.endDate = temp;
                        PutongActivity.this.tvEnd.setText(String.format("%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day)));
                    }
                } else {
                    PutongActivity.this.endDate = year + "-" + month + "-" + day;
                    PutongActivity.this.tvEnd.setText(String.format("%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day)));
                }
            }
        });
    }

    /**
     * Mirrors end(): it parses startDate into the picker's opening date. When endDate is set, it
     * passes endDate first and the new start second to compareDate, the same later-then-earlier
     * order end() uses.
     */
    @OnClick(R.id.tv_start)
    void start() {
        final ChangeBirthDialog dialog = new ChangeBirthDialog(PutongActivity.this);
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
                String temp = year + "-" + month + "-" + day;
                if (endDate != null) {
                    if (!Utils.compareDate(endDate, temp)) {
                        Toast.makeText(PutongActivity.this, "开始日期不能大于结束日期", Toast.LENGTH_SHORT).show();
                    } else {
                        PutongActivity.this.startDate = temp;
                        PutongActivity.this.tvStart.setText(String.format("%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day)));
                    }
                } else {
                    PutongActivity.this.startDate = temp;
                    PutongActivity.this.tvStart.setText(String.format("%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day)));
                }
            }
        });
    }

    /**
     * Opens the type dialog preselected on selected. Any returned id is stored, but only 1 to 4
     * change the label and reload; 0 or another value leaves the list as it was.
     */
    @OnClick(R.id.tv_type)
    void type() {
        new TypeDialog.Builder(this).setResult(new TypeDialog.IGetResult() {
            @Override
            public void getSelected(int id) {
                selected = id;
                switch (selected) {
                    case 0:
                        break;
                    case 1:
                        tvType.setText("登录统计");
                        login();
                        break;
                    case 2:
                        tvType.setText("学习统计");
                        study();
                        break;
                    case 3:
                        tvType.setText("组织生活统计");
                        huodong();
                        break;
                    case 4:
                        tvType.setText("考试统计");
                        exam();
                        break;
                }
            }
        }).setSelect(selected).create().show();
    }

    /**
     * The single list owned by the activity and handed to PutongAdapter in init(). Loaders clear
     * and refill it in place instead of replacing it, so the adapter keeps reading the same
     * instance. Its elements are whichever IPutong subtype the last successful load returned.
     */
    List<IPutong> iPutongs = new ArrayList<>();

    /**
     * Loads login statistics for currentId. On success the list is cleared first, so a null or
     * empty response leaves it empty and the ListView shows llEmptyPapers. no() does nothing, so
     * after a failure the rows of the previous load stay. study(), huodong() and exam() follow the
     * same pattern with other endpoints and element types.
     */
    void login() {
        Request.build().setContext(this).setUrl("/login/statistics/" + currentId + "/member").setResponse(new Response<List<LoginPutong>>() {
            @Override
            public void ok(Header[] headers, List<LoginPutong> response) {
                iPutongs.clear();
                if (Utils.notEmptyList(response)) {
                    iPutongs.addAll(response);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }

    void study() {
        Request.build().setContext(this).setUrl("/study/statistics/" + currentId + "/member").setResponse(new Response<List<StudyPutong>>() {
            @Override
            public void ok(Header[] headers, List<StudyPutong> response) {
                iPutongs.clear();
                if (Utils.notEmptyList(response)) {
                    iPutongs.addAll(response);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }

    void huodong() {
        Request.build().setContext(this).setUrl("/activity/statistics/" + currentId + "/member").setResponse(new Response<List<HuodongPutong>>() {
            @Override
            public void ok(Header[] headers, List<HuodongPutong> response) {
                iPutongs.clear();
                if (Utils.notEmptyList(response)) {
                    iPutongs.addAll(response);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }

    void exam() {
        Request.build().setContext(this).setUrl("/exam/statistics/" + currentId + "/member").setResponse(new Response<List<ExamPutong>>() {
            @Override
            public void ok(Header[] headers, List<ExamPutong> response) {
                iPutongs.clear();
                if (Utils.notEmptyList(response)) {
                    iPutongs.addAll(response);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }

    /**
     * Order matters here. currentId is read and the adapter attached before login() runs, because
     * the URL needs the id and the success callback calls adapter.notifyDataSetChanged().
     */
    void init() {
        topTitle.setTitle("我的统计");
        currentId = Utils.getCurrentId();
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The start and end date fields and the line between them start hidden.
        tvStart.setVisibility(View.GONE);
        tvEnd.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        lvPapers.setEmptyView(llEmptyPapers);
        adapter = new PutongAdapter(iPutongs);
        lvPapers.setAdapter(adapter);
        // selected is set to 1 to match the initial login() load, so the type dialog opens with
        // that entry chosen.
        selected = 1;
        tvType.setText("登录统计");
        login();
    }

}
