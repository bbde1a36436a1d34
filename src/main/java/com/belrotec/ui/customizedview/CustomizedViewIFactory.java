package com.belrotec.ui.customizedview;

import android.content.Context;

import com.belrotec.activity.moonzone.view.AbstractCustomView;

/**
 * @func   定制布局的抽象工厂
 */

public interface CustomizedViewIFactory {
    /**
     * 适合定制底部确认块视图
     * @param context
     * @return
     */
    <V extends AbstractCustomView> V createBottomConfirmView(Context context);

    /**
     * 适合定制基础信息视图
     * @param context
     * @return
     */
    <V extends AbstractCustomView> V createBaseInfoView(Context context);

    /**
     * 款式信息view创建
     * @param context
     * @return
     */
    <V extends AbstractCustomView> V createStyleInfoView(Context context);

    /**
     * 尺码信息view创建
     * @param context
     * @return
     */
    <V extends AbstractCustomView> V createSizeInfoView(Context context);

    /**
     * 款式件数信息view创建
     * @param context
     * @return
     */
    <V extends AbstractCustomView> V createStyleNumberView(Context context);

    /**
     * 备注信息view创建
     * @param context
     * @return
     */
    <V extends AbstractCustomView> V createRemarksView(Context context);

    /**
     * 支付方式view创建
     * @param context
     * @return
     */
    <V extends AbstractCustomView> V createPayWaysView(Context context);
}
