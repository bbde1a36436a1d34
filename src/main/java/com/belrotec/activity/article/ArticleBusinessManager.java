/*
 * Static entry points for the GBuyingStyleList product request: each passes the caller's JSON
 * params and callback to the inherited baseRequest, together with the URL and API constants from
 * Urls.
 */
package com.belrotec.activity.article;

import android.content.Context;

import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;

public class ArticleBusinessManager extends BaseBusinessManager {
    public static void getArticle(Context context, String params, FinalAjaxCallBack callBack) {
        ArticleBusinessManager.baseRequest(context, Urls.GBuyingStyleList_Url, Urls.APPSPProductApi, "GBuyingStyleList", params, callBack);
    }

    public static void like(Context context, String params, FinalAjaxCallBack callBack) {
        // Sends the same URL, API and method name as getArticle, so the two calls differ only in
        // the params the caller passes.
        ArticleBusinessManager.baseRequest(context, Urls.GBuyingStyleList_Url, Urls.APPSPProductApi, "GBuyingStyleList", params, callBack);
    }
}
