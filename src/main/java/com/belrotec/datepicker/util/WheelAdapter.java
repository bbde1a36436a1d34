package com.belrotec.datepicker.util;

/**
 * The simple Array wheel adapter
 * 简单数组方式适配器类
 * @deprecated Use WheelViewAdapter instead
 */
@Deprecated
public interface WheelAdapter {

    /**
     * 获取项目数量
     * @return 滚轮项目数量
     */
    public int getItemsCount();

    /**
     * 根据滚轮控件中项目索引获取项目视图数据
     * @param index 滚轮项目索引
     * @return 滚轮控件中的项目
     */
    public String getItem(int index);

    /**
     * 获取适配器中项目最大长度
     * @return 最大长度
     */
    public int getMaximumLength();
}
