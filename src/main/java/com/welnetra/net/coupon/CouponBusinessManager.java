/*
 * Sends one coupon product-list request through the baseRequest inherited from
 * BaseBusinessManager, passing URL, API name, method name and params; the reply goes only to
 * callBack.
 */
package com.welnetra.net.coupon;

import android.content.Context;

import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;

public class CouponBusinessManager extends BaseBusinessManager {

    /**
     * 优惠券 添加商品API
     */
    public static void getCouponProductList(Context context, String params, FinalAjaxCallBack callBack){
        baseRequest(context, Urls.GetPrmLimitStyleList_url, Urls.APPMemberApi, Urls.GetPrmLimitStyleList_method, params, callBack);
    }
}
