/*
 * Builds static requests for the flop game and for a brand shop lookup. Each one posts fastjson
 * text through FinalHttpClient.postJsonAPI7 with the account strings from resources, an API group
 * and a method name, and leaves the reply to the caller's callback. The three game calls read the
 * customer code and encrypted code from the user SharedPreferences, sending empty strings when
 * they are absent. getShopByBrand sends no customer data.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;

public class FlipGamePresenter {
	
	public static void playOnceBet(Context context,FinalAjaxCallBack callBack){
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String cuscode = sp.getString("u_cuscode", "");
		String cusdes = sp.getString("u_cusdes", "");

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cuscode", cuscode);
		jsonObject.put("EncryptCusCode", cusdes);
		jsonObject.put("platForm", "11");
		// The bet request carries only the identity and platform fields.
		FinalHttpClient.postJsonAPI7(context, Urls.Flop_Game_Betting_Url,jsonObject.toJSONString(), context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),"AppMiscApi","FlopGameBetting", callBack);
	}
	
	public static void playFlopGameResult(Context context,String guid,String gameResult,FinalAjaxCallBack callBack){
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String cuscode = sp.getString("u_cuscode", "");
		String cusdes = sp.getString("u_cusdes", "");

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cuscode", cuscode);
		jsonObject.put("EncryptCusCode", cusdes);
		jsonObject.put("platForm", "11");
		jsonObject.put("GameResult", gameResult);
		// Guid and GameResult are forwarded as given, with no check or conversion.
		jsonObject.put("Guid", guid);
		FinalHttpClient.postJsonAPI7(context, Urls.FlopGame_Url,jsonObject.toJSONString(), context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),"AppMiscApi","FlopGame", callBack);
	}
	
	public static void getFlopGameInfo(Context context, String pageIndex, String pageSize,FinalAjaxCallBack callBack){
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String cuscode = sp.getString("u_cuscode", "");
		String cusdes = sp.getString("u_cusdes", "");

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cuscode", cuscode);
		jsonObject.put("EncryptCusCode", cusdes);
		// The paging values stay strings, and this request sends no platForm field, unlike the bet
		// and result calls.
		jsonObject.put("pageIndex", pageIndex);
		jsonObject.put("pageSize", pageSize);
		FinalHttpClient.postJsonAPI7(context, Urls.FlopGameInfo_Url, jsonObject.toJSONString(), context.getString(R.string.spapiuser),context.getString(R.string.spapipwd),"AppMiscApi","FlopGameInfo", callBack);
	}

	public static void getShopByBrand(Context context,String BrandCode, FinalAjaxCallBack callBack){
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("BrandCode", BrandCode);
		// IsLoadPromote goes out as a JSON boolean rather than a string, and the group comes from
		// Urls.APPSPProductApi instead of AppMiscApi.
		jsonObject.put("IsLoadPromote",true );
		jsonObject.put("platForm","11");
		FinalHttpClient.postJsonAPI7(context, Urls.GetShopByBrand_Url, jsonObject.toJSONString(), context.getString(R.string.spapiuser),context.getString(R.string.spapipwd),Urls.APPSPProductApi,"GetShopByBrand", callBack);
	}
}
