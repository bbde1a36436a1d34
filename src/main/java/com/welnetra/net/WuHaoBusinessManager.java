/*
 * Holds thin request methods for the endpoints named in Urls. Each method makes one
 * FinalHttpClient.postJsonAPI7 call and returns. That call carries the context, a URL, the params
 * string (null for GetShopCusList), the spapiuser and spapipwd string resources, an API name and a
 * method name. The response reaches the caller only through the FinalAjaxCallBack. Nothing is
 * parsed or stored between calls.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

/**
 * Extends BaseBusinessManager but uses none of its helpers here; every call goes straight to
 * FinalHttpClient.
 */
public class WuHaoBusinessManager extends BaseBusinessManager {

	// The request body is not sent; params is ignored.
	public static void GetShopCusList(Context context, String params,
			FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetShopCusListUrl, null,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPSPProductApi,
				"GetShopCusList", callBack);
	}

	/**
	 * 客户地址接口
	 */
	public static void GetCustAddrList(Context context, String params,
			FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetCustAddrListUrl, params,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPMemberApi,
				"GetCustAddrList", callBack);
	}

	/**
	 * Pairs Urls.GetGrownUrl with the Urls.DreamPlan_IsHaveAgreeShare_method constant as the
	 * method name, where most methods here pass a literal.
	 */
	public static void GetRusultData(Context context, String params,
			FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetGrownUrl, params,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPMemberApi,
				Urls.DreamPlan_IsHaveAgreeShare_method, callBack);
	}

	public static void GetBarcode(Context context, String params,
			FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetBarcodeUrl, params,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPSPProductApi,
				"GetBarcode", callBack);
	}

	public static void GetGiftGain(Context context, String params,
			FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetBarcodeUrl, params,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPSPProductApi,
				"GetBarcode", callBack);
	}

	public static void CopyCartGroupData(Context context, String params,
			FinalAjaxCallBack callBack) {
		// Goes to the cart API, Urls.APPSPCartApi, rather than the member or product API.
		FinalHttpClient.postJsonAPI7(context, Urls.CopyCartGroupUrl, params,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPSPCartApi,
				"CopyCartGroup", callBack);
	}

	/**
	 * 设置默认地址
	 */
	public static void SetDefaultCustAddr(Context context, String params,
			FinalAjaxCallBack callBack) {
		// Shares APPMemberApi with GetCustAddrList and DeleteCustAddr; only the URL and the method
		// name differ.
		FinalHttpClient.postJsonAPI7(context, Urls.SetDefaultCustAddrUrl,
				params, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPMemberApi,
				"SetDefaultCustAddr", callBack);
	}

	/**
	 * 删除地址
	 */
	public static void DeleteCustAddr(Context context, String params,
			FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.DeleteCustAddrUrl, params,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPMemberApi,
				"DeleteCustAddr", callBack);
	}

	/**
	 * 款式详情
	 */
	public static void AppStyleDetails(Context context, String params,
			FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.AppStyleDetailsUrls, params,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPSPProductApi,
				"AppStyleDetails", callBack);
	}

	/**
	 * 折扣活动分享
	 */
	public static void AddPromote(Context context, String params,
			FinalAjaxCallBack callBack) {
		// Both the API name and the method name come from Urls constants, APPSPPromoteApi and
		// AddPromote.
		FinalHttpClient.postJsonAPI7(context, Urls.AddPromoteData, params,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPSPPromoteApi,
				Urls.AddPromote, callBack);
	}

	/**
	 * 加入购物车
	 */
	public static void AddToCart(Context context, String params,
			FinalAjaxCallBack callBack) {
		// Uses the constant Urls.SpCartApiKey as the API name, not the Urls.APPSPCartApi named in
		// CopyCartGroupData, with Urls.AddToCart_Method as the method.
		FinalHttpClient.postJsonAPI7(context, Urls.AddToCartUrl, params,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.SpCartApiKey,
				Urls.AddToCart_Method, callBack);
	}

	/**
	 * 客户积分兑换接口
	 */
	public static void AddPromoteCustomer2(Context context, String params,
			FinalAjaxCallBack callBack) {
		// The API name is the literal "MemberApi", not the Urls.APPMemberApi used by the address
		// and shop calls.
		FinalHttpClient.postJsonAPI7(context, Urls.AddPromoteCustomer2Url,
				params, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), "MemberApi",
				"AddPromoteCustomer2", callBack);
	}

	/**
	 * 获取收藏的店铺列表
	 */
	public static void requestBrandCollectContract(Context context,
			String params, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetCollectingShopListUrl,
				params, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPMemberApi,
				"GetCollectingShopList", callBack);
	}

	/**
	 * 收藏或取消收藏店铺
	 */
	public static void collectOrCancelCollectedRequest(Context context,
			String params, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.CollectingShopOperUrl,
				params, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPMemberApi,
				"CollectingShopOper", callBack);
	}

	/**
	 * 获取收藏的店铺和款式
	 */
	public static void getFavoriteShopAndStyleRequest(Context context,
			String params, FinalAjaxCallBack callBack) {
		FinalHttpClient.postJsonAPI7(context, Urls.GetFavoriteShopAndStyle_Url,
				params, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPMemberApi,
				"GetFavoriteShopAndStyle", callBack);
	}

	/**
	 * 收藏或者是取消收藏的分类
	 * 
	 * AppSpProduct.DeleteFavoriteV2
	 */
	public static void collectOrCancelCollectedProductRequest(Context context,
			String params, FinalAjaxCallBack callBack) {
		// Sent to the product API, not the member API used by the shop-collection calls above.
		FinalHttpClient.postJsonAPI7(context, Urls.DeleteFavoriteV2URL, params,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPSPProductApi,
				"DeleteFavoriteV2", callBack);
	}

	/**
	 * 取消收藏店铺
	 */
	public static void cancelShopCollectRequest(Context context, String params,
			FinalAjaxCallBack callBack) {
		// Builds exactly the same request as collectOrCancelCollectedRequest; params is the only
		// input that differs between the two.
		FinalHttpClient.postJsonAPI7(context, Urls.CollectingShopOperUrl,
				params, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPMemberApi,
				"CollectingShopOper", callBack);
	}
	
	/**
	 * 再次获取数据
	 */
	// AppSpProduct.GetFavoriteListV2
	public static void againGetDataRequestNet(Context context, String params,
			FinalAjaxCallBack callBack) {
		// Same API and credentials as collectOrCancelCollectedProductRequest; only the URL and the
		// method name GetFavoriteListV2 differ.
		FinalHttpClient.postJsonAPI7(context, Urls.GetFavoriteListV2URL,
				params, context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd), Urls.APPSPProductApi,
				"GetFavoriteListV2", callBack);
	}

}
