package com.belrotec.datepicker.util;

/**
 * 滚轮滑动监听回调
 */
public interface OnWheelScrollListener {
    /**
     * 滑动起始回调
     *
     * @param wheel 滚轮控件
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滑动结束回调
     *
     * @param wheel 滚轮控件
     */
    void onScrollingFinished(WheelView wheel);
}
