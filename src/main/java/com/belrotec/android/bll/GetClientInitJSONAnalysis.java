/*
 * Copies eight client start-up settings from Data into a string map under fixed keys, keeping Code
 * and Message alongside.
 */
package com.belrotec.android.bll;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetClientInitJSONAnalysis extends DefaultJSONAnalysis {

	private String result;

	private String message;

	private HashMap<String, String> initMap = null;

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

	public HashMap<String, String> getInitMap() {
		return initMap;
	}

	public void setInitMap(HashMap<String, String> initMap) {
		this.initMap = initMap;
	}

	/**
	 * 
	 * [客户端初始化解析]
	 * @param json
	 */
	@Override
	public void parse(JSONObject json) {
		// Created before the try, so after parse the map is never null even if Data is missing; in
		// that case it holds only the keys put before the failure.
		this.initMap = new HashMap<String, String>();
		try {
			this.setResult(json.getString("Code"));
			this.setMessage(json.getString("Message"));

			JSONObject objdata = json.getJSONObject("Data");

			this.initMap.put("categorydefaultsort",
					objdata.getString("CategoryDefaultSort"));
			this.initMap.put("gatrack", objdata.getString("GaTrack"));
			this.initMap.put("hometypeinit", objdata.getString("HomeTypeInIt"));
			this.initMap.put("initimgdate", objdata.getString("InitImgDate"));
			this.initMap.put("ispush", objdata.getString("IsPush"));
			// This key keeps its mixed case while the other keys are all lowercase, so readers
			// must use it exactly as written.
			this.initMap.put("mbsTrack", objdata.getString("MbsTrack"));
			this.initMap.put("provincecount",
					objdata.getString("ProvinceCount"));
			this.initMap.put("refreshaddress",
					objdata.getString("RefreshAddress"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing; only the JSONObject form fills the map.
	 */
	@Override
	public void parse(JSONArray json) {

	}

}
