/*
 * Sends two member-API requests through the inherited Mbs8 baseRequest, which adds the
 * spapiuser/spapipwd credentials and calls postJsonAPI7.
 */
package com.welnetra.net.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;

public class Mbs8PriceReminderBusinessManager extends Mbs8BaseBusinessManager {

    /**
     * 获取是否提醒以及提醒电话
     */
    public static void getPriceAndPhone(Context context, String params, FinalAjaxCallBack callBack){
        baseRequest(context, Urls.GetPriceAndPhone_Url, Urls.APPMemberApi, "GetPriceAndPhone", params, callBack);
    }

    /**
     * 设置降价提醒
     */
    public static void setPriceRemind(Context context, String params, FinalAjaxCallBack callBack){
        // The read and the write go to separate URLs, under the method names GetPriceAndPhone and
        // SetPriceRemind.
        baseRequest(context, Urls.SetPriceRemind_Url, Urls.APPMemberApi, "SetPriceRemind", params, callBack);
    }
}
