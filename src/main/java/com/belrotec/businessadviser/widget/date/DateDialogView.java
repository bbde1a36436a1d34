/*
 * Builds a drop-down date-range picker that lets the user pick a start day and an end day on a
 * calendar view, then hands the pair to a listener. The constructor only stores the context, the
 * menu and the listener, and getDateView inflates the layout and wires every listener. The flag
 * field decides whether a day click fills the start or the end. Confirm checks the order and span
 * of the two days, closes the drop-down menu, reports both days and clears them. The last clicked
 * day stays in the date field, so a later getDateView call opens on that month.
 */
package com.belrotec.businessadviser.widget.date;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.businessadviser.inter.SelectDateListener;
import com.belrotec.businessadviser.utils.DateUtil;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.businessadviser.utils.ToastUtils;
import com.belrotec.businessadviser.widget.dropdowm.DropDownMenu;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期选择
 */
public class DateDialogView {
    private final DropDownMenu mDropMenu;
    private Context mContext;
    /**
     * Which side a day click fills: 0 for the start time, 1 for the end time; both the radio group
     * and the confirm button switch it.
     */
    private int flag=0;
    private final SelectDateListener listener;//回调
    /**
     * Last day clicked in the calendar, as the calendar's date string; only a day click sets it,
     * so later views reopen on its month.
     */
    String date=null;//日期选择的日期
    /**
     * startTime and endTime are filled by day clicks and set back to empty strings after a
     * successful confirm.
     */
    private String startTime;
    private String endTime;
    /**
     * Parses the stored start and end strings only for the order check on confirm.
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

    public DateDialogView(Context context, DropDownMenu dropDownMenu, SelectDateListener listener){
        this.mContext=context;
        this.mDropMenu=dropDownMenu;
        this.listener=listener;
    }

    public View getDateView(){
       final View dateView= LayoutInflater.from(mContext).inflate(R.layout.bav_activity_memberform_pop,null);
        final RadioButton rbStartTime= (RadioButton) dateView.findViewById(R.id.rbt_start_time);
        final RadioButton rbEndTime= (RadioButton) dateView.findViewById(R.id.rbt_end_time);
        RadioGroup rgp_date_dialog= (RadioGroup) dateView.findViewById(R.id.rgp_date_dialog);
        final ImageView iv_select_month_left= (ImageView) dateView.findViewById(R.id.iv_select_month_left);
        final ImageView iv_select_month_right= (ImageView) dateView.findViewById(R.id.iv_select_month_right);
        final TextView tv_date_dialog_today= (TextView) dateView.findViewById(R.id.tv_date_dialog_today);
        final TextView tv_date_dialog_config= (TextView) dateView.findViewById(R.id.tv_date_dialog_config);
        final TextView tvCalender= (TextView) dateView.findViewById(R.id.tv_dialog_date_month);
        final KCalendar calendar= (KCalendar) dateView.findViewById(R.id.cd_member_form_pop);
        final View viewStart=dateView.findViewById(R.id.view_start_time);
        final View viewEnd=dateView.findViewById(R.id.view_end_time);

        // The heading starts as year 年 month 月; the restore block below may replace it with a
        // dashed year-month form.
        tvCalender.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");

        //切换开始|结束
        rgp_date_dialog.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Keeps the underline views in step with the chosen tab, so only the active side
                // is marked.
                switch (checkedId){
                    case R.id.rbt_start_time:
                        flag=0;
                        viewStart.setVisibility(View.VISIBLE);
                        viewEnd.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rbt_end_time:
                        viewStart.setVisibility(View.INVISIBLE);
                        viewEnd.setVisibility(View.VISIBLE);
                        flag=1;
                        break;
                }
            }
        });

        // Reopen on the previously picked day: the year is the text before the first dash, and the
        // month is the text between the first and last dash.
        if(date!=null){
            int year=Integer.parseInt(date.substring(0, date.indexOf("-")));
            int month=Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
            // Pads one-digit months, so month 3 shows as year-03.
            if(month<10)
              tvCalender.setText(year+"-0"+month);
            else
                tvCalender.setText(year+"-"+month);
            calendar.showCalendar(year, month);
            calendar.setCalendarDayBgColor(date,R.drawable.bav_corner_shape_select_date);
        }

        //日历点击事件
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                //获取当前点击的月份
                int showMonth= Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                // A click on a day from a neighbouring month pages the calendar instead of
                // selecting it. Shown month 3 with clicked month 2 gives 1, and shown month 1 with
                // clicked month 12 gives -11; both mean the previous month. The mirrored tests
                // catch the next month, including December to January.
                if(calendar.getCalendarMonth()-showMonth==1 || calendar.getCalendarMonth()-showMonth==-11){
                    calendar.lastMonth();
                }else if(showMonth-calendar.getCalendarMonth()==1 || showMonth-calendar.getCalendarMonth()==-11){
                    calendar.nextMonth();
                }else{
                    // Only days of the shown month are selected; the old mark is cleared first, so
                    // one day stays highlighted.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat,  R.drawable.bav_corner_shape_select_date);//标记当前选择的日期

                    date=dateFormat;
                    // Stores the day into whichever side the flag points at and echoes it in that
                    // tab's label.
                    if(flag==0){
                        rbStartTime.setText("开始时间("+ date +")");
                        startTime=date;//起始时间
                    }else if(flag==1){
                        rbEndTime.setText("结束时间("+date +")");
                        endTime=date;//结束时间
                    }
                }
            }
        });
        //往左滑动
        iv_select_month_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar.lastMonth();
            }
        });
        //往右滑动
        iv_select_month_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar.nextMonth();
            }
        });

        //今日点击
        tv_date_dialog_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar.currentMonth();
                // Today only pages to the current month and highlights it; it does not set
                // startTime or endTime.
                calendar.removeAllBgColor();
                calendar.setCalendarDayBgColor(calendar.getThisday(), R.drawable.bav_corner_shape_select_date);//标记当前选择的日期
            }
        });

        //确定
        tv_date_dialog_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the start tab active, a chosen start moves focus to the end tab and sets
                // flag to 1. The next block then runs in the same click and returns early until an
                // end day exists.
                if(flag==0){
                    if(StringUtils.isBlank(startTime))return;
                    rbEndTime.setChecked(true);
                    viewStart.setVisibility(View.INVISIBLE);
                    viewEnd.setVisibility(View.VISIBLE);
                    flag=1;
                }
                if(flag==1){
                    if(StringUtils.isBlank(endTime))return;
                    // An end with no start sends the user back to the start tab.
                    if(StringUtils.isBlank(startTime)){
                        rbStartTime.setChecked(true);
                        viewStart.setVisibility(View.VISIBLE);
                        viewEnd.setVisibility(View.INVISIBLE);
                        flag=0;
                    }else{
                        //对时间进行判断
                        try {
                            // When compareDate returns false for the end and start pair, the toast
                            // reports an end before the start and nothing is submitted. If parsing
                            // throws, this check is skipped.
                            if(!DateUtil.compareDate(sdf.parse(endTime),sdf.parse(startTime))){
                                ToastUtils.show(mContext, "结束时间不能少于开始时间");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The span rule is left to DateUtil.BetweenTime; per the toast, a false
                        // result means more than 31 days.
                        if(!DateUtil.BetweenTime(startTime, endTime)){
                            ToastUtils.show(mContext, "时间间隔不能超过31天");
                            return;
                        }
                        // Resets the flag, tabs and labels before closing the menu and reporting,
                        // so the view is ready for the next range.
                        flag=0;
                        rbStartTime.setChecked(true);
                        rbStartTime.setText("开始时间");
                        rbEndTime.setText("结束时间");
                        mDropMenu.closeMenu();
                        listener.getSelectTime(startTime,endTime);
                        // Clearing both times after the callback makes a second confirm stop at
                        // the blank checks instead of resubmitting the pair.
                        startTime="";endTime="";//重置
                    }
                }
            }
        });

        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                // Keeps the heading in the year 年 month 月 form whenever the calendar pages.
                tvCalender.setText(year + "年" + month + "月");
            }
        });

        return dateView;
    }


}
