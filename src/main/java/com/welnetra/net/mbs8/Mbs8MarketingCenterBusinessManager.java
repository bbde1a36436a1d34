/*
 * Holds coupon, full-promote, use-scope, shop-category and share-activity requests in pairs. In
 * each pair the plain method goes through Mbs8BaseBusinessManager.ptrBaseRequest, which drops its
 * POPMarketingApi and method arguments and calls FinalHttpClient.postJsonParamsAndDesEncrypt. The
 * V2 method calls postJsonParamsAndDesEncrypt directly. So most pairs differ only in their Urls
 * constant, _URL against _URL_V2. Nothing is parsed or stored here; responses go to callBack.
 */
package com.welnetra.net.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;

/**
 * Extends Mbs8BasePackageParser, not Mbs8BaseBusinessManager, so the request helpers are called
 * through their class name.
 */
public class Mbs8MarketingCenterBusinessManager extends Mbs8BasePackageParser {
    /**
     * 获取优惠券列表
     */
    public static void getCouponPromoteList(Context context, String params, FinalAjaxCallBack callBack){
        // Uses GetCouponPromoteList_URL_V2, the same URL as getCouponPromoteListV2, so both
        // methods end in an identical postJsonParamsAndDesEncrypt call.
        Mbs8BaseBusinessManager.ptrBaseRequest(context, Urls.GetCouponPromoteList_URL_V2, "POPMarketingApi", "GetCouponPromoteList", params, callBack);
    }

    /**
     * 获取优惠券列表-header加密
     */
    public static void getCouponPromoteListV2(Context context, String params, FinalAjaxCallBack callBack){
        // Calls the encrypting post directly and skips ptrBaseRequest; the request matches what
        // getCouponPromoteList sends.
        FinalHttpClient.postJsonParamsAndDesEncrypt(context,Urls.GetCouponPromoteList_URL_V2, params,callBack);
    }

    /**
     * 停用优惠券
     */
    public static void stopCouponPromote(Context context, String params, FinalAjaxCallBack callBack){
        // Targets StopCouponPromote_URL; stopCouponPromoteV2 differs only by posting to
        // StopCouponPromote_URL_V2.
        Mbs8BaseBusinessManager.ptrBaseRequest(context, Urls.StopCouponPromote_URL, "POPMarketingApi", "StopCouponPromote", params, callBack);
    }

    /**
     * 停用优惠券-header加密
     */
    public static void stopCouponPromoteV2(Context context, String params, FinalAjaxCallBack callBack){
        FinalHttpClient.postJsonParamsAndDesEncrypt(context,Urls.StopCouponPromote_URL_V2, params,callBack);
    }

    /**
     * 删除优惠券列表
     */
    public static void deleteCouponPromote(Context context, String params, FinalAjaxCallBack callBack){
        // Posts to DeleteCouponPromote_URL; ptrBaseRequest ignores the "POPMarketingApi" and
        // "DeleteCouponPromote" strings.
        Mbs8BaseBusinessManager.ptrBaseRequest(context, Urls.DeleteCouponPromote_URL, "POPMarketingApi", "DeleteCouponPromote", params, callBack);
    }

    /**
     * 删除优惠券列表-header加密
     */
    public static void deleteCouponPromoteV2(Context context, String params, FinalAjaxCallBack callBack){
        FinalHttpClient.postJsonParamsAndDesEncrypt(context,Urls.DeleteCouponPromote_URL_V2, params,callBack);
    }

    /**
     * 保存优惠券
     */
    public static void saveCouponPromote(Context context, String params, FinalAjaxCallBack callBack){
        // Save and its V2 twin differ only in SaveCouponPromote_URL versus
        // SaveCouponPromote_URL_V2.
        Mbs8BaseBusinessManager.ptrBaseRequest(context, Urls.SaveCouponPromote_URL, "POPMarketingApi", "SaveCouponPromote", params, callBack);
    }

    /**
     * 保存优惠券-header 加密
     */
    public static void saveCouponPromoteV2(Context context, String params, FinalAjaxCallBack callBack){
        FinalHttpClient.postJsonParamsAndDesEncrypt(context,Urls.SaveCouponPromote_URL_V2, params,callBack);
    }

    /**
     * 获取优惠券关联信息
     */
    public static void getRelationStyleInfoList(Context context, String params, FinalAjaxCallBack callBack) {
        // Only Urls.GetRelationStyleInfoList_URL and params reach FinalHttpClient.
        Mbs8BaseBusinessManager.ptrBaseRequest(context, Urls.GetRelationStyleInfoList_URL, "POPMarketingApi", "GetRelationStyleInfoList", params, callBack);
    }

    /**
     * 获取优惠券关联信息-header加密
     */
    public static void getRelationStyleInfoListV2(Context context, String params, FinalAjaxCallBack callBack) {
        FinalHttpClient.postJsonParamsAndDesEncrypt(context,Urls.GetRelationStyleInfoList_URL_V2, params,callBack);
    }

    /**
     * 获取店铺分类信息
     */
    public static void getShopCategoryList(Context context, String params, FinalAjaxCallBack callBack){
        // Switching to getShopCategoryListV2 changes only the URL constant.
        Mbs8BaseBusinessManager.ptrBaseRequest(context, Urls.GetShopCategoryList_URL, "POPMarketingApi", "GetShopCategoryList", params, callBack);
    }

    /**
     * 获取店铺分类信息-header加密
     */
    public static void getShopCategoryListV2(Context context, String params, FinalAjaxCallBack callBack){
        FinalHttpClient.postJsonParamsAndDesEncrypt(context,Urls.GetShopCategoryList_URL_V2, params,callBack);
    }

    /**
     * 获取满就减列表
     */
    public static void getGetFullPromoteList(Context context, String params, FinalAjaxCallBack callBack){
        // Starts the full-promote group, whose plain and V2 methods follow the same split by URL
        // as the coupon group.
        Mbs8BaseBusinessManager.ptrBaseRequest(context, Urls.GetFullPromoteList_URL, "POPMarketingApi", "GetFullPromoteList", params, callBack);
    }

    /**
     * 获取满就减列表--header加密
     */
    public static void getGetFullPromoteListV2(Context context, String params, FinalAjaxCallBack callBack){
        FinalHttpClient.postJsonParamsAndDesEncrypt(context,Urls.GetFullPromoteList_URL_V2, params,callBack);
    }

    /**
     * 保存满就减
     */
    public static void saveFullPromote(Context context, String params, FinalAjaxCallBack callBack){
        // params is passed on without checks, so callers must build the complete JSON.
        Mbs8BaseBusinessManager.ptrBaseRequest(context, Urls.SaveFullPromote_URL, "POPMarketingApi", "SaveFullPromote", params, callBack);
    }

    /**
     * 保存满就减--header加密
     */
    public static void saveFullPromoteV2(Context context, String params, FinalAjaxCallBack callBack){
        FinalHttpClient.postJsonParamsAndDesEncrypt(context,Urls.SaveFullPromote_URL_V2, params,callBack);
    }

    /**
     * 获取适用范围 信息
     */
    public static void getUseScopeList(Context context, String params, FinalAjaxCallBack callBack){
        // Its V2 twin posts the same params to GetUseScopeList_URL_V2.
        Mbs8BaseBusinessManager.ptrBaseRequest(context, Urls.GetUseScopeList_URL, "POPMarketingApi", "GetUseScopeList", params, callBack);
    }

    /**
     * 获取适用范围-header加密
     */
    public static void getUseScopeListV2(Context context, String params, FinalAjaxCallBack callBack){
        FinalHttpClient.postJsonParamsAndDesEncrypt(context,Urls.GetUseScopeList_URL_V2, params,callBack);
    }

    /**
     * 停用满就减
     */
    public static void stopFullPromote(Context context, String params, FinalAjaxCallBack callBack){
        // Stopping uses StopFullPromote_URL; stopFullPromoteV2 below uses StopFullPromote_URL_V2.
        Mbs8BaseBusinessManager.ptrBaseRequest(context, Urls.StopFullPromote_URL, "POPMarketingApi", "StopFullPromote", params, callBack);
    }

    /**
     * 停用满就减-header 加密
     */
    public static void stopFullPromoteV2(Context context, String params, FinalAjaxCallBack callBack){
        FinalHttpClient.postJsonParamsAndDesEncrypt(context,Urls.StopFullPromote_URL_V2, params,callBack);
    }


    /**
     * 删除满就减
     */
    public static void deleteFullPromote(Context context, String params, FinalAjaxCallBack callBack){
        // deleteFullPromoteV2 below posts the same params to DeleteFullPromote_URL_V2.
        Mbs8BaseBusinessManager.ptrBaseRequest(context, Urls.DeleteFullPromote_URL, "POPMarketingApi", "DeleteFullPromote", params, callBack);
    }

    /**
     * 删除满就减--header加密
     */
    public static void deleteFullPromoteV2(Context context, String params, FinalAjaxCallBack callBack){
        FinalHttpClient.postJsonParamsAndDesEncrypt(context,Urls.DeleteFullPromote_URL_V2, params,callBack);
    }

    /**
     * 获取分享活动
     */
    public static void getShareDefineInfo(Context context, String params, FinalAjaxCallBack callBack){
        // Last pair: share-activity info from GetShareDefineInfo_URL, or GetShareDefineInfo_URL_V2
        // in getShareDefineInfoV2.
        Mbs8BaseBusinessManager.ptrBaseRequest(context, Urls.GetShareDefineInfo_URL, "POPMarketingApi", "GetShareDefineInfo", params, callBack);
    }

    /**
     * 获取分享活动-header加密
     */
    public static void getShareDefineInfoV2(Context context, String params, FinalAjaxCallBack callBack){
        FinalHttpClient.postJsonParamsAndDesEncrypt(context,Urls.GetShareDefineInfo_URL_V2, params,callBack);
    }
}
