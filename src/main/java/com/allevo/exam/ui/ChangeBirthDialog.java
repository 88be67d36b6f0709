/*
 * A dialog with year, month and day wheels that starts at today's date, or at the date passed to
 * setDate before it is shown. onCreate fills the year wheel from 1950 to the current year and the
 * month wheel from 1 to 12. It then adds change listeners that copy each wheel's position back
 * into year, month and day. A change of year or month rebuilds the day wheel through setDays,
 * which sizes it to that month and clamps the day. OK passes the three fields as strings to the
 * listener, and both buttons dismiss the dialog.
 */
package com.allevo.exam.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevo.exam.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Date picker with year, month and day wheels. OK reports the chosen date as text ("2017", "3",
 * "7") to the OnBirthListener and closes the dialog; cancel only closes it.
 */
public class ChangeBirthDialog extends Dialog implements View.OnClickListener {

    private WheelView wvYear, wvMonth, wvDay;
    private TextView btnSure, btnCancel;
    private DateTextAdapter yearAdapter, monthAdapter, dayAdapter;
    private ArrayList<String> years = new ArrayList<String>();
    private ArrayList<String> months = new ArrayList<String>();
    private ArrayList<String> days = new ArrayList<String>();
    /**
     * The chosen date, with 1-based month and day (March is 3); each wheel's position is the value
     * minus that wheel's first value.
     */
    private int year, month, day;
    private OnBirthListener onBirthListener;

    public ChangeBirthDialog(Context context) {
        super(context, R.style.ShareDialog);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar months run 0..11, so adding 1 gives the 1..12 form that the rest of the class
        // uses.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    /** month is 1..12. */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_myinfo_changebirth);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wvYear = (WheelView) findViewById(R.id.wv_birth_year);
        wvMonth = (WheelView) findViewById(R.id.wv_birth_month);
        wvDay = (WheelView) findViewById(R.id.wv_birth_day);
        btnSure = (TextView) findViewById(R.id.btn_myinfo_sure);
        btnCancel = (TextView) findViewById(R.id.btn_myinfo_cancel);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Years run from 1950 up to the current year, so the year's wheel index is year - 1950;
        // 2017 is item 67.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int y = 1950; y <= thisYear; y++) {
            years.add("" + y);
        }
        for (int m = 1; m <= 12; m++) {
            months.add("" + m);
        }
        yearAdapter = new DateTextAdapter(getContext(), years, year - 1950);
        monthAdapter = new DateTextAdapter(getContext(), months, month - 1);
        wvYear.setVisibleItems(5);
        wvYear.setViewAdapter(yearAdapter);
        wvYear.setCurrentItem(year - 1950);
        wvMonth.setVisibleItems(5);
        wvMonth.setViewAdapter(monthAdapter);
        wvMonth.setCurrentItem(month - 1);
        wvDay.setVisibleItems(5);
        // The day wheel is filled only after the year and month are set, because setDays reads
        // both.
        setDays();

        // The listeners are added after the initial setCurrentItem calls, so those calls notify
        // nobody and do not run setDays again.
        wvYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                year = Integer.parseInt(years.get(newValue));
                setDays();
            }
        });
        wvMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel index 0 is January, so index + 1 is the month number.
                month = newValue + 1;
                setDays();
            }
        });
        wvDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                day = newValue + 1;
            }
        });
    }

    /** Fills the day wheel with the days of the chosen month, keeping the day within it. */
    private void setDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() drops the time and the other fields, so only the year, the month and day 1
        // decide the month; getActualMaximum then gives 28 to 31, for example 29 for February
        // 2016.
        c.set(year, month - 1, 1);
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        days.clear();
        for (int d = 1; d <= count; d++) {
            days.add("" + d);
        }
        // Clamps the day into 1..count: a 31 chosen before switching to April becomes 30.
        day = Math.max(1, Math.min(day, count));
        // A new adapter over the refilled list makes the wheel rebuild its rows, and the
        // setCurrentItem that follows also updates day through the day wheel's listener.
        dayAdapter = new DateTextAdapter(getContext(), days, day - 1);
        wvDay.setViewAdapter(dayAdapter);
        wvDay.setCurrentItem(day - 1);
    }

    @Override
    public void onClick(View v) {
        // Only OK reports the date; cancel goes straight to dismiss.
        if (v == btnSure && onBirthListener != null) {
            onBirthListener.onClick("" + year, "" + month, "" + day);
        }
        dismiss();
    }

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    static class DateTextAdapter extends AbstractWheelTextAdapter {
        /**
         * Holds the dialog's own list rather than a copy, so later refills of that list change
         * what this adapter reports.
         */
        ArrayList<String> list;

        DateTextAdapter(Context context, ArrayList<String> list, int currentItem) {
            super(context, R.layout.item_birth_year, R.id.tempValue, currentItem, 18, 14);
            this.list = list;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }
    }
}
