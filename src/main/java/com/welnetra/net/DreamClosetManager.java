/*
 * Sends the requests behind a set of tag features. Three methods post the caller's JSON string
 * through FinalHttpClient.postJsonAPI7, signed with the spapiuser and spapipwd strings under
 * Urls.MemberMobileApi, each with its own URL and method name. SearchProduct instead issues a GET
 * through FinalHttpClient.getJson. Each method only starts the call, and results arrive on the
 * given callback.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

import java.util.Map;

public class DreamClosetManager {
	
	/**
	 * 是否显示我的最爱
	 * @param context
	 * @param jsonParams
	 * @param callBack
	 */
	public static void getIsShowCusTag(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.IsShowCusTag_url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.IsShowCusTag_method, callBack);
	}
	
	/**
	 * 获取梦想衣橱标签
	 * @param context
	 * @param jsonParams
	 * @param callBack
	 */
	public static void getDreamClosetTag(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.GetCusTag_url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.GetCusTag_method, callBack);
	}
	
	/**
	 * 标签喜好
	 * @param context
	 * @param jsonParams
	 * @param callBack
	 */
	public static void addTagAction(Context context, String jsonParams, FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, Urls.AddTagAction_url, jsonParams, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.MemberMobileApi, Urls.AddTagAction_method, callBack);
	}
	
	/**
	 * 模糊查询商品名称、商品id
	 * @param context
	 * @param params
	 * @param callBack
	 */
	public static void SearchProduct(Context context, Map<String, String> params, FinalAjaxCallBack callBack){
		// getJson writes ordersource and overseatype entries into params before building the
		// query, so the caller's map is changed and must be mutable.
		FinalHttpClient.getJson(context, Urls.SEARCHAPI, params, callBack);
	}
	
}
