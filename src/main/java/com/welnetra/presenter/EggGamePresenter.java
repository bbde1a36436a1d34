/*
 * Uploads a dream game score for the logged-in customer and posts it to the IntegralGame endpoint
 * with the caller's callback. The customer code and encrypted code come from the user
 * SharedPreferences, and empty strings are sent when they are absent.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;

public class EggGamePresenter {
	/**
	 * 梦想游戏砸蛋上传游戏积分（最高100）
	 */
	public static void playPutIntegral(Context context, int score,FinalAjaxCallBack callBack){
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String cuscode = sp.getString("u_cuscode", "");
		String cusdes = sp.getString("u_cusdes", "");

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("cuscode", cuscode);
		jsonObject.put("EncryptCusCode", cusdes);
		jsonObject.put("platForm", "11");
		// Scores above 100 are capped, so 135 is sent as 100; negative scores pass unchanged.
		if(score > 100){
			score = 100;
		}
		jsonObject.put("GameScore", score+"");
		jsonObject.put("GameType", "2");
		FinalHttpClient.postJsonAPI7(context, Urls.IntegralGame_Url,jsonObject.toJSONString(), context.getString(R.string.spapiuser), context.getString(R.string.spapipwd),"AppMiscApi","IntegralGame", callBack);
	}
}
