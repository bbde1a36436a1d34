/*
 * Sends each business-adviser report request as a JSON POST. Each one pairs a Define endpoint URL
 * with the API user and password read from string resources, a service name and a method name, and
 * passes params through unchanged. The caller's callback receives the response. Every request
 * except GetShopStockList goes through FinalHttpClient.postJsonAPI7; GetShopStockList uses
 * HttpUtils.BAVpostJsonAPI, which signs the request itself.
 */
package com.belrotec.businessadviser.net;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.belrotec.R;

/**
 * 数据请求层
 *
 */
public class BusinessAdviserManager {
	
	 
	/**
	 * 获取主页需要的城市和地址
	 *
	 * @param context
	 * @param params
	 * @param callBack
	 */
	public static void GetBAVMainAddress(Context context, String params,
                                         FinalAjaxCallBack callBack) {
		// Only this request names the POPTradeApi service and ShopIndex method instead of
		// Define.AppNewBAVApi and Define.SALESDATA.
		FinalHttpClient.postJsonAPI7(context, Define.BAV_MAIN_ADDRESS_DATA,
				params, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),
				"POPTradeApi", "ShopIndex", callBack);
	}

	/**
	 * 获取销售表总数据
	 *
	 * @param context
	 * @param params
	 * @param callBack
	 */
	public static void GetSaleFormList(Context context, String params,
                                       FinalAjaxCallBack callBack) {
		// This and every later request send Define.SALESDATA as the method name whatever the URL,
		// so the URL and params are what differ between them.
		FinalHttpClient.postJsonAPI7(context, Define.BAV_SALES_DATA, params,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Define.AppNewBAVApi, 
				  Define.SALESDATA, callBack);
	}
 
	
 
	/**
	 * 获取会员销售数据
	 *
	 * @param context
	 * @param params
	 * @param callBack
	 */
	public static void GetMemberSaleFormList(Context context, String params,
                                             FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Define.BAV_MEMBER_DATE, params,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Define.AppNewBAVApi, 
				Define.SALESDATA, callBack);
	}

	/**
	 * 排行表数据
	 *
	 * @param context
	 * @param params
	 * @param callBack
	 */
	public static void GetRankingSaleFormList(Context context, String params,
                                              FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Define.BAV_RANKING_SALE, params,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Define.AppNewBAVApi, 
				Define.SALESDATA, callBack);
	}

	/**
	 * 退货表数据
	 *
	 * @param context
	 * @param params
	 * @param callBack
	 */
	public static void GetReturnFormList(Context context, String params,
                                         FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Define.BAV_RETURN_GOODS, params,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Define.AppNewBAVApi, 
				Define.SALESDATA, callBack);
	}

	/**
	 * 店铺库存数据
	 *
	 * @param context
	 * @param params
	 * @param callBack
	 */
	public static void GetShopStockList(Context context, String params,
                                        FinalAjaxCallBack callBack) {
		// BAVpostJsonAPI builds its own signed headers and sends nothing, with no callback, if
		// signing returns null. Its parameter type is AjaxCallBack<String>, so FinalAjaxCallBack
		// has to be one for this call to compile.
		HttpUtils.BAVpostJsonAPI(context, Define.BAV_STOCK_GOODS, params,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Define.AppNewBAVApi, 
				Define.SALESDATA, callBack);
	}

	/**
	 * 营销中心列表
	 *
	 * @param context
	 * @param params
	 * @param callBack
	 */
	public static void GetMarketFormBean(Context context, String params,
                                         FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Define.BAV_SHOP_SALE_FORM,
				params, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Define.AppNewBAVApi, 
				Define.SALESDATA, callBack);
	}

	/**
	 * 销售表详情以及订单量详情
	 *
	 * @param context
	 * @param params
	 * @param callBack
	 */
	public static void GetOrderDetailsList(Context context, String params,
                                           FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context,
				Define.BAV_SHOP_SALE_ORDER_DETAILS, params,
				context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Define.AppNewBAVApi, 
				Define.SALESDATA, callBack);
	}

	/**
	 * 商品销售额展示
	 *
	 * @param context
	 * @param params
	 * @param callBack
	 */
	public static void GetShopDetailsmBean(Context context, String params,
                                           FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Define.BAV_SHOP_SALE_DETAILS,
				params, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Define.AppNewBAVApi, 
				Define.SALESDATA, callBack);
	}

}
