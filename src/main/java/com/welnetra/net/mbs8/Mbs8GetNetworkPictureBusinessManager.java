/*
 * Posts one picture-management query through the inherited ptrBaseRequest; only the URL and params
 * reach FinalHttpClient, and the POPDecorateApi and method strings are dropped.
 */
package com.welnetra.net.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;

public class Mbs8GetNetworkPictureBusinessManager extends Mbs8BaseBusinessManager {

    public static void queryPicManagementMobileDataResult(Context context, String params, FinalAjaxCallBack callBack){
        ptrBaseRequest(context, Urls.QueryPicManagementMobileDataResult_URL, Urls.POPDecorateApi, "QueryPicManagementMobileDataResult", params, callBack);
    }
}
