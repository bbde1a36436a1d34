/*
 * Builds a LinearLayout holding one header row and a 6×7 grid of TextViews once, at construction.
 * Every navigation and marking call ends in showCalendar, which refills the grid for one month.
 * The grid starts on the Sunday on or before the 1st and always covers 42 days. dates holds each
 * cell's yyyy-MM-dd string, so a click reports exactly the day shown. Month numbers are 1-based in
 * every public method and listener.
 */
package com.belrotec.businessadviser.widget.date;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Month calendar: a week-day header and six rows of seven days; days of the previous and next
 * month are greyed. Dates are passed as yyyy-MM-dd.
 */
public class KCalendar extends LinearLayout {

    /**
     * row is 0–5 and col is 0–6, the cell's grid position; dateFormat is that cell's yyyy-MM-dd
     * string from the last showCalendar.
     */
    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    /**
     * Called at the end of every showCalendar with month 1 to 12. The constructor's first fill
     * runs before any listener can be set, so it is never heard.
     */
    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * cells and dates are parallel 6×7 arrays; dates is rewritten in full on each showCalendar.
     */
    private final TextView[][] cells = new TextView[6][7];
    private final String[][] dates = new String[6][7];
    /**
     * Background resource ids keyed by yyyy-MM-dd. They are kept across months, so a mark
     * reappears whenever its month is shown again.
     */
    private final Map<String, Integer> bgColors = new HashMap<>();
    private int calendarYear;
    private int calendarMonth;
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String w : WEEK) {
            TextView tv = cell(context);
            tv.setText(w);
            header.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                // Copies of the loop indexes for the listener. The listener reads dates at click
                // time, so it reports the month currently shown.
                final int fr = r, fc = c;
                cells[r][c] = cell(context);
                cells[r][c].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCalendarClickListener != null) onCalendarClickListener.onCalendarClick(fr, fc, dates[fr][fc]);
                    }
                });
                row.addView(cells[r][c], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
        currentMonth();
    }

    private static TextView cell(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 16, 0, 16);
        return tv;
    }

    private static String format(Calendar c) {
        // Calendar months are 0-based, hence the +1. Locale.US keeps ASCII digits, so the strings
        // match bgColors keys and the comparison with today.
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    /** The month shown, 1 to 12. */
    public int getCalendarMonth() {
        return calendarMonth;
    }

    public String getThisday() {
        return format(Calendar.getInstance());
    }

    /**
     * clear() drops the time fields before the date is set. The calendar then steps back
     * DAY_OF_WEEK−1 days to reach a Sunday, since SUNDAY is 1. For example, if the 1st is a
     * Wednesday (4), it steps back 3 days. Forty-two cells from that Sunday always reach past the
     * month's last day.
     */
    public void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - 1));
        String today = getThisday();
        for (int r = 0; r < 6; r++) {
            for (int col = 0; col < 7; col++) {
                dates[r][col] = format(c);
                TextView tv = cells[r][col];
                tv.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
                // Only days of the shown month can turn red for today; leading and trailing days
                // stay light grey even when they match today.
                boolean inMonth = c.get(Calendar.MONTH) == month - 1;
                tv.setTextColor(!inMonth ? Color.LTGRAY : dates[r][col].equals(today) ? Color.RED : Color.DKGRAY);
                Integer bg = bgColors.get(dates[r][col]);
                // The background is set or reset on every cell because the TextViews are reused
                // across months; otherwise an old mark would stay on the new date.
                if (bg != null) tv.setBackgroundResource(bg);
                else tv.setBackgroundColor(Color.TRANSPARENT);
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        if (onCalendarDateChangedListener != null) onCalendarDateChangedListener.onCalendarDateChanged(year, month);
    }

    public void currentMonth() {
        Calendar c = Calendar.getInstance();
        showCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    public void lastMonth() {
        // January steps back to December of the previous year; nextMonth mirrors this at December.
        if (calendarMonth == 1) showCalendar(calendarYear - 1, 12);
        else showCalendar(calendarYear, calendarMonth - 1);
    }

    public void nextMonth() {
        if (calendarMonth == 12) showCalendar(calendarYear + 1, 1);
        else showCalendar(calendarYear, calendarMonth + 1);
    }

    /** Marks one day (yyyy-MM-dd) with a background resource. */
    public void setCalendarDayBgColor(String date, int resId) {
        // The key must match format's zero-padded yyyy-MM-dd exactly, or the cell lookup in
        // showCalendar never finds it. The shown month is redrawn at once.
        bgColors.put(date, resId);
        showCalendar(calendarYear, calendarMonth);
    }

    public void removeAllBgColor() {
        bgColors.clear();
        showCalendar(calendarYear, calendarMonth);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        onCalendarClickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        onCalendarDateChangedListener = listener;
    }
}
