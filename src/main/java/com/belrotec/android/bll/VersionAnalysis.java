/*
 * Reads a version-check response whose Code, Message and Data sit at the top level rather than
 * under Body; Data's three update fields fill a new VersionMSG.
 */
package com.belrotec.android.bll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionAnalysis extends DefaultJSONAnalysis {

	public VersionMSG ver = null;
	private String result;
	private String message;
	
	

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

	
	public static class VersionMSG
	{
		public String updateMethod;
		public String updateUrl;
		public String updateMess;
	}

	@Override
	public void parse(JSONObject object) {
		try {
			this.setMessage(object.getString("Message"));
			this.setResult(object.getString("Code"));
			JSONObject jsonobject = object.getJSONObject("Data");			
			VersionMSG msg = new VersionMSG();
			// ver is replaced before its fields are read, so a missing UpdateMethod, UpdateUrl or
			// UpdateMess leaves a VersionMSG with the remaining fields null.
			this.ver = msg;
			msg.updateMethod = jsonobject.getString("UpdateMethod");
			msg.updateUrl = jsonobject.getString("UpdateUrl");
			msg.updateMess = jsonobject.getString("UpdateMess");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parse(JSONArray array) {
		
	}
}
