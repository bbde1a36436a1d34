/*
 * Starts card coupon requests through FinalHttpClient.postJsonAPI7 with the spapiuser and spapipwd
 * credentials. The first two methods let the caller pick url, method and auth, where auth is the
 * API name fed into the signature. getCardCoupon fixes these to its Urls constants under
 * Urls.APPMemberApi.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

public class GetCardCouponManager {
	public static void getCardCouponStatus(Context context, String url, String method, String auth, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), auth, method, callBack);
	}
	
	public static void getCardCouponList(Context context, String url, String method, String auth, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), auth, method, callBack);
	}
	
	public static void getCardCoupon(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.GetCardCoupon_url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.GetCardCoupon_method, callBack);
	}
}
