/*
 * Holds compile-time feature switches. Each is a static final boolean, so the code guarded by a
 * switch is fixed when the app is built and cannot be changed while it runs.
 */
package com.belrotec.utils;

/**
 * 功能开关总控制类
 */

public class FunctionSwitchOnOff {

    public static final boolean isSquare = false;//广场功能开关

    public static final boolean isShowAdd = false;//关注（发布）的开关

    public static final boolean isShowBankPay = true;//是否显示银行支付方式

    public static final boolean isShowTaozhuang = false;//展示提示选择套装的页面


    /**
     * 商品跳转化妆盒的功能和 我的衣橱功能，目前是关闭状态
     */
    public static final boolean SWITCHER_MODIFYORDER = false;


    /**
     * 洗衣券功能的开关
     */
    public static final boolean MyReservation = true;

    /**
     * 省心管的开关
     */
    public static final boolean DreamCloset = true;

    /**
     * 会员俱乐部的开关
     */
    public static final boolean MembersClub = true;

}
