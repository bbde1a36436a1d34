package com.belrotec.datepicker.util;

/**
 * 滚轮点击事件监听
 *
 */
public interface OnWheelClickedListener {
    /**
     * 点击回调
     *
     * @param wheel     滚轮控件
     * @param itemIndex 点击的项目索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
