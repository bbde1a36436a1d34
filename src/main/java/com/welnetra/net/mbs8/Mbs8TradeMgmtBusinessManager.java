/*
 * Wraps the seller-side trade calls (order search and detail, delivery, after-sale returns,
 * comment replies, shop index and assessment) as static one-line helpers that forward to the
 * request functions of the base manager or to FinalHttpClient. Most operations come as a pair of
 * overloads: a Map variant that hands only the endpoint URL and the map to
 * FinalHttpClient.postHashMapParams, and a String variant that sends a JSON body through
 * ptrBaseRequest with the API name "POPTradeApi" and an operation name. The class declares no
 * fields, so each call is independent and its result arrives only through the supplied
 * FinalAjaxCallBack. The address helper uses baseRequest with names taken from Urls, and the
 * image-deletion helper uses Urls.POPProductApi instead of "POPTradeApi".
 */
package com.welnetra.net.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;

import java.util.Map;

/**
 * 卖家中心商品级别的业务管理类
 * 选择地址
 *
 */
public class Mbs8TradeMgmtBusinessManager extends Mbs8BaseBusinessManager {
//    地址选择的设置默认地址
    public static void SetDefaultAddress(Context context, String requestparams, FinalAjaxCallBack callBack) {
        // The caller's requestparams string is passed on unchanged as the body, while the URL, API
        // name and method name all come from Urls constants, so retargeting this call means
        // editing Urls rather than this method.
        baseRequest(context, Urls.SetDefaultCustAddr_url, Urls.MemberMobileApi, Urls.SetDefaultCustAddr_method, requestparams, callBack);
    }
//    商品评论回复
    public static void getReplyCusComment(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        // The Map overload sends only the URL and the caller's key/value pairs; unlike the String
        // overload it passes no API or operation name along.
        FinalHttpClient.postHashMapParams(context,Urls.ReplyCusCommentUrl,map,finalAjaxCallBack);
    };
    public static void getReplyCusComment(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // This uses the same URL as the Map overload plus the literals "POPTradeApi" and
        // "ReplyCusComment", so callers pick an overload by whether they hold a map or an already
        // serialized JSON string. This class does not declare ptrBaseRequest, so the
        // class-qualified call reaches the inherited static and behaves like an unqualified one.
        Mbs8TradeMgmtBusinessManager.ptrBaseRequest(context, Urls.ReplyCusCommentUrl,"POPTradeApi","ReplyCusComment",json,finalAjaxCallBack);
    }

    public static void getOrderCommentSearch(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.OrderCommentSearchUrl,map,finalAjaxCallBack);
    }
    public static void getOrderCommentSearch(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
       // The operation literal here and in the sibling JSON helpers must match the server-side
       // operation name exactly; it is the only thing, besides the URL, that distinguishes these
       // calls from one another.
       Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.OrderCommentSearchUrl,"POPTradeApi","OrderCommentSearch",json,finalAjaxCallBack);
    }
//售后首页搜索
    public static void getSearchTransfer(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.SearchTransferUrl,map,finalAjaxCallBack);
    }
    public static void getSearchTransfer(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // The after-sale home search uses the same two-overload shape; SearchTransferUrl is shared
        // by both variants.
        Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.SearchTransferUrl,"POPTradeApi","SearchTransfer",json,finalAjaxCallBack);
    }
    //订单配置地址
    public static void getUpdateDelivery(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.UpdateDeliveryUrl,map,finalAjaxCallBack);
    };
    public static void getUpdateDelivery(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // Both delivery-address overloads post to UpdateDeliveryUrl, and the JSON one tags the
        // request as "UpdateDelivery".
        Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.UpdateDeliveryUrl,"POPTradeApi","UpdateDelivery",json,finalAjaxCallBack);
    }
    //订单取消配送
    public static void getCancelDelivery(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.CancelDeliveryUrl,map,finalAjaxCallBack);
    };
    public static void getCancelDelivery(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // Cancelling delivery has its own URL and operation name; nothing here ties it to an
        // earlier UpdateDelivery or OrderDelivery call, so any ordering is left to the caller.
        Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.CancelDeliveryUrl,"POPTradeApi","CancelDelivery",json,finalAjaxCallBack);
    }
    //发货货配送
    public static void getOrderDelivery(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.OrderDeliveryUrl,map,finalAjaxCallBack);
    }
    public static void getOrderDelivery(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
       // The shipping call sends the caller's JSON unchanged under the operation name
       // "OrderDelivery".
       Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.OrderDeliveryUrl,"POPTradeApi","OrderDelivery",json,finalAjaxCallBack);
    }
    //首页查询
    public static void getShopIndex(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.ShopIndexV2Url,map,finalAjaxCallBack);
    }
    public static void getShopIndex(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
       // The endpoint field is ShopIndexV2Url while the operation literal is plain "ShopIndex", so
       // changing the endpoint version does not change the operation name sent here.
       Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.ShopIndexV2Url,"POPTradeApi","ShopIndex",json,finalAjaxCallBack);
    }
    //订单搜索
    public static void getOrderSearch(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.OrderSearchUrl,map,finalAjaxCallBack);
    }
    public static void getOrderSearch(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
       // Order search passes the JSON as given; any paging or filter fields must already be in the
       // string the caller builds.
       Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.OrderSearchUrl,"POPTradeApi","OrderSearch",json,finalAjaxCallBack);
    }
    //订单详情
    public static void getOrderDetail(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.OrderDetailUrl,map,finalAjaxCallBack);
    }
    public static void getOrderDetail(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
       // Order detail pairs OrderDetailUrl with the literal "OrderDetail".
       Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.OrderDetailUrl,"POPTradeApi","OrderDetail",json,finalAjaxCallBack);
    }
    //    售后详情
    public static void getGetReturnDetail(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.GetReturnDetailUrl,map,finalAjaxCallBack);
    }
    public static void getGetReturnDetail(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
       // The method name repeats "Get" because the operation itself is called "GetReturnDetail".
       Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.GetReturnDetailUrl,"POPTradeApi","GetReturnDetail",json,finalAjaxCallBack);
    }
    //同意退款
    public static void getReturnCommit(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.ReturnCommitUrl,map,finalAjaxCallBack);
    }
    public static void getReturnCommit(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
       // Approving and rejecting a refund use separate URLs and operation names; neither helper
       // checks whether the other has already been sent.
       Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.ReturnCommitUrl,"POPTradeApi","ReturnCommit",json,finalAjaxCallBack);
    }
    //拒绝
    public static void getReturnReject(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.ReturnRejectUrl,map,finalAjaxCallBack);
    }
    public static void getReturnReject(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
       // Rejection goes to ReturnRejectUrl with the operation name "ReturnReject".
       Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.ReturnRejectUrl,"POPTradeApi","ReturnReject",json,finalAjaxCallBack);
    }
    //物流信息
    public static void getOrderRoute(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.OrderRouteUrl,map,finalAjaxCallBack);
    }
    public static void getOrderRoute(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
       // Logistics tracking sends "OrderRoute" to OrderRouteUrl.
       Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.OrderRouteUrl,"POPTradeApi","OrderRoute",json,finalAjaxCallBack);
    }
    //订单提醒
    public static void getOrderRemind(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.OrderRemindUrl,map,finalAjaxCallBack);
    }
    public static void getOrderRemind(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // The order reminder follows the same JSON pattern with "OrderRemind".
        Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.OrderRemindUrl,"POPTradeApi","OrderRemind",json,finalAjaxCallBack);
    }
    //取消订单
    public static void getCancelOrder(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.CancelOrderUrl,map,finalAjaxCallBack);
    }
    public static void getCancelOrder(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
       // Order cancellation sends "CancelOrder" to CancelOrderUrl.
       Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.CancelOrderUrl,"POPTradeApi","CancelOrder",json,finalAjaxCallBack);
    }
    //店铺考核信息
    public static void getShopAssessment(Context context, Map<String, String> map, FinalAjaxCallBack finalAjaxCallBack) {
        FinalHttpClient.postHashMapParams(context,Urls.ShopAssessmentUrl,map,finalAjaxCallBack);
    }
    public static void getShopAssessment(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // Shop assessment sends "ShopAssessment" to ShopAssessmentUrl.
        Mbs8TradeMgmtBusinessManager. ptrBaseRequest(context, Urls.ShopAssessmentUrl,"POPTradeApi","ShopAssessment",json,finalAjaxCallBack);
    }


    //Delete图片
    public static void getDeleteImage(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // Unlike every other JSON helper in this class, this one takes its API name from
        // Urls.POPProductApi rather than the "POPTradeApi" literal, and it has no Map overload.
        Mbs8TradeMgmtBusinessManager.ptrBaseRequest(context, Urls.DeleteImageUrl,Urls.POPProductApi,"DeleteImage",json,finalAjaxCallBack);
    }
}
