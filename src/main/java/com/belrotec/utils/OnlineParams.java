/*
 * Wraps Umeng: it reads the isShowJDPayType online parameter, asks the config agent to refresh the
 * parameters, and reports analytics events by name.
 */
package com.belrotec.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * 在线参数类
 */
public class OnlineParams {
    public static final String Event_IndexPopupAD_Main = "IndexPopupAD_Main";
    public static final String Event_IndexPopupAD_Close = "IndexPopupAD_Close";

    private static boolean isShowJDPayType;
    public static final String isShowJDPayTypeStr = "isShowJDPayType";
    public static boolean getIsShowJDPayType(Context context){
        String isShowJDPayStr = OnlineConfigAgent.getInstance().getConfigParams(context, isShowJDPayTypeStr);
        // Only a non-blank value can turn the flag off. Boolean.parseBoolean gives true only for
        // "true" in any letter case, so "false" or "no" returns false, while a missing or blank
        // value returns true.
        if(isShowJDPayStr!=null && !isShowJDPayStr.trim().equals("")){
            try{
                isShowJDPayType = Boolean.parseBoolean(isShowJDPayStr);
                return isShowJDPayType;
            }catch (Exception ex){
                return true;
            }
        }
        return true;
    }

    /**
     * 更新所有参数
     */
    public static void updateParams(Context context){
        // getIsShowJDPayType reads whatever value the agent holds at the time it is called.
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
    }
    /**
     * 分析事件统计用户行为
     */
    public static void onEvent(Context context , String event){
        MobclickAgent.onEvent(context,event);
    }
}
