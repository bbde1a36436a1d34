/*
 * Sends order requests: each of the four methods posts the caller's JSON string through
 * FinalHttpClient.postJsonAPI7 to the literal APPSPOrderApi name with the R.string.spapiuser and
 * R.string.spapipwd resource strings. The methods differ only in URL field and method name.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

public class MakeOrderManager extends BaseBusinessManager {

	/**
	 * Paired with orderDetailRequest: the list request uses CustomizedOrderList and the detail
	 * request uses CustomizedOrderDetail, both with a caller-built body.
	 */
	public static void orderListDataRequest(final Context context, String data,final FinalAjaxCallBack callback) {

		FinalHttpClient.postJsonAPI7(context, Urls.CustomizedOrderList_Url, data,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				"APPSPOrderApi", "CustomizedOrderList", callback);
	}

	public static void orderDetailRequest(final Context context, String data,final FinalAjaxCallBack callback) {

		FinalHttpClient.postJsonAPI7(context, Urls.CustomizedOrderDetail_Url, data,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				"APPSPOrderApi", "CustomizedOrderDetail", callback);
	}

	public static void cancelOrder(final Context context, String data, FinalAjaxCallBack listener) {
		FinalHttpClient.postJsonAPI7(context, Urls.CancelCustomizedOrder_Url, data,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				"APPSPOrderApi", "CancelCustomizedOrder", listener);
	}

	/**
	 * Despite its name, this calls the GetRealOrderDetail method on Urls.GetRealOrderDetail_Url.
	 */
	public static void logisticsTracking(final Context context, String data,final FinalAjaxCallBack callback) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetRealOrderDetail_Url, data,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
		"APPSPOrderApi", "GetRealOrderDetail", callback);
	}
}
