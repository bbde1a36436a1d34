/*
 * Shows a group-purchase countdown driven by CountDownHelper. init inflates the timer layout into
 * this LinearLayout. setTimer builds and starts a helper whose onUpdate switches between separate
 * hour, minute and second boxes when the day count is zero, and one text line that includes days
 * otherwise. When the helper finishes, the registered OnTimerListener is told, and cancelTimer
 * stops the current helper.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.groupPurchase.utils.CountDownHelper;

import java.util.Locale;

/**
 * <p>拼团的倒计时</p>
 */

public class GroupTimerView extends LinearLayout {

    private TextView timerTv;
    private LinearLayout timerLl;
    private TextView timerHourTv;
    private TextView timerMinuteTv;
    private TextView timerSecondTv;
    private CountDownHelper countDownHelper;
    private OnTimerListener onTimerListener;

    public GroupTimerView(Context context) {
        super(context);
        init();
    }

    public GroupTimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With a null parent the inflated root drops its XML layout_ attributes, so addView gives
        // it this LinearLayout's default params.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_group_timer, null);
        addView(root);
        timerTv = (TextView)root.findViewById(R.id.layout_gp_join_group_product_info_tv_timer);
        timerLl = (LinearLayout)root.findViewById(R.id.layout_gp_join_group_product_info_ll_timer);
        timerHourTv = (TextView)root.findViewById(R.id.layout_gp_join_group_product_info_tv_hour);
        timerMinuteTv = (TextView)root.findViewById(R.id.layout_gp_join_group_product_info_tv_minute);
        timerSecondTv = (TextView)root.findViewById(R.id.layout_gp_join_group_product_info_tv_second);
    }

    /**
     * Each call replaces the stored helper with a new one, and cancelTimer only reaches the one
     * stored last.
     */
    public void setTimer(int activityTimer) {
        countDownHelper = CountDownHelper.newInstance(activityTimer);
        countDownHelper.addListeners(new CountDownHelper.CountDownListener() {
            @Override
            public void onUpdate(long day, long hour, long minute, long second) {
                // Zero days shows the three separate boxes, and each value under 10 gets a leading
                // zero, so 5 shows as 05 and 12 as 12.
                if (day == 0) {
                    timerLl.setVisibility(View.VISIBLE);
                    timerTv.setVisibility(View.GONE);
                    timerHourTv.setText(hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour));
                    timerMinuteTv.setText(minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute));
                    timerSecondTv.setText(second < 10 ? "0" + String.valueOf(second) : String.valueOf(second));
                } else {
                    timerLl.setVisibility(View.GONE);
                    timerTv.setVisibility(View.VISIBLE);
                    // With days left everything goes into one line: 2 days, 3 h, 4 min and 9 s
                    // read 02 天 03 时 04 分 09 秒.
                    timerTv.setText(String.format(Locale.getDefault(), "剩余：%s 天 %s 时 %s 分 %s 秒",
                            day < 10 ? "0" + String.valueOf(day) : String.valueOf(day),
                            hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour),
                            minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute),
                            second < 10 ? "0" + String.valueOf(second) : String.valueOf(second)));
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // The listener is read when the countdown ends, so it may be registered after
                // setTimer.
                if (onTimerListener != null) {
                    onTimerListener.onFinish();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        countDownHelper.start();
    }

    public void cancelTimer() {
        // Does nothing if setTimer has never been called.
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
    }

    public void setOnTimerListener(OnTimerListener listener) {
        this.onTimerListener = listener;
    }

    public interface OnTimerListener {
        void onFinish();
    }
}
