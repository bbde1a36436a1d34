/*
 * Parses a bundle configuration response: it stores "IsError" as text, then walks the "Body" array
 * and routes each entry by its "Sort" value into firstPicUrl, into secondPicUrl with text, or into
 * prmcode. Callers read these through the getters after parse(JSONObject); the array overload does
 * nothing.
 */
package com.belrotec.android.bll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：搭配套餐配置 的结果 解析实体。<br/>
 */
public class MatchKitCMSAnalysis extends DefaultJSONAnalysis{
	private String result;
	private String firstPicUrl;
	private String secondPicUrl;
	private String text;
	private String prmcode;
	private JSONObject obj;
	
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
	
	public String getFirstPicUrl() {
		return firstPicUrl;
	}

	public void setFirstPicUrl(String firstPicUrl) {
		this.firstPicUrl = firstPicUrl;
	}
	
	public String getSecondPicUrl() {
		return secondPicUrl;
	}

	public void setSecondPicUrl(String secondPicUrl) {
		this.secondPicUrl = secondPicUrl;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPrmcode() {
		return prmcode;
	}

	public void setPrmcode(String prmcode) {
		this.prmcode = prmcode;
	}
	
	@Override
	public void parse(JSONObject jsonObject) {
		try {
			setResult(jsonObject.getString("IsError"));
			JSONArray arry = jsonObject.getJSONArray("Body");
			for(int i=0; i<arry.length();i++){
				obj = arry.getJSONObject(i);
				// Entries whose Sort is not "1", "2" or "3" are skipped, and a repeated Sort
				// overwrites the earlier value; a missing key throws, leaving only the fields set
				// so far.
				if(obj.getString("Sort").equals("1")){
					setFirstPicUrl(obj.getString("PicUrl"));
				}else if(obj.getString("Sort").equals("2")){
					setSecondPicUrl(obj.getString("PicUrl"));
					setText(obj.getString("Text"));
				}else if(obj.getString("Sort").equals("3")){
					setPrmcode(obj.getString("Text"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parse(JSONArray jsonArray) {
	}

}
