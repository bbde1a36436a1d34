/*
 * Posts coupon requests, the unavailable-coupon list and coupon activation, to the OrderDetailApi
 * service with resource credentials, handing the FinalAjaxCallBack straight to
 * FinalHttpClient.postJsonAPI7.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

public class CouponManager {


    /**
     * 获取失效优惠券列表接口
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void getDisableCoupon(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // URL and operation name both come from Urls; no reply checking happens here.
        FinalHttpClient.postJsonAPI7(context, Urls.UnavailLqList_url, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.OrderDetailApi, Urls.UnavailLqList_method, finalAjaxCallBack);
    }

    /**
     * 充值优惠券
     *
     * @param context
     * @param json
     * @param finalAjaxCallBack
     */
    public static void ToActivateCoupon(Context context, String json, FinalAjaxCallBack finalAjaxCallBack) {
        // Uses the V2 operation constant from Urls paired with its own URL constant.
        FinalHttpClient.postJsonAPI7(context, Urls.UseCouponDisV2_url, json, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.OrderDetailApi, Urls.UseCouponDisV2_method, finalAjaxCallBack);
    }
}
