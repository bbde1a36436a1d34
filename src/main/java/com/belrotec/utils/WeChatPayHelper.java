package com.belrotec.utils;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Starts a WeChat payment from the server's pay order (errcode "0"): keeps its transaction code,
 * order code and request id, which the payment result screen uses to ask the server for the
 * status. No messenger app is present in this build, so the payment is not handed on and stays
 * unpaid.
 */
public class WeChatPayHelper {

    public static String transcode = "";
    public static String ordercode = "";
    public static String requestid = "";

    public WeChatPayHelper(Context context, JSONObject payOrder) {
        JSONObject data = payOrder.optJSONObject("data");
        JSONObject o = data != null ? data : payOrder;
        transcode = o.optString("transcode", payOrder.optString("transcode"));
        ordercode = o.optString("ordercode", payOrder.optString("ordercode"));
        requestid = o.optString("requestid", payOrder.optString("requestid"));
        Tools.ablishDialog();
        Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
    }
}
