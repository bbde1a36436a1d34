/*
 * Reads a pay order JSON, stores its transaction code, order code and request id in static fields,
 * builds a WeChat PayReq from the same object and sends it through a WeChat API created for the
 * request's app id. All work happens in the constructor.
 */
package com.belrotec.utils;

import android.content.Context;

import com.belrotec.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Starts a WeChat payment from the server's pay order (errcode "0"): keeps its transaction code,
 * order code and request id, which the payment result screen uses to ask the server for the
 * status, and hands the pay request to WeChat, which answers the app's WXPayEntryActivity.
 */
public class WeChatPayHelper {

    /**
     * These static fields are overwritten by every new helper, so only the latest order's values
     * are kept.
     */
    public static String transcode = "";
    public static String ordercode = "";
    public static String requestid = "";

    public WeChatPayHelper(Context context, JSONObject payOrder) {
        JSONObject data = payOrder.optJSONObject("data");
        // Fields come from the nested "data" object when it exists, otherwise from the top level.
        JSONObject o = data != null ? data : payOrder;
        // When the chosen object lacks a key, the top-level value is used, and the result is "" if
        // both lack it.
        transcode = o.optString("transcode", payOrder.optString("transcode"));
        ordercode = o.optString("ordercode", payOrder.optString("ordercode"));
        requestid = o.optString("requestid", payOrder.optString("requestid"));
        PayReq req = new PayReq();
        // A missing appid falls back to the APP_ID string resource.
        req.appId = o.optString("appid", context.getString(R.string.APP_ID));
        req.partnerId = o.optString("partnerid");
        req.prepayId = o.optString("prepayid");
        req.packageValue = o.optString("package");
        req.nonceStr = o.optString("noncestr");
        req.timeStamp = o.optString("timestamp");
        req.sign = o.optString("sign");
        Tools.ablishDialog();
        // The API is created with the same app id that the request carries.
        WXAPIFactory.createWXAPI(context, req.appId).sendReq(req);
    }
}
