/*
 * Static request builders for the cashier screen. Each one puts its arguments into a fastjson
 * object and posts it through FinalHttpClient.postJsonAPI7. The post also carries the spapiuser
 * and spapipwd string resources, an API name and a method name, and hands the reply to the
 * caller's callback. Nothing is kept between calls.
 */
package com.belrotec.activity.order;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;

public class CashierManager {

    /**
     * 获取订单消息
     */
    public static void getOrderMsg(Context context, String Url, String method, String ordercode, String cusCode, String EncryptCusCode, FinalAjaxCallBack ajaxCallBack) {
        // The body carries the order code and both customer codes; the API name is always
        // Urls.OrderDetailApi, with the caller choosing the URL and method.
        JSONObject object = new JSONObject();
        object.put("ordercode", ordercode);
        object.put("cuscode", cusCode);
        object.put("EncryptCusCode", EncryptCusCode);

        FinalHttpClient.postJsonAPI7(context,Url, object.toJSONString(),
                context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.OrderDetailApi,method, ajaxCallBack);

    }

    /**
     * 预售 订单信息
     */
    public static void getOrderMsgPresale(Context context, String Url, String method, String process, String orderCode, String userid, String encryptCusCode, FinalAjaxCallBack ajaxCallBack) {
        // userid and encryptCusCode are accepted but not put in the body; only ordercode and
        // process are sent.
        JSONObject object = new JSONObject();
        object.put("ordercode", orderCode);
        object.put("process", process);
        FinalHttpClient.postJsonAPI7(context,Url,  object.toJSONString(),
                context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.OrderDetailApi, method, ajaxCallBack);
    }

    public static void alipayrefreshTokenThread(Context context, String userid, FinalAjaxCallBack ajaxCallBack) {
        // URL, API name and method are all fixed here; only the user id varies.
        JSONObject object = new JSONObject();
        object.put("userid", userid);
        FinalHttpClient.postJsonAPI7(context,Urls.ALIPAYURL, object.toJSONString(),
                context.getResources().getString(R.string.spapiuser), context.getResources().getString(R.string.spapipwd),Urls.AlipayAppApi,Urls.Alipay_RefushToken, ajaxCallBack);
    }

    public static void cancelCustomPayTips(Context context, String url, String method, String orderCode, FinalAjaxCallBack ajaxCallBack) {
        // The body key is "orderCode" in camel case, unlike the lower-case "ordercode" used by the
        // order-message requests. The API name is the literal "APPSPOrderApi".
        JSONObject object = new JSONObject();
        object.put("orderCode", orderCode);
        FinalHttpClient.postJsonAPI7(context,url, object.toJSONString(),
                context.getResources().getString(R.string.spapiuser), context.getResources().getString(R.string.spapipwd),"APPSPOrderApi", method, ajaxCallBack);
    }
}
