/*
 * Builds the display text and extra fee for a style customization from its config bean. For option
 * code 1, the fee is only the chosen color's cost and the text starts with the style remark on its
 * own line. For code 2, each selected user-defined attribute adds its cost and a name：choice；
 * fragment, and the color cost is added last. Every code, including unrecognized ones, ends the
 * text with the color label and color name, so an unknown code yields that text with a fee of
 * zero.
 */
package com.belrotec.activity.customizedMgmt.utils;

import android.content.Context;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CustomizedStyleInfoBean;
import com.belrotec.android.entity.SelectUserAttrListBean;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

/**
 * Description 款式定制工具类
 */
public class StyleCustomizedUtils {

    /**
     * 解析并获取款式选择项描述文案
     *
     * @param context
     * @param mStyleCustomizedConfigBean
     * @return
     */
    public static CustomizedStyleInfoBean parseData(Context context, StyleCustomizedConfigBean mStyleCustomizedConfigBean) {
        // The fee starts at zero so that, for code 2, the attribute costs and the color cost add
        // up in it.
        double mExtraCost = 0.0;
        String simpleColorName = "", styleItemName, styleColorName = "";
        StringBuilder selectedCustomizedInfo = new StringBuilder();
        switch (mStyleCustomizedConfigBean.StyleCustomizedEntity.StyleOptionBean.OptionCode) {
            case 1:
                // 颜色
                mExtraCost = mStyleCustomizedConfigBean.StyleCustomizedEntity.StyleColorListBean.ColorCost;
                simpleColorName = String.format(Locale.getDefault(), "%s\n", mStyleCustomizedConfigBean.StyleRemark);
                break;
            case 2:
                // 自定义属性
                List<SelectUserAttrListBean> selectUserAttrList = mStyleCustomizedConfigBean.StyleCustomizedEntity.SelectUserAttrList;
                // Example: two single-choice attributes costing 10 and 5, plus a color costing 20
                // added after the loop, give a fee of 35.
                for (SelectUserAttrListBean o : selectUserAttrList) {
                    switch (o.UserDefAttrListBean.UserDefAttrType) {
                        case 1:
                            // 1.自定义属性单选
                            mExtraCost += o.UserDefAttrSubListBean.UDASubCost;
                            selectedCustomizedInfo.append(String.format(Locale.getDefault(), "%s：%s；", o.UserDefAttrListBean.UDAName, o.UserDefAttrSubListBean.UDASubName));
                            break;
                        case 2:
                            // 2.自定义属性输入框
                            mExtraCost += o.UserDefAttrSubListBean.UDASubCost;
                            // Shows the typed words, or the "none" string when Tools.isNotNull
                            // rejects them, followed by the sub-option name in parentheses.
                            selectedCustomizedInfo.append(String.format(Locale.getDefault(), "%s：%s(%s)；", o.UserDefAttrListBean.UDAName,
                                    Tools.isNotNull(o.UserDefAttrListBean.CustomizedWords) ? o.UserDefAttrListBean.CustomizedWords : UILApplication.application.getString(R.string.none),
                                    o.UserDefAttrSubListBean.UDASubName));
                            break;
                        case 3:
                            // 3.自定义属性数量框选择"模板"时 需要加上模板费用
                            mExtraCost += o.UserDefAttrListBean.selectPosition != -1 ? o.UserDefAttrSubListBean.UDASubCost : o.UserDefAttrListBean.UDACost;
                            // A selectPosition of -1 means no sub-option was picked, so the
                            // attribute's own UDACost and the customized_pattern label replace the
                            // sub-option's cost and name.
                            selectedCustomizedInfo.append(String.format(Locale.getDefault(), "%s：%s；", o.UserDefAttrListBean.UDAName,
                                    o.UserDefAttrListBean.selectPosition != -1 ? o.UserDefAttrSubListBean.UDASubName : UILApplication.application.getString(R.string.customized_pattern)));
                            break;
                        default:
                            break;
                    }
                }

                mExtraCost += mStyleCustomizedConfigBean.StyleCustomizedEntity.StyleColorListBean.ColorCost;
                break;
            default:
                break;
        }

        styleColorName = "颜色";
        // The color name is read for every option code, so StyleColorListBean must be set even
        // when the code is neither 1 nor 2.
        styleItemName = String.format(Locale.getDefault(), "%s%s：%s；%s", simpleColorName, styleColorName, mStyleCustomizedConfigBean.StyleCustomizedEntity.StyleColorListBean.ColorName, selectedCustomizedInfo);

        return new CustomizedStyleInfoBean(styleItemName, mExtraCost);
    }
}
