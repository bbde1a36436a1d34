/*
 * Builds a year-month-day picker on CustomSelectDialog that opens on the current date. initTime
 * must run first to capture the current year, month and day. showYearMonthDialog then fills the
 * three wheels with labelled years, months and days. It also attaches scroll listeners that
 * rebuild the day list whenever a year or month change alters the month's length.
 */
package com.belrotec.ui.timePicker;

import android.content.Context;

import com.belrotec.utils.PatternUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectUtil {

    /**
     * The only type value for which showYearMonthDialog builds a dialog.
     */
    public static int YEAR_MONTH_DAY = 1;

    private Calendar calendar;
    private int curYear;
    private int curMonth;
    private int curDay;

    /**
     * Day count captured when a year or month scroll starts; both scroll listeners share it.
     */
    private int startDayCount = 0;

    private CustomSelectDialog selectTimeDialog;

    /**
     * Must precede showYearMonthDialog; until then the current-date fields are 0. Calendar.MONTH
     * is 0-based, matching the month wheel's indices.
     */
    public void initTime() {
        calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR);
        curMonth = calendar.get(Calendar.MONTH);
        curDay = calendar.get(Calendar.DATE);
    }

    /**
     * Any other type builds nothing and returns the dialog from an earlier call, or null if there
     * was none.
     */
    public CustomSelectDialog showYearMonthDialog(Context context, int type, CustomSelectDialog.CallBack callBack) {
        if (type == YEAR_MONTH_DAY) {
            this.selectTimeDialog = new CustomSelectDialog(context);
            selectTimeDialog.setTimeType(true);
            // Index 28 of the 30-year list is the current year: labels run from curYear - 28 to
            // curYear + 1, so with curYear Y index 0 is Y-28 and index 29 is Y+1.
            selectTimeDialog.setFirstCurrentItem(28);
            selectTimeDialog.setSecondCurrentItem(curMonth);
            // Day labels start at 1, so the 0-based index is curDay - 1.
            selectTimeDialog.setThreeCurrentItem(curDay - 1);
            List<String> yearStr = new ArrayList<>();
            for (int i = 0; i < 30; i++) {
                yearStr.add(String.valueOf((curYear - 28) + i) + "年");
            }
            List<String> monthStr = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                monthStr.add(String.valueOf(i + 1) + "月");
            }
            List<String> dayStr = new ArrayList<>();
            // The day count for the current month comes from PatternUtil.getDayCount, called with
            // the 0-based month.
            for (int i = 0; i < PatternUtil.getDayCount(curYear, curMonth); i++) {
                dayStr.add(String.valueOf(i + 1) + "日");
            }
            // The starting indices were set above first because the array setters apply them
            // immediately.
            selectTimeDialog.setFirstArray(yearStr.toArray(new String[yearStr.size()]));
            selectTimeDialog.setSecondArray(monthStr.toArray(new String[monthStr.size()]));
            selectTimeDialog.setThreeArray(dayStr.toArray(new String[dayStr.size()]));

            selectTimeDialog.setFirstWheelViewScrollListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                    startDayCount = selectTimeDialog.getDayCount();
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    int endDayCount = selectTimeDialog.getDayCount();
                    if (startDayCount != endDayCount) {
                        List<String> dayStr = new ArrayList<>();
                        for (int i = 0; i < endDayCount; i++) {
                            dayStr.add(String.valueOf(i + 1) + "日");
                        }
                        if (selectTimeDialog.getThreeCurrentItem() >= endDayCount) {
                            selectTimeDialog.setThreeCurrentItem(0);
                        }
                        selectTimeDialog.setThreeArray(dayStr.toArray(new String[dayStr.size()]));
                    }
                }
            });

            // Same rebuild as for the year wheel, triggered by month scrolls.
            selectTimeDialog.setSecondWheelViewScrollListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                    startDayCount = selectTimeDialog.getDayCount();
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    int endDayCount = selectTimeDialog.getDayCount();
                    if (startDayCount != endDayCount) {
                        List<String> dayStr = new ArrayList<>();
                        for (int i = 0; i < endDayCount; i++) {
                            dayStr.add(String.valueOf(i + 1) + "日");
                        }
                        if (selectTimeDialog.getThreeCurrentItem() >= endDayCount) {
                            selectTimeDialog.setThreeCurrentItem(0);
                        }
                        selectTimeDialog.setThreeArray(dayStr.toArray(new String[dayStr.size()]));
                    }
                }
            });

            selectTimeDialog.setCallBack(callBack);
        }
        return selectTimeDialog;
    }
}
