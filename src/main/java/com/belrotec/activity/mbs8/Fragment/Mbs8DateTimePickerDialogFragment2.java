/*
 * Shows a dialog of five cyclic wheels (year, month, day, hour and minute) for picking a date and
 * time that is not earlier than now, and reports the pick to the hosting Activity as a "yyyy-MM-dd
 * HH:mm:00" string. launch passes a default string in the arguments. bind parses that string,
 * keeps the later of it and the current time, and hands the fields to setAdapter. setAdapter
 * rebuilds each wheel's range so earlier values are cut off, then moves each wheel onto the chosen
 * value. After each scroll, onScrollingFinished turns the wheel positions back into values, stores
 * the string in mDateTime and rebuilds the ranges, and the positive button sends mDateTime to the
 * listener.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.belrotec.R;
import com.belrotec.datepicker.adapter.NumericWheelAdapter;
import com.belrotec.datepicker.util.OnWheelScrollListener;
import com.belrotec.datepicker.util.WheelView;
import com.belrotec.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Mbs8DateTimePickerDialogFragment2 extends DialogFragment implements DialogInterface.OnClickListener, OnWheelScrollListener {

    // 最大年份
    public static final int MAX_YEAR = 2099;
    // 最大月份
    public static final int MAX_MONTH = 12;
    // 最大小时
    public static final int MAX_HOUR = 23;
    // 最大分钟
    public static final int MAX_MINUTE = 59;
    // 为 false 时滚动结束不重新设置适配器
    private boolean isScrolling = true;
    /**
     * The hosting Activity, cast in onCreateDialog; it receives mDateTime when the positive button
     * is pressed.
     */
    private OnDateTimeClickListener mListener;
    private WheelView mWVYear, mWVMonth, mWVDay, mWVHour, mWVMinute;
    public static final String TAG = Mbs8DateTimePickerDialogFragment2.class.getSimpleName();
    public static final String DATE_TIME = "date_time";
    /**
     * The latest picked value, with seconds set to "00" both in bind and in onScrollingFinished;
     * onClick reads it.
     */
    private String mDateTime;
    // 日滚轮适配器的起始日
    private int mDayStart = 1;

    /**
     * 启动dialog的方法
     *
     * @param activity 必须是实现 OnDateTimeClickListener 的 Activity
     */
    public static void launch(Activity activity, String defaultDateTimeStr) {
        // The default must match "yyyy-MM-dd HH:mm:ss". A null, empty or unparseable value leaves
        // the picker at the current time, because bind reads the argument with an empty-string
        // default.
        Mbs8DateTimePickerDialogFragment2 fragment = new Mbs8DateTimePickerDialogFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(DATE_TIME, defaultDateTimeStr);
        fragment.setArguments(bundle);
        fragment.show(activity.getFragmentManager(), TAG);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // This cast enforces the launch contract: an Activity that does not implement the
            // interface fails here, when the dialog is created.
            mListener = (OnDateTimeClickListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("必须实现 OnDateTimeClickListener 接口");
        }
        // Inflated without a parent because the AlertDialog takes the view through setView.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.mbs8_fragment_date_time_picker_dialog, null, false);

        bind(v);

        // Both buttons route to onClick, which tells them apart by its which argument; the
        // AlertDialog closes itself after either one.
        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .setPositiveButton("确定", this)      //确定按钮的点击事件
                .setNegativeButton("取消", this).create();     //取消按钮的点击事件
    }

    /**
     * 绑定控件数据
     *
     * @param v
     */
    private void bind(View v) {

        Bundle arg = getArguments();

        // 初始化设置日期
        Calendar calendar = Calendar.getInstance();      // 时间初始化为当时用户手机的时间
        // The same pattern parses the default and formats the first mDateTime, so the default must
        // be in exactly this layout.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        if (arg != null) {
            // 获取默认日期字符串
            String defaultDate = arg.getString(DATE_TIME, "");
            if (!defaultDate.equals("")) {
                try {
                    // 尝试解析
                    Date date = sdf.parse(defaultDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);

                    // 将自己设置的时间与当前时间比较，如果比当前时间还小的话，就只能选择当前时间以后的时间
                    if (c.compareTo(calendar) > 0) {
                        calendar.setTime(date);
                    }
                } catch (ParseException e) {
                    // A parse failure is only printed, and calendar stays at the current time.
                    e.printStackTrace();
                }
            }
        }

        final int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January = 0); setAdapter and getDay use the same
        // numbering.
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);


        // The string returned on confirm: the initial time, then the wheels' time once they are
        // scrolled, with seconds forced to "00".
        mDateTime = sdf.format(calendar.getTime());
        // 去掉秒，秒永远是00
        mDateTime = mDateTime.substring(0, mDateTime.length() - 2) + "00";

        mWVYear = (WheelView) v.findViewById(R.id.id_wv_year);
        mWVMonth = (WheelView) v.findViewById(R.id.id_wv_month);
        mWVDay = (WheelView) v.findViewById(R.id.id_wv_day);
        mWVHour = (WheelView) v.findViewById(R.id.id_wv_hour);
        mWVMinute = (WheelView) v.findViewById(R.id.id_wv_minute);

        // Each wheel shows seven rows at a time.
        mWVYear.setVisibleItems(7);
        mWVMonth.setVisibleItems(7);
        mWVDay.setVisibleItems(7);
        mWVHour.setVisibleItems(7);
        mWVMinute.setVisibleItems(7);

        // 设置渐变的颜色
        mWVYear.setShadowColor(0x77cccccc, 0x55dddddd, 0x33eeeeee);
        // 设置循环
        mWVYear.setCyclic(true);
        // Every wheel reports to this fragment, so the end of a scroll on any wheel recomputes all
        // five values.
        mWVYear.addScrollingListener(this);

        mWVMonth.setShadowColor(0x77cccccc, 0x55dddddd, 0x33eeeeee);
        mWVMonth.setCyclic(true);
        mWVMonth.addScrollingListener(this);

        mWVDay.setCyclic(true);
        mWVDay.setShadowColor(0x77cccccc, 0x55dddddd, 0x33eeeeee);
        mWVDay.addScrollingListener(this);

        mWVHour.setShadowColor(0x77cccccc, 0x55dddddd, 0x33eeeeee);
        mWVHour.setCyclic(true);
        mWVHour.addScrollingListener(this);

        mWVMinute.setShadowColor(0x77cccccc, 0x55dddddd, 0x33eeeeee);
        mWVMinute.setCyclic(true);
        mWVMinute.addScrollingListener(this);

        // setAdapter turns isScrolling off while it positions the wheels, so no rebuild starts
        // from inside it.
        setAdapter(v.getContext(), year, month, day, hour, minute);

    }

    /**
     * @param month
     */
    private void initDay(int year, int month) {
        // Rebuilds the day wheel from 1 to the month's length. If the old position is past the new
        // end, the wheel moves to the last day: position 30 (day 31) in a 30-day month becomes
        // position 29.
        int maxDay = getDay(year, month);

        NumericWheelAdapter adapter = new NumericWheelAdapter(mWVDay.getContext(), 1, maxDay, "%02d");
        adapter.setLabel("");
        int curr = mWVDay.getCurrentItem();
        mWVDay.setViewAdapter(adapter);

        if (curr >= maxDay) {
            mWVDay.setCurrentItem(maxDay - 1);
        }
    }


    /**
     * @param mContext
     */
    private void setAdapter(Context mContext, int year, int month, int day, int hour, int minute) {
        // 当前年月日时分
        Calendar cal = Calendar.getInstance();
        // Now is read again on every call, so the lower bounds follow the clock while the dialog
        // stays open.
        int mCurrYear = cal.get(Calendar.YEAR);
        int mCurrMonth = cal.get(Calendar.MONTH);
        int mCurrDay = cal.get(Calendar.DAY_OF_MONTH);
        int mCurrHour = cal.get(Calendar.HOUR_OF_DAY);
        int mCurrMinute = cal.get(Calendar.MINUTE);


        // Years run from the current year to MAX_YEAR. onScrollingFinished depends on each list
        // ending at its maximum to get a value back from the item count and the position.
        NumericWheelAdapter year_adapter = new NumericWheelAdapter(mContext, mCurrYear, MAX_YEAR, "%04d");
        year_adapter.setLabel("");
        mWVYear.setViewAdapter(year_adapter);
        /*********** 年份设置完毕 **********************/

        boolean isCurrentYear = mCurrYear >= year;


        // Labels are 1-based, so mCurrMonth + 1 is the current month's label; in May (index 4) the
        // list is 05 to 12, which is 8 items.
        NumericWheelAdapter month_adapter = new NumericWheelAdapter(mContext, isCurrentYear ? mCurrMonth + 1 : 1, MAX_MONTH, "%02d");
        month_adapter.setLabel("");
        mWVMonth.setViewAdapter(month_adapter);
        /*********** 月份设置完毕 ***********************/

        boolean isCurrentMonth = isCurrentYear && mCurrMonth >= month;


        int maxDay = getDay(year, month);
        // The day list's first value is saved because it cannot be derived from a maximum and a
        // count, since month lengths vary; onScrollingFinished adds it to the wheel position.
        mDayStart = isCurrentMonth ? mCurrDay : 1;
        // Days run to the chosen month's length; February 2024, for example, ends at 29.
        NumericWheelAdapter day_adapter = new NumericWheelAdapter(mWVDay.getContext(), mDayStart, maxDay, "%02d");
        day_adapter.setLabel("");
        mWVDay.setViewAdapter(day_adapter);

        // Hours, and after them minutes, are cut in the same way, each only when every larger unit
        // is already at its current value.
        boolean isCurrentDay = isCurrentMonth && mCurrDay >= day;


        NumericWheelAdapter hour_adapter = new NumericWheelAdapter(mContext, isCurrentDay ? mCurrHour : 0, MAX_HOUR, "%02d");
        hour_adapter.setLabel("");
        mWVHour.setViewAdapter(hour_adapter);

        boolean isCurrentHour = isCurrentDay && mCurrHour >= hour;


        NumericWheelAdapter minute_adapter = new NumericWheelAdapter(mContext, isCurrentHour ? mCurrMinute : 0, MAX_MINUTE, "%02d");
        minute_adapter.setLabel("");
        mWVMinute.setViewAdapter(minute_adapter);

        // 设置当前位置期间，滚动结束不重新设置适配器
        isScrolling = false;

        // A list shorter than 12 starts at the current month, so the position is month -
        // mCurrMonth. Month index 7 with current index 4 gives position 3 (label 08), and an
        // earlier month falls back to 0.
        if (month_adapter.getItemsCount() < 12) {
            // 当前年，月份从当前月开始
            mWVMonth.setCurrentItem(month > mCurrMonth ? (month - mCurrMonth) : 0);
        } else {
            // 非当前年，月份从1月开始
            mWVMonth.setCurrentItem(month);
        }
        // 设置当前滚轮到当前的天数
        LogUtils.i(TAG, "day = " + day + "\tcurDay = " + mCurrDay + "\n" + "dayInMonth = " + maxDay + "\tcount = " + day_adapter.getItemsCount());
        // A day past the month's end goes to the last item. A list starting at 1 uses day - 1. A
        // list starting at today uses day - mCurrDay, so day 20 with today 15 gives position 5.
        if (day > maxDay) {
            // 传进来的日期大于该月的天数，让滚轮滑到最底部的位置
            mWVDay.setCurrentItem(day_adapter.getItemsCount() - 1);
        } else if (day_adapter.getItemsCount() == maxDay) {
            mWVDay.setCurrentItem(day - 1);
        } else {
            mWVDay.setCurrentItem(day > mCurrDay ? (day - mCurrDay) : 0);
        }


        // A full 24-item list starts at 0, so the hour is its own position; a shorter list starts
        // at mCurrHour.
        if (hour_adapter.getItemsCount() < 24) {
            // 当前天，小时从当前小时开始
            mWVHour.setCurrentItem(hour > mCurrHour ? (hour - mCurrHour) : 0);
        } else {
            mWVHour.setCurrentItem(hour);
        }
        if (minute_adapter.getItemsCount() < 60) {
            // 当前小时，分钟从当前分钟开始
            mWVMinute.setCurrentItem(minute > mCurrMinute ? (minute - mCurrMinute) : 0);
        } else {
            mWVMinute.setCurrentItem(minute);
        }

        // 恢复滚动结束时重新设置适配器
        isScrolling = true;

    }

    /**
     * @param wheel 当前滚动的滚轮
     */
    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    /**
     * @param wheel 当前滚动的滚轮
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {

        // 由适配器的起始值与当前位置换算出选中的值

        int myYear = MAX_YEAR - mWVYear.getViewAdapter().getItemsCount() + mWVYear.getCurrentItem() + 1;
        // Each position becomes a value by assuming the list ends at its maximum, so first = MAX -
        // count + 1. With 8 months shown (05 to 12), position 2 gives 12 - 8 + 2 = 6, the
        // zero-based index of July.
        int myMonth = MAX_MONTH - mWVMonth.getViewAdapter().getItemsCount() + mWVMonth.getCurrentItem();


        /*********** 当前用户对应某年某月的天数 ***********/
        int dayInMonth = getDay(myYear, myMonth);

        int myDay;
        // The day list starts at the value recorded when it was built. A day past the new month's
        // length is clamped to its last day.
        myDay = Math.min(mDayStart + mWVDay.getCurrentItem(), dayInMonth);
        // Hour and minute use the same rule as the year; with all 24 hours shown, position p is
        // hour p.
        int myHour = MAX_HOUR - mWVHour.getViewAdapter().getItemsCount() + mWVHour.getCurrentItem() + 1;
        int myMinute = MAX_MINUTE - mWVMinute.getViewAdapter().getItemsCount() + mWVMinute.getCurrentItem() + 1;


        LogUtils.i(TAG, "接受的时间 : " + myYear + "-" + (myMonth + 1) + "-" + myDay + " " + myHour + ":" + myMinute);
        // Stored before any rebuild, so the positive button returns the values from the last
        // scroll.
        mDateTime = String.format(Locale.getDefault(), "%04d-%02d-%02d %02d:%02d:00", myYear, myMonth + 1, myDay, myHour, myMinute);

        // isScrolling is false only inside setAdapter, so a scroll end reported during positioning
        // does not start a nested rebuild.
        if (isScrolling) {
            LogUtils.i(TAG, "重新设置适配器");
            setAdapter(wheel.getContext(), myYear, myMonth, myDay, myHour, myMinute);
        }
    }

    // 返回指定月份的天数
    private int getDay(int myYear, int myMonth) {
        // Months are zero-based Calendar constants. Any month not listed (April, June, September,
        // November), and any out-of-range value, keeps the default 30.
        int maxDay = 30;
        boolean isLeapYear = false;
        // 公历闰年判定：四年一闰，百年不闰，四百年再闰
        if (myYear % 4 == 0 && myYear % 100 != 0 || myYear % 400 == 0) {
            isLeapYear = true;
        }
        switch (myMonth) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                maxDay = 31;
                break;
            case Calendar.FEBRUARY:
                maxDay = isLeapYear ? 29 : 28;
                break;
        }
        return maxDay;
    }


    /**
     * 点击“确定”与“取消”按钮的返回值
     * 如果点击“确定”后，返回滚轮所选的时间字符串
     * 如果点击取消的话，则不执行返回
     *
     * @param dialog
     * @param which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:// 取消按钮
                break;
            case DialogInterface.BUTTON_POSITIVE:// 确定按钮
                // 将日期返回
                mListener.onDateTimeClick(mDateTime);
                break;
        }
    }

    /**
     * Callback the hosting Activity must implement; it receives the string in the form "yyyy-MM-dd
     * HH:mm:00".
     */
    public interface OnDateTimeClickListener {

        void onDateTimeClick(String datetime);
    }
}
