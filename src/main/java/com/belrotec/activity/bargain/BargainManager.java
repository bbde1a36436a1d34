/*
 * Builds a fastjson body holding orderCode, cusCode and EncryptCusCode and posts it to the given
 * url, using the API user and password from string resources and the promote API and
 * GetCutOrderResult names; the callback receives the reply.
 */
package com.belrotec.activity.bargain;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;

public class BargainManager {
	
	
	public static void getBargainMessage(Context context,String url,String orderCode,String cusCode,String EncryptCusCode,FinalAjaxCallBack mCallBack){
		JSONObject json = new JSONObject();
		json.put("orderCode", orderCode);
		json.put("cusCode", cusCode);
		json.put("EncryptCusCode", EncryptCusCode);
		String data = json.toJSONString();
		FinalHttpClient.postJsonAPI7(context, url, data, context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), Urls.AppSPPromoteApi, Urls.GetCutOrderResult, mCallBack);
	}
	
}
