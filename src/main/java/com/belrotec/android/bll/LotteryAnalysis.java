/*
 * Reads a lottery reply: parse takes Code, Message and an int Data from the Body object and stores
 * them in public fields also exposed by getters.
 */
package com.belrotec.android.bll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖
 * 
 */
public class LotteryAnalysis extends DefaultJSONAnalysis {

	public String result;
	public String message;
	public int lotterydata;
	
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getLotterydata() {
		return lotterydata;
	}
	public void setLotterydata(int lotterydata) {
		this.lotterydata = lotterydata;
	}
	
	@Override
	public void parse(JSONObject obj) {
		
		try {
			JSONObject body = obj.getJSONObject("Body");
			this.setResult(body.getString("Code"));
			this.setMessage(body.getString("Message"));
			// Steps run in order, so a failure at one step keeps the earlier values just set and
			// leaves later fields as they were.
			this.setLotterydata(body.getInt("Data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void parse(JSONArray array) {
		
	}

	
}
