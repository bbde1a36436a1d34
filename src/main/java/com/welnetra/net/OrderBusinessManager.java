/*
 * Static order calls that each post the caller's JSON through FinalHttpClient.postJsonAPI7 with
 * the resource credential pair and hand the caller's callback straight through. Nothing here
 * parses results.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

/**
 * 订单的业务层
 * 
 */
public class OrderBusinessManager extends BaseBusinessManager {

	/**
	 * 预下单接口
	 * @param context
	 * @param jsonstr
	 * @param callBack
	 */
	public static void GetMoblieOrderPaymentData(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		// Both the group and method names come from Urls constants, not literals.
		FinalHttpClient.postJsonAPI7(context, Urls.GetMoblieOrderPaymentData,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.OrderDetailApi,
				Urls.OrderDetailMethod, callBack);
	}
	

	/**
	  * 提交订单   
	 * @param jsonstr 订单详情
	 * @param callBack
	 */
	public static void OrderSubmit(final Context context,String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.OrderSubmit, jsonstr,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "APPSPOrderApi",
				"OrderSubmit", callBack);
	}
	
	/**
	  *  订单修改地址   
	* @param jsonstr 订单详情
	* @param callBack
	*/
	public static void syncOrderAddress(final Context context,String jsonstr, FinalAjaxCallBack callBack) {
		// Uses the order API group with the method name from Urls.SaveCusaddressMethod.
		FinalHttpClient.postJsonAPI7(context, Urls.SaveCusaddress, jsonstr,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "APPSPOrderApi",
				Urls.SaveCusaddressMethod, callBack);
	}
	
	/**
	 * VerifyIDCard
	 * 验证身份证
	 * @param context
	 * @param jsonstr
	 * @param callBack
	 */
	public static void authenUserIdcard(final Context context,String jsonstr, FinalAjaxCallBack callBack) {
		// The server method is "VerifyIDCard", not the Java method name.
		FinalHttpClient.postJsonAPI7(context, Urls.VerifyIDCard, jsonstr,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "APPSPOrderApi",
				"VerifyIDCard", callBack);
	}
	
	
}
