/*
 * Reads the status code and message, then takes the notice from the "Data" object: Title becomes
 * noticecontent and Description becomes spikerule. A missing key throws JSONException, which is
 * printed. Fields set before that key keep their new values, and later ones keep their old ones.
 */
package com.belrotec.android.bll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NineGridNoticeAnalysis extends DefaultJSONAnalysis {
	
	/**
	 * These fields are public as well as having accessors, so callers can change them without
	 * going through parse.
	 */
	public String result;
	public String message; //消息
	public String noticecontent; ///公告内容
	public String spikerule; //规则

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
	public String getNoticecontent() {
		return noticecontent;
	}

	public void setNoticecontent(String noticecontent) {
		this.noticecontent = noticecontent;
	}
	public String getSpikerule() {
		return spikerule;
	}

	public void setSpikerule(String spikerule) {
		this.spikerule = spikerule;
	}
	@Override
	public void parse(JSONObject json) {
		
		try {
			 	setResult(json.getString("Code"));
			 	setMessage(json.getString("Message"));
			 	JSONObject obj = json.getJSONObject("Data");
			 	setNoticecontent(obj.getString("Title"));
			 	setSpikerule(obj.getString("Description"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Ignores its input and changes no state.
	 */
	@Override
	public void parse(JSONArray jsontray) {
		
	}
	
}
