/*
 * Pre-sale calls that forward the caller's JSON to cart and order endpoints and hand the callback
 * straight through, without parsing. The advertisement lookup goes through the base class's
 * baseRequest. Every other call uses FinalHttpClient.postJsonAPI7 with the credential pair from
 * resources.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

public class PreSaleBusinessManager extends BaseBusinessManager {

	/**
	 * baseRequest takes URL, API group, method name and then JSON, an order that differs from
	 * postJsonAPI7. The credentials are not passed here. It posts the GetAdById method of the CMS
	 * group to the getCutActivityDetail URL.
	 */
	public static void GetCusAdvertisement(Context context, String jsonstr, FinalAjaxCallBack callBack) {
		baseRequest(context, 
					Urls.getCutActivityDetail, 
					Urls.CmsApi, 
					Urls.GetAdById, 
					jsonstr, 
					callBack);
	}
	
	
	/**
	 * 预定商品加入购物车
	 * @param context
	 * @param jsonstr 参数
	 * @param callBack
	 */
	public static void AddPreSaleToCart(final Context context,String jsonstr, FinalAjaxCallBack callBack) {
		// This is the only call in this class that targets the cart API group; the calls below use
		// "APPSPOrderApi".
		FinalHttpClient.postJsonAPI7(context, Urls.AddPreSaleToCartUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPSPCartApi,
				"AddPreSaleToCart", callBack);
	}
	
	/**
	 * 预定下单(预下单阶段)
	 * @param context
	 * @param jsonstr 参数	
	 * @param callBack
	 */
	public static void GetPreSaleOrderPayment(final Context context,String jsonstr, FinalAjaxCallBack callBack) {
		// The pre-order step; each server method name below matches its Java method name.
		FinalHttpClient.postJsonAPI7(context, Urls.GetPreSaleOrderPaymentUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "APPSPOrderApi",
				"GetPreSaleOrderPayment", callBack);
	}

	
	
	/**
	 * 预定下单提交
	 * @param context
	 * @param jsonstr 
	 * @param callBack
	 */
	public static void PreSaleOrderSubmit(Context context, String jsonstr,FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.PreSaleOrderSubmitUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "APPSPOrderApi",
				"PreSaleOrderSubmit", callBack);
	}
	
	
	
	/**
	 * 预定订单列表
	 * @param context
	 * @param jsonstr	
	 * @param callBack
	 * 
	 */
	public static void PreSaleOrderList(Context context,String jsonstr, FinalAjaxCallBack callBack) {

		// This list call uses the same order group and credentials as the submit and detail calls.
		FinalHttpClient.postJsonAPI7(context, Urls.PreSaleOrderListUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "APPSPOrderApi",
				"PreSaleOrderList", callBack);
	}
	

	/**
	 *订单详情
	 * @param context
	 * @param jsonstr
	 * @param callBack
	 */
	public static void PreSaleOrderDetail(Context context,String jsonstr, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.PreSaleOrderDetailUrl,
				jsonstr, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "APPSPOrderApi",
				"PreSaleOrderDetail", callBack);
	}
	
}
