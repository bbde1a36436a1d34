package com.belrotec.ui.customizedview;

import android.content.Context;

import com.belrotec.activity.moonzone.view.AbstractCustomView;

/**
 * @func   定制布局的抽象工厂
 */

public interface CustomizedOrderViewIFactory {
    /**
     * 创建底部确认视图
     */
    <V extends AbstractCustomView> V createOrderBottomConfirmView(Context context);

    /**
     * 创建地址视图
     */
    <V extends AbstractCustomView> V createAddressView(Context context);

    /**
     * 创建商品视图
     */
    <V extends AbstractCustomView> V createOrderProductView(Context context);

    /**
     * 创建to定制详情视图
     */
    <V extends AbstractCustomView> V createOrderToDetailView(Context context);

    /**
     * 创建支付方式视图
     */
    <V extends AbstractCustomView> V createOrderPayOptionView(Context context);

    /**
     * 创建帐号信息视图
     */
    <V extends AbstractCustomView> V createOrderAccountInfoView(Context context);

    /**
     * 创建支付计算信息视图
     */
    <V extends AbstractCustomView> V createOrderPayCalculationView(Context context);

    /**
     * 创建支付提示信息视图
     */
    <V extends AbstractCustomView> V createOrderPayTipsView(Context context);

}
