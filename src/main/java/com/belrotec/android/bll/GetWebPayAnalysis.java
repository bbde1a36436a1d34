/*
 * Reads a pay response into three public string fields: Code, Message and the Data value. Callers
 * fetch the Data value with getPaydata after calling parse(JSONObject).
 */
package com.belrotec.android.bll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 得到paydata的解析类
 *
 */
public class GetWebPayAnalysis extends DefaultJSONAnalysis{
	public String result;//返回代码
	public String message;//返回消息
	public String paydata;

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

	public String getPaydata() {
		return paydata;
	}

	public void setPaydata(String paydata) {
		this.paydata = paydata;
	}

	@Override
	public void parse(JSONObject json) {
		try {
			// 解析json
			setResult(json.getString("Code"));
			setMessage(json.getString("Message"));
			// If Code or Message is missing, the exception skips the remaining setters, so paydata
			// keeps its previous value.
			setPaydata(json.getString("Data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void parse(JSONArray json) {
		
	}

}
