/*
 * Parses the postcode list response: it stores Code and Message, then collects the PostCode string
 * of every Data entry, in order, into postCodeList for the getter. A JSONException is printed and
 * leaves the list holding the entries read before the failure.
 */
package com.belrotec.android.bll;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮编列表json解析类
 */
public class GetPostCodeListAnalysis extends DefaultJSONAnalysis {
	private String result;
	private String message;
	private ArrayList<String> postCodeList;
	
	public ArrayList<String> getPostCodeList() {
		return postCodeList;
	}
	public void setPostCodeList(ArrayList<String> postCodeList) {
		this.postCodeList = postCodeList;
	}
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
	@Override
	public void parse(JSONObject json) {
		try {
			setResult(json.getString("Code"));
			setMessage(json.getString("Message"));
			JSONArray dataJSONArray=json.getJSONArray("Data");
			// Created before the loop, so an empty Data array gives an empty list.
			postCodeList=new ArrayList<String>();
			for(int i=0;i<dataJSONArray.length();i++){
				JSONObject tempJsonObject=dataJSONArray.getJSONObject(i);
				postCodeList.add(tempJsonObject.getString("PostCode"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void parse(JSONArray jsonArray) {
		
	}

}
