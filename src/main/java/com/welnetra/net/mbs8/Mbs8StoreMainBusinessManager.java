/*
 * Groups store-front requests of two kinds. The five Map methods hand their URL and map to the
 * inherited postHashMapRequest, whereas the sibling managers call
 * FinalHttpClient.postHashMapParams directly. The three String methods go through baseRequest with
 * an API name, a method name and the params string. getCardCoupon takes both the API and the
 * method from Urls under APPMemberApi, while the two product calls pass APPSPProductApi with a
 * method literal.
 */
package com.welnetra.net.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;

import java.util.Map;

public class Mbs8StoreMainBusinessManager extends Mbs8BaseBusinessManager {
    /**
     * The URL used is GetO2OShopByStyle_Url, not a constant named after share info, so look under
     * that constant when tracing this call.
     */
    public static void getShareDefineInfo(Context context,
                                          Map<String, String> params, FinalAjaxCallBack callBack) {
        postHashMapRequest(context, Urls.GetO2OShopByStyle_Url, params, callBack);
    }

    public static void getO2OShopList(Context context,
                                      Map<String, String> params, FinalAjaxCallBack callBack) {
        postHashMapRequest(context, Urls.GetO2OShopList_Url, params, callBack);
    }

    public static void getShopPromoto(Context context,
                                      Map<String, String> params, FinalAjaxCallBack callBack) {
        postHashMapRequest(context, Urls.GetShopPromoto_Url, params, callBack);
    }

    public static void getShopCusHistory(Context context,
                                         Map<String, String> params, FinalAjaxCallBack callBack) {
        postHashMapRequest(context, Urls.GetShopCusHistory_Url, params, callBack);
    }

    public static void getShopStocedStyle(Context context,
                                          Map<String, String> params, FinalAjaxCallBack callBack) {
        postHashMapRequest(context, Urls.GetShopStocedStyle_Url, params, callBack);
    }

    /**
     * This is the only call here whose method name comes from Urls rather than a literal.
     */
    public static void getCardCoupon(Context context, String params,
                                     FinalAjaxCallBack callBack) {
        baseRequest(context, Urls.GetCardCoupon_url, Urls.APPMemberApi,
                Urls.GetCardCoupon_method, params, callBack);
    }

    public static void getStyleColorSize(Context context, String params,
                                         FinalAjaxCallBack callBack) {
        // The literal GetStyleColorSize is passed beside Urls.GetStyleColorSize_Url, so renaming
        // the endpoint means editing both.
        final String method = "GetStyleColorSize";
        baseRequest(context, Urls.GetStyleColorSize_Url, Urls.APPSPProductApi,
                method, params, callBack);
    }

    public static void getRecordUserSubscribe(Context context, String params,
                                              FinalAjaxCallBack callBack) {
        final String method = "RecordUserSubscribe";
        baseRequest(context, Urls.RecordUserSubscribe_Url, Urls.APPSPProductApi,
                method, params, callBack);
    }

}
