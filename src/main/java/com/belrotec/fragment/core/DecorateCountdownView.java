/*
 * Configures a CountDownView from a CountdownBean and starts it counting down to the bean's end
 * time. Each setting runs in its own try block, so a malformed value, such as a bad color string
 * or a non-numeric size, is printed and skipped while the remaining settings still apply. Empty
 * strings fall back to color and dimension resources.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.homepage.CountdownBean;
import com.belrotec.ui.CountDownView;
import com.belrotec.utils.ColorUtil;

public class DecorateCountdownView extends AbstractCustomView {
    private CountDownView countDownView;
    public DecorateCountdownView(Context mContext, ViewGroup parentView) {
        super(mContext, parentView);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parentView) {
        return inflater.inflate(R.layout.layout_homepage_countdown,parentView,false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        countDownView = (CountDownView) view.findViewById(R.id.layout_homepage_countdown);
    }

    public void  setData(CountdownBean countdownBean){
        if(countdownBean==null)
            return;
        try {
            // The background image is set only when both Width and Height are nonzero.
            if (countdownBean.Width!= 0&&countdownBean.Height!=0) {
                countDownView.setTimeBackgroundUrl(countdownBean.BackgroundImg, countdownBean.Width, countdownBean.Height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(countdownBean.BackgroundColor))
                countDownView.setBackgroundColor(ColorUtil.parseColor(countdownBean.BackgroundColor));
            else
                countDownView.setBackgroundColor(getView().getResources().getColor(R.color.c10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // TypefaceSize is parsed as a float and passed without a unit. The fallback passes 0
            // as the first argument together with the pixel value from getDimension.
            if (!TextUtils.isEmpty(countdownBean.TypefaceSize))
                countDownView.setTimeTextSize(Float.parseFloat(countdownBean.TypefaceSize));
            else
                countDownView.setTimeTextSize(0, getView().getResources().getDimension(R.dimen.txtsize_f4));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(countdownBean.WithinColor))
                countDownView.setTimeTextColor(ColorUtil.parseColor(countdownBean.WithinColor));
            else
                countDownView.setTimeTextColor(getView().getResources().getColor(R.color.c10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // AbroadColor sets both the hint text color and the hint color. Without it, the two
            // get different defaults, c5 and c4.
            if (!TextUtils.isEmpty(countdownBean.AbroadColor)) {
                countDownView.setTimeHintTextColor(ColorUtil.parseColor(countdownBean.AbroadColor));
                countDownView.setHintColor(ColorUtil.parseColor(countdownBean.AbroadColor));
            } else {
                countDownView.setTimeHintTextColor(getView().getResources().getColor(R.color.c5));
                countDownView.setHintColor(getView().getResources().getColor(R.color.c4));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // UEndDate is read as seconds since the epoch, and the current time is cut to seconds,
            // so an end 3600 seconds ahead passes 3600 to start. An empty or non-numeric UEndDate
            // throws, and the countdown does not start.
            countDownView.start((int) (Integer.parseInt(countdownBean.UEndDate) - System.currentTimeMillis() / 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The hint size is applied last and outside any try, with first argument 0 and the f7
        // dimension in pixels.
        countDownView.setHintSize(0, getView().getResources().getDimension(R.dimen.txtsize_f7));
    }
}
