/*
 * Requests a page template from Urls.QueryPageTemplate_URL through ptrBaseRequest, which discards
 * its API and method arguments.
 */
package com.welnetra.net.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;

public class Mbs8GetTemplateBusinessManager extends Mbs8BaseBusinessManager {

    /**
     * 获取页面模板
     */
    public static void getCouponPromoteList(Context context, String params, FinalAjaxCallBack callBack){
        ptrBaseRequest(context, Urls.QueryPageTemplate_URL, Urls.POPDecorateApi, "QueryPageTemplate", params, callBack);
    }
}
