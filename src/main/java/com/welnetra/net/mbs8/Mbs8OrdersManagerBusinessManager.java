/*
 * Offers search, log and operate requests for work orders, each as a plain method, a V2 method
 * and, for log and operate, a Map overload. String-params methods end in
 * FinalHttpClient.postJsonParamsAndDesEncrypt, either through ptrBaseRequest or directly.
 * Map-params overloads go to postHashMapParams, and Java picks the overload from the type of
 * params.
 */
package com.welnetra.net.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;

import java.util.Map;

/**
 * 售后工单接口
 */
public class Mbs8OrdersManagerBusinessManager extends Mbs8BaseBusinessManager {

    public static void workOrderSearch(Context context, String params, FinalAjaxCallBack callBack) {
        // ptrBaseRequest drops "POPWorkOrderApi" and the method string, so this sends exactly what
        // workOrderSearchV2 sends: the same URL and params.
        ptrBaseRequest(context, Urls.WorkOrderSearch_URL, "POPWorkOrderApi", "WorkOrderSearch", params, callBack);
    }

    /**
     * 搜索售后工单--header加密
     */
    public static void workOrderSearchV2(Context context, String params, FinalAjaxCallBack callBack) {
        FinalHttpClient.postJsonParamsAndDesEncrypt(context, Urls.WorkOrderSearch_URL, params, callBack);
    }


    public static void getWorkOrderLog(Context context, String params, FinalAjaxCallBack callBack) {
        ptrBaseRequest(context, Urls.GetWorkOrderLog_URL, "POPWorkOrderApi", "GetWorkOrderLog", params, callBack);
    }

    /**
     * 获取工单详情--header加密
     */
    public static void getWorkOrderLogV2(Context context, String params, FinalAjaxCallBack callBack) {
        FinalHttpClient.postJsonParamsAndDesEncrypt(context, Urls.GetWorkOrderLog_URL, params, callBack);
    }

    /**
     * Overload for a Map: params goes to postHashMapParams instead of being sent as a JSON string,
     * to the same GetWorkOrderLog_URL.
     */
    public static void getWorkOrderLog(Context context, Map<String, String> params, FinalAjaxCallBack callBack) {
        FinalHttpClient.postHashMapParams(context, Urls.GetWorkOrderLog_URL, params, callBack);
    }

    /**
     * Like the search and log pairs, this and operateWorkOrderV2 both post params to
     * OperateWorkOrder_URL through the same encrypting call.
     */
    public static void operateWorkOrder(Context context, String params, FinalAjaxCallBack callBack) {
        ptrBaseRequest(context, Urls.OperateWorkOrder_URL, "POPWorkOrderApi", "OperateWorkOrder", params, callBack);
    }

    /**
     * 提交售后申请 添加、编辑 -header 加密
     */
    public static void operateWorkOrderV2(Context context, String params, FinalAjaxCallBack callBack) {
        FinalHttpClient.postJsonParamsAndDesEncrypt(context, Urls.OperateWorkOrder_URL, params, callBack);
    }

    /**
     * 提交售后申请 添加、编辑
     */
    public static void operateWorkOrder(Context context, Map<String, String> params, FinalAjaxCallBack callBack) {
        FinalHttpClient.postHashMapParams(context, Urls.OperateWorkOrder_URL, params, callBack);
    }
}
