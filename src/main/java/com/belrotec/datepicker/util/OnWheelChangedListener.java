package com.belrotec.datepicker.util;

/**
 * 滚轮滑动监听
 */
public interface OnWheelChangedListener {

    /**
     * 滑动回调
     *
     * @param wheel    滚轮控件
     * @param oldValue 旧值
     * @param newValue 新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
