/*
 * Posts browse-history, reminder, cart and refund-reason requests through
 * FinalHttpClient.postJsonAPI7 with credentials from string resources, passing the
 * FinalAjaxCallBack straight through with no network check or reply parsing. URLs, services and
 * operation names come from Urls, except the refund-reason service.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

/**
 * Holds no state; every method is a static one-line post.
 */
public class DialogOnBottomManager {


    /**
     * The Context parameter is named content but plays the same role as context in the other
     * methods.
     */
    public static void GetBrowseHistory(Context content, String json, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(content, Urls.BrowseHistoryListV2_Url, json, content.getString(R.string.spapiuser), content.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.BrowseHistoryListV2_Method, finalAjaxCallBack);

    }

    /**
     * 清除我收藏的商品提醒。
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void RemovePromote(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.RemovePromote_Url, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPSPPromoteApi, Urls.RemovePromote_Method, finalAjaxCallBack);
    }

    public static void RemoveCartItem(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // The cart calls here, remove, add and kit add, all use the APPSPCartApi service.
        FinalHttpClient.postJsonAPI7(context, Urls.RemoveCartItemUrl, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPSPCartApi, Urls.RemoveCartItem_Method, finalAjaxCallBack);
    }

    public static void AddPromote(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // Uses the same promote service as RemovePromote, with its own URL constant
        // AddPromoteData.
        FinalHttpClient.postJsonAPI7(context, Urls.AddPromoteData, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPSPPromoteApi, Urls.AddPromote_Method, finalAjaxCallBack);
    }

    /**
     * 添加到购物车
     *
     * @param context
     * @param json
     * @param callBack
     */
    public static void AddToCart(Context context, String json, FinalAjaxCallBack callBack) {
        FinalHttpClient.postJsonAPI7(context, Urls.AddToCartUrl, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPSPCartApi, Urls.AddToCart_Method, callBack);
    }

    /**
     * 加入购物车接口 套装专用
     *
     * @param context
     * @param json
     * @param callBack
     */
    public static void AddToKitCart(Context context, String json, FinalAjaxCallBack callBack) {
        // Kit items have their own URL and operation, separate from AddToCart.
        FinalHttpClient.postJsonAPI7(context, Urls.AddToKitCartUrl, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPSPCartApi, Urls.AddToKitCart_Method, callBack);
    }

    /**
     * 获取退款原因
     *
     * @param context
     * @param json
     * @param callBack
     */
    public static void GetRrnReason(Context context, String json, FinalAjaxCallBack callBack) {
        // The service is the literal "RtnServiceApi", the same value as API.RtnServiceApi.
        FinalHttpClient.postJsonAPI7(context, Urls.GetRrnReason_Url, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), "RtnServiceApi", Urls.GetRrnReason_Method, callBack);
    }
}
