/*
 * Collects action names, extra keys and bottom-navigation tab positions as shared constants, so
 * the classes that send and receive them match on the same values.
 */
package com.belrotec.constant;

/**
 * 动作类
 */
public class ActionConstant {

    public static final String ACTION_MAIN_CATEGORY="action_main_category";//添加分类
    public static final String ACTION_MAIN_MANAGE="action_main_manage";
    public static final String ACTION_MAIN_HOME="action_main_home";
    public static final String ACTION_AIDE_WINDOW="action_aide_window";
    public static final String ACTION_AIDE_WAKEUP="action_aide_wakeup";
    public static final String ACTION_AIDE_MARKET="action_aide_market";
    public static final String ACTION_AIDE_DETAIL="action_aide_detail";
    public static final String ACTION_AIDE_TEXT="action_aide_text";
    public static final String ACTION_AIDE_TOPIC="action_aide_topic";
    public static final String ACTION_MANAGE="action_manage";//商品管理
    public static final String ACTION_HOME="action_home";

    public static final String ACTION_UPDATE_NUMBER="action_update_number";//商品数量更新
    public static final String ACTION_SHOPCAR_NUM_CHANGE="action_shopcar_num_change";//购物车实时数量变化
    /**
     * Unlike the other action values, this one is upper case, so receivers must match it exactly.
     */
    public static final String ACTION_SHOPCAR_FINISH="ACTION_SHOPCAR_FINISH";//调用购物车接口更新数

    /**
     * Extra keys carry the bottom-navigation count and the tab to select alongside the actions
     * above.
     */
    public static final String EXTRA_UPDATE_NUMBER="extra_number";//主页面底部导航数量变化
    public static final String EXTRA_TAB_POSITION="tab_position";//主页面底部导航位置选择

    /**
     * Tab positions are indices: home 0, must-sell 1, search 2; the declaration order does not
     * follow the index order.
     */
    public static final int POS_MAIN=0;//首页
    public static final int POS_SEARCH=2;//搜索
    public static final int POS_MUST=1;//必卖

    /**系统退出广播*/
    public static final String ACTION_EXIT_APP="exit_app";
}
