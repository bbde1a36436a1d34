/*
 * Maps each group-purchase server operation to one static call of baseRequest, fixing a URL
 * constant from Urls, a module name and a method name, while the caller supplies the method_params
 * string and an ajaxCallBack. Every method returns void, so a caller learns of results only
 * through the callback. GPParser holds builders and parsers named after several of these
 * operations. Product reads pass Urls.APPSPProductApi as the module, while the order list,
 * validation, payment, submit, detail and cancel operations pass the literal "APPSPOrderApi".
 */
package com.belrotec.activity.groupPurchase.net;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;

public class GPBusinessManager extends GPBaseBusinessManager {


    /**
     * 获取拼团商品列表
     *
     * @param context
     * @param method_params
     * @param ajaxCallBack
     */
    public static void getGPProductList(Context context, String method_params, FinalAjaxCallBack ajaxCallBack) {
        // GPProductRequest.toString produces a JSON string with the paging fields, and
        // GPParser.parseGPProductList is named for this list's reply.
        baseRequest(context, Urls.GBuyingStyleList_Url, Urls.APPSPProductApi, "GBuyingStyleList", method_params, ajaxCallBack);
    }

    /**
     * 获取拼团列表
     *
     * @param context
     * @param method_params
     * @param ajaxCallBack
     */
    public static void getGBuyingOrderList(Context context, String method_params, FinalAjaxCallBack ajaxCallBack) {
        // The module is a literal here rather than a Urls constant; GPParser.parseGBuyingOrder is
        // named for this operation's reply.
        baseRequest(context, Urls.GBuyingOrderList_Url, "APPSPOrderApi", "GBuyingOrderList", method_params, ajaxCallBack);
    }


    /**
     * 拼团商品组接口
     *
     * @param context
     * @param method_params
     * @param ajaxCallBack
     */
    public static void getGPProductDetailsGroup(Context context, String method_params, FinalAjaxCallBack ajaxCallBack) {
        baseRequest(context, Urls.GetStyleGroupInfo_Url, Urls.APPSPProductApi, "GetStyleGroupInfo", method_params, ajaxCallBack);
    }


    /**
     * 拼团商品详情
     *
     * @param context
     * @param method_params
     * @param ajaxCallBack
     */
    public static void getAppGroupBuyingStyleDetails(Context context, String method_params, FinalAjaxCallBack ajaxCallBack) {
        // GPParser.parseAppGroupBuyingStyleDetails2Json builds the eight-key JSON string named for
        // this operation, and parseAppGroupBuyingStyleDetails2Obj maps a whole reply string.
        baseRequest(context, Urls.AppGroupBuyingStyleDetails_Url, Urls.APPSPProductApi, "AppGroupBuyingStyleDetails", method_params, ajaxCallBack);
    }

    /**
     * 根据编号加载码头信息
     */
    public static void getShopByStyleCode(Context context, String method_params, FinalAjaxCallBack ajaxCallBack) {
        // GPParser.parseGetShopByStyleCode2Json builds the one-key stylecode JSON named for this
        // call.
        baseRequest(context, Urls.GetShopByStyleCodeUrl, Urls.APPSPProductApi, "GetShopByStyleCode", method_params, ajaxCallBack);
    }


    /**
     * 获取拼团信息接口
     *
     * @param context
     * @param method_params
     * @param ajaxCallBack
     */
    public static void getGPGroupInfo(Context context, String method_params, FinalAjaxCallBack ajaxCallBack) {
        // GPGroupInfoRequest.toString gives JSON with StyleCode, GBCode and GbOrderCode, and
        // GPParser.parseGPGroupInfoData maps the Body.Data of a reply.
        baseRequest(context, Urls.AppGroupBuyingView_Url, Urls.APPSPProductApi, "AppGroupBuyingView", method_params, ajaxCallBack);
    }


    /**
     * 验证拼团信息 接口
     *
     * @param context
     * @param method_params
     * @param ajaxCallBack
     */
    public static void getIsValidGBuying(Context context, String method_params, FinalAjaxCallBack ajaxCallBack) {
        baseRequest(context, Urls.IsValidGBuying_Url, "APPSPOrderApi", "IsValidGBuying", method_params, ajaxCallBack);
    }


    /**
     * 提交拼团订单信息获取
     *
     * @param context
     * @param method_params
     * @param ajaxCallBack
     */
    public static void getGBuyingOrderPayment(Context context, String method_params, FinalAjaxCallBack ajaxCallBack) {
        baseRequest(context, Urls.GetGBuyingOrderPayment_Url, "APPSPOrderApi", "GetGBuyingOrderPayment", method_params, ajaxCallBack);
    }


    /**
     * 拼团支付接口
     *
     * @param context
     * @param method_params
     * @param ajaxCallBack
     */
    public static void submitGBuyingOrder(Context context, String method_params, FinalAjaxCallBack ajaxCallBack) {
        // GPParser.parseSubmitGBuyingOrder reduces this operation's reply to the Data string,
        // which is empty on any failure.
        baseRequest(context, Urls.GBuyingOrderSubmit_Url, "APPSPOrderApi", "GBuyingOrderSubmit", method_params, ajaxCallBack);
    }


    /**
     * 获取拼团订单信息
     *
     * @param context
     * @param method_params
     * @param ajaxCallBack
     */
    public static void getGBuyingOrderDetail(Context context, String method_params, FinalAjaxCallBack ajaxCallBack) {
        baseRequest(context, Urls.GBuyingOrderDetail_Url, "APPSPOrderApi", "GBuyingOrderDetail", method_params, ajaxCallBack);
    }

    /**
     * 取消拼团订单
     *
     * @param context
     * @param method_params
     * @param ajaxCallBack
     */
    public static void getCancelGBuyingOrder(Context context, String method_params, FinalAjaxCallBack ajaxCallBack) {
        // The get prefix aside, this sends the cancel operation; because nothing is returned,
        // completion is known only through ajaxCallBack.
        baseRequest(context, Urls.CancelGBuyingOrder_Url, "APPSPOrderApi", "CancelGBuyingOrder", method_params, ajaxCallBack);
    }
}
