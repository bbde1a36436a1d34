/*
 * Reads the store greeting from a response and returns Body.Data.GreetMsg only when IsError is
 * false and Body.Code is "1"; otherwise it returns null.
 */
package com.welnetra.parser;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class RiSenDataParser extends BasePackageParser {

	//解析首页欢迎语
	public static String parserStoreWelcomeMsg(Context context, String json){
		
		JSONObject jsonObject = null;
		String msg = null;
		try {
			jsonObject = new JSONObject(json);
			boolean error = jsonObject.getBoolean("IsError");
			if(!error && !jsonObject.isNull("Body")
					&& !jsonObject.getJSONObject("Body").isNull("Code")
					&& "1".equals(jsonObject.getJSONObject("Body").getString("Code"))){
				// A missing Data or GreetMsg throws JSONException, which is swallowed, leaving
				// null.
				msg = jsonObject.getJSONObject("Body").getJSONObject("Data").getString("GreetMsg");
			}
		} catch (JSONException e) {
			
		}
		return msg;
	}
}
