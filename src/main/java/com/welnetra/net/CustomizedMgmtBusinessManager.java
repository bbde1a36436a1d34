/*
 * Requests for customized products: configuration, order payment and submission, addresses,
 * districts, pickup shops, image upload and saved body data. Each is routed through the inherited
 * baseRequest or baseUpload with a URL, a service name and an operation name. The inherited
 * helpers take arguments in the order context, url, service, operation, payload, callback, so the
 * JSON comes after the names here. Service names mix Urls constants with the literal
 * "APPSPOrderApi".
 */
package com.welnetra.net;

import android.content.Context;

import com.welnetra.net.mbs8.Mbs8BaseBusinessManager;

import java.util.List;

/**
 * Adds no state or instance methods; every member is a static wrapper over the inherited helpers.
 */
public class CustomizedMgmtBusinessManager extends Mbs8BaseBusinessManager {

    /**
     * 获取产品的定制配置
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void getStyleCustomizedConfig(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // The product service comes from Urls while the operation name is a literal, as in every
        // method here.
        baseRequest(context, Urls.GetStyleCustomizedConfig_Url, Urls.APPSPProductApi, "GetStyleCustomizedConfig", json, finalAjaxCallBack);
    }

    /**
     * 获取“我的定制”中的“待取件”详情
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void getCustomizedOrderPaymentInfo(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // The order service name is a literal here, shared with submitCustomizedOrder.
        baseRequest(context, Urls.GetCustomizedOrderPayment_Url, "APPSPOrderApi", "GetCustomizedOrderPayment", json, finalAjaxCallBack);
    }

    /**
     * 定制收货地址填写完成后，选择“是否到店自取”后提交定制，提交广告定制产品列表
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void submitCustomizedOrder(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        baseRequest(context, Urls.CustomizedOrderSubmit_Url, "APPSPOrderApi", "CustomizedOrderSubmit", json, finalAjaxCallBack);
    }

    /**
     * 会员获取默认的收货地址信息
     */
    public static void getDefaultCustAddr(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // Member service from Urls.APPMemberApi, also used by the district, upload and body-data
        // calls.
        baseRequest(context, Urls.GetDefaultCustAddr_Url, Urls.APPMemberApi, "GetDefaultCustAddr", json, finalAjaxCallBack);
    }

    /**
     * 国内区域配送信息缓存
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void getCustomizedDistrict(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        baseRequest(context, Urls.GetCustomizedDistrict_Url, Urls.APPMemberApi, "GetCustomizedDistrict", json, finalAjaxCallBack);
    }

    /**
     * 查询网店对应的所有线下可提货门店数据
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void getOffLineShopByOnlineShopCode(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        baseRequest(context, Urls.GetOffLineShopByOnlineShopCode_Url, Urls.APPSPProductApi, "GetOffLineShopByOnlineShopCode", json, finalAjaxCallBack);
    }

    /**
     * 上传图片
     *
     * @param context
     * @param list
     * @param finalAjaxCallBack
     */
    public static void uploadCustomizedImage(Context context, List<String> list, FinalAjaxCallBack finalAjaxCallBack) {
       // The list goes to baseUpload as given instead of being turned into a JSON body.
       baseUpload(context, Urls.UploadCustomizedImage_Url, Urls.APPMemberApi, "UploadCustomizedImage", list, finalAjaxCallBack);
    }

    /**
     * 会员已保存的个人身材数据列表
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void getCustomerBodyDataList(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        baseRequest(context, Urls.GetCustomerBodyDataList_Url, Urls.APPMemberApi, "GetCustomerBodyDataList", json, finalAjaxCallBack);

    }
    
    /**
     * 修改保存的身材数据名称
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void getCustomerBodyDataName(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // Despite the get prefix, this sends the UpdateCustomerBodyDataName operation.
        baseRequest(context, Urls.UpdateCustomerBodyDataName_Url, Urls.APPMemberApi, "UpdateCustomerBodyDataName", json, finalAjaxCallBack);

    }

    /**
     * 根据身材编号删除已保存的身材
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void getDeleteCustomerBodyData(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // The operation string is sent exactly as spelled, so it has to stay identical to the
        // server's name.
        baseRequest(context, Urls.DeletetCustomerBodyData_Url, Urls.APPMemberApi, "DeletetCustomerBodyData", json, finalAjaxCallBack);
    }
}
