/*
 * Forwards micro-shop, rebate and cash-withdrawal requests. Most public methods pass the caller's
 * JSON string and listener unchanged to one of three private helpers, which call
 * FinalHttpClient.postJsonAPI7 with the R.string.spapiuser and R.string.spapipwd resource strings.
 * The helpers differ only in the API name they send: DistributionApi, TinyDecorateApi or
 * Urls.APPMemberApi. A method's target is therefore fixed by the helper it picks plus its URL
 * field and method string. GetVerifyCode and SmsVerify instead delegate to SendVerifyManager, and
 * the class keeps no state.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

/**
 * 微店相关
 */
public class MicroDistributionBusinessManager {

	/**
	 * Sends the method Index with Urls.DistriIndexUrl. Index below sends the same method name with
	 * Urls.IndexUrl, so the two differ only by URL field.
	 */
	public static  void DistriIndex(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.DistriIndexUrl,"Index",context,data,listener);
	}

	public static  void ExpenseToCash(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.ExpenseToCashUrl,"ExpenseToCash",context,data,listener);
	}

	/**
	 * Sends exactly the same request as RebateSummary further down, with the same helper, URL
	 * field and method string.
	 */
	public static  void RebateSumary(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.RebateSummaryUrl,"RebateSummary",context,data,listener);
	}

	public static  void TeamRebateList(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.TeamRebateUrl,"TeamRebate",context,data,listener);
	}

	/**
	 * The public name and server method differ here: this sends TeamRebateDetail, the detail
	 * counterpart of the TeamRebate method sent by TeamRebateList.
	 */
	public static  void FriendRebateDetail(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.FriendRebateDetailUrl,"TeamRebateDetail",context,data,listener);
	}

	public static  void MyTeam(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.MyTeamUrl,"MyTeam",context,data,listener);
	}

	public static  void ShopIndex(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.ShopIndexUrl,"ShopIndex",context,data,listener);
	}

	public static  void DecorationShop(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.DecorationShopUrl,"DecorationShop",context,data,listener);
	}

	/**
	 * Page-module calls such as this and PageContentsOpt go to TinyDecorateApi, while shop data
	 * calls like ShopIndex and DecorationShop go to DistributionApi.
	 */
	public static  void GetModuleList(Context context,String data,FinalAjaxCallBack listener){
		requestTinyDecorateApiUrl(Urls.GetModuleListUrl,"GetModuleList",context,data,listener);
	}

	public static  void PageContentsOpt(Context context,String data,FinalAjaxCallBack listener){
		requestTinyDecorateApiUrl(Urls.PageContentsOptUrl,"PageContentsOpt",context,data,listener);
	}

	public static  void SoldOut(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.SoldOutUrl,"SoldOut",context,data,listener);
	}

	/**
	 * Sends LoadShop; AddShopProduct and SoldOut use the same DistributionApi helper.
	 */
	public static  void LoadShopInfo(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.LoadShopUrl,"LoadShop",context,data,listener);
	}

	public static  void AddShopProduct(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.AddShopProductUrl,"AddShopProduct",context,data,listener);
	}

	/**
	 * The bank, city and withdrawal calls from here through CardDelete go to Urls.APPMemberApi
	 * rather than the distribution API. GetExtBankList uses the GetExtBankListV1Url field.
	 */
	public static  void GetExtBankList(Context context,String data,FinalAjaxCallBack listener){
		requestAPPMemberApiUrl(Urls.GetExtBankListV1Url,"GetExtBankList",context,data,listener);
	}

	public static  void GetCityList(Context context,String data,FinalAjaxCallBack listener){
		requestAPPMemberApiUrl(Urls.GetCityListUrl,"GetCityList",context,data,listener);
	}

	public static  void DrawCashLoad(Context context,String data,FinalAjaxCallBack listener){
		requestAPPMemberApiUrl(Urls.DrawCashLoadUrl,"DrawCashLoad",context,data,listener);
	}

	public static  void DrawCash(Context context,String data,FinalAjaxCallBack listener){
		requestAPPMemberApiUrl(Urls.DrawCashUrl,"DrawCash",context,data,listener);
	}

	public static  void DrawCashHis(Context context,String data,FinalAjaxCallBack listener){
		requestAPPMemberApiUrl(Urls.DrawCashHistoryUrl,"DrawCashHis",context,data,listener);
	}

	/**
	 * CardHistory sends DrawCashRecord and CardDelete sends DeleteDrawCash, so a search by server
	 * method must use those strings, not the Java names.
	 */
	public static  void CardHistory(Context context,String data,FinalAjaxCallBack listener){
		requestAPPMemberApiUrl(Urls.DrawCashRecordUrl,"DrawCashRecord",context,data,listener);
	}

	public static  void CardDelete(Context context,String data,FinalAjaxCallBack listener){
		requestAPPMemberApiUrl(Urls.DeleteDrawCashUrl,"DeleteDrawCash",context,data,listener);
	}

	/**
	 * Earnings history and earnings detail map to TodayRebate and TodayRebateDetail on
	 * DistributionApi.
	 */
	public static  void EarningsHistory(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.TodayRebateUrl,"TodayRebate",context,data,listener);
	}

	public static  void EarningsDetail(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.TodayRebateDetailUrl,"TodayRebateDetail",context,data,listener);
	}

	public static void GetCustomerVerify(Context context,String data,FinalAjaxCallBack listener){
		requestAPPMemberApiUrl(Urls.GetCustomerVerify,"GetCustomerVerify",context,data,listener);
	}

	/**
	 * Sending a verification code and checking an SMS code are delegated entirely to
	 * SendVerifyManager, so no API name is chosen here.
	 */
	public static void GetVerifyCode(Context context,String data,FinalAjaxCallBack listener){
		SendVerifyManager.GetVerifyCode(context,data,listener);
	}

	public static void SmsVerify(Context context,String data,FinalAjaxCallBack listener){
		SendVerifyManager.SmsVerify(context,data,listener);
	}

	public static void RebateSummary(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.RebateSummaryUrl,"RebateSummary",context,data,listener);
	}

	public static void Index(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.IndexUrl,"Index",context,data,listener);
	}

	public static void UpdateShop(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.UpdateShopUrl,"UpdateShop",context,data,listener);
	}

	public static void OrderList(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.OrderListUrl,"OrderList",context,data,listener);
	}

	public static void ShopQrCode(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.ShopQrCodeUrl,"ShopQrCode",context,data,listener);
	}

	public static void OrderRebate(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.OrderRebateUrl,"OrderRebate",context,data,listener);
	}

	public static void InitTDShopInfo(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.InitTDShopInfoUrl,"InitTDShopInfo",context,data,listener);
	}

	/**
	 * Calls the method GetData on TinyDecorateApi through Urls.DECORATEGetDataUrl.
	 * HomePageBusinessManager.requestPageData also calls GetData, but on Urls.DecorateApi.
	 */
	public static void DECORATEGetData(Context context,String data,FinalAjaxCallBack listener){
		requestTinyDecorateApiUrl(Urls.DECORATEGetDataUrl,"GetData",context,data,listener);
	}

	public static void toPagePublish(Context context,String data,FinalAjaxCallBack listener){
		requestTinyDecorateApiUrl(Urls.PagePublishUrl,"PagePublish",context,data,listener);
	}

	public static void ShowPageContents(Context context,String data,FinalAjaxCallBack listener){
		requestTinyDecorateApiUrl(Urls.ShowPageContentsUrl,"ShowPageContents",context,data,listener);
	}

	/**
	 * ShopImage and EditShopImage send GetImage and SaveImage, and ShopInfo and EditShopInfo send
	 * GetShopInfo and SaveShopInfo, so each read is paired with a save.
	 */
	public static void ShopImage(Context context,String data,FinalAjaxCallBack listener){
		requestTinyDecorateApiUrl(Urls.GetImageUrl,"GetImage",context,data,listener);
	}

	public static void ShopInfo(Context context,String data,FinalAjaxCallBack listener){
		requestTinyDecorateApiUrl(Urls.GetShopInfoUrl,"GetShopInfo",context,data,listener);
	}

	public static void GetHotelSay(Context context,String data,FinalAjaxCallBack listener){
		requestTinyDecorateApiUrl(Urls.GetHotelSayUrl,"GetHotelSay",context,data,listener);
	}

	public static void EditShopImage(Context context,String data,FinalAjaxCallBack listener){
		requestTinyDecorateApiUrl(Urls.SaveImageUrl,"SaveImage",context,data,listener);
	}

	public static void EditShopInfo(Context context,String data,FinalAjaxCallBack listener){
		requestTinyDecorateApiUrl(Urls.SaveShopInfoUrl,"SaveShopInfo",context,data,listener);
	}

	/**
	 * The three save calls, for focus position, recommendations and hotel-say content, each post
	 * to their own Save* URL and method on TinyDecorateApi.
	 */
	public static void SaveFocusPos(Context context,String data,FinalAjaxCallBack listener){
		requestTinyDecorateApiUrl(Urls.SaveFocusPosUrl,"SaveFocusPos",context,data,listener);
	}

	public static void SaveRecommend(Context context,String data,FinalAjaxCallBack listener){
		requestTinyDecorateApiUrl(Urls.SaveRecommendUrl,"SaveRecommend",context,data,listener);
	}

	public static void SaveHotelSay(Context context,String data,FinalAjaxCallBack listener){
		requestTinyDecorateApiUrl(Urls.SaveHotelSayUrl,"SaveHotelSay",context,data,listener);
	}

	/**
	 * Uses DistributionApi with the method IsDistribution; the reply is handled entirely by the
	 * listener.
	 */
	public static void IsDistribution(Context context,String data,FinalAjaxCallBack listener){
		requestDistributionApiUrl(Urls.IsDistributionUrl,"IsDistribution",context,data,listener);
	}


	/**
	 * The parameter order is url, method, context, data, callBack, unlike the context-first order
	 * of postJsonAPI7. Swapping url and method still compiles because both are Strings. This
	 * helper sends the literal DistributionApi name.
	 */
	private static void requestDistributionApiUrl(String url,String method,Context context,String data,FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, url, data,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				"DistributionApi", method, callBack);
	}

	/**
	 * Works the same as requestDistributionApiUrl, but with the literal TinyDecorateApi name.
	 */
	private static void requestTinyDecorateApiUrl(String url,String method,Context context,String data,FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, url, data,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				"TinyDecorateApi", method, callBack);
	}


	/**
	 * Has the same shape, but the API name comes from Urls.APPMemberApi rather than a literal, so
	 * changing that constant also moves these calls.
	 */
	private static void requestAPPMemberApiUrl(String url,String method,Context context,String data,FinalAjaxCallBack callBack){
		FinalHttpClient.postJsonAPI7(context, url, data,
				context.getString(R.string.spapiuser),
				context.getString(R.string.spapipwd),
				Urls.APPMemberApi, method, callBack);
	}

}
