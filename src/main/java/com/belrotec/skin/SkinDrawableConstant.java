/*
 * Holds drawable resource names as string constants for the top bar and closet screens; each
 * string must match a drawable name, because drawables are resolved by name.
 */
package com.belrotec.skin;

public class SkinDrawableConstant {
    //顶部导航返回按钮
    public static final String TOP_BAR_BACK = "nav_back_black";
    //顶部导航更多
    public static final String TOP_BAR_MORE = "top_right_more";
    //顶部导航
    public static final String TOP_BAR = "nav_top_bar";
    //梦想衣橱入口logo
    public static final String DREAM_CLOSET_LOGO = "dream_clost_enter";
    //我的梦想衣橱
    public static final String DREAM_CLOSET_MAIN_BG = "mxyc_bg";
    public static final String DREAM_CLOSET_MAIN_HEAD_BG = "bg_head";

}
