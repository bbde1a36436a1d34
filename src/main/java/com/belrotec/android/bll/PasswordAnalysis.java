/*
 * Stores Code, Message and Data from a JSON response as the strings result, errorcode and title.
 * There are no setters, so parse is the only writer. A missing key stops parsing at that key after
 * the exception is printed.
 */
package com.belrotec.android.bll;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordAnalysis extends DefaultJSONAnalysis {
	private String result;
	private String errorcode; //消息
	private String title; //支付密码是否已设置。 N为未设置，Y为已设置

	public String getErrorcode() {
		return errorcode;
	}

	@Override
	public void parse(JSONObject json) {
		
		try {
			 	result=json.getString("Code");
			 	errorcode=json.getString("Message");
			 	title=json.getString("Data");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	public String getResult() {
		return result;
	}
	
	public String getTitle() {
		return title;
	}
	
}
