/*
 * Holds the four string fields of a version record: MvId, BeginVersion, EndVersion and
 * UpdateMethod. The static parse builds one from a JSON object and returns null if any of the four
 * keys cannot be read. The fields are public and also reachable through accessors.
 */
package com.belrotec.android.bll;

import org.json.JSONException;
import org.json.JSONObject;

public class Details {
	public String MvId;
	public String BeginVersion;
	public String EndVersion;
	public String UpdateMethod;
	/**
	 * 解析详情的方法，并组成一个详情类
	 */
	public static Details parse(JSONObject info) {
		Details details;
		// The object is built first, but it is returned only after all four keys are read, so no
		// half-filled instance escapes.
		try {
			details = new Details();
			details.setMvId(info.getString("MvId"));
			details.setBeginVersion(info.getString("BeginVersion"));
			details.setEndVersion(info.getString("EndVersion"));
			details.setUpdateMethod(info.getString("UpdateMethod"));
			return details;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, which is printed; callers must check for null.
		return null;
	}
	
	
	public Details() {
		super();
	}


	public String getMvId() {
		return MvId;
	}


	public void setMvId(String mvId) {
		MvId = mvId;
	}


	public String getBeginVersion() {
		return BeginVersion;
	}


	public void setBeginVersion(String beginVersion) {
		BeginVersion = beginVersion;
	}


	public String getEndVersion() {
		return EndVersion;
	}


	public void setEndVersion(String endVersion) {
		EndVersion = endVersion;
	}


	public String getUpdateMethod() {
		return UpdateMethod;
	}


	public void setUpdateMethod(String updateMethod) {
		UpdateMethod = updateMethod;
	}
	
	@Override
	public String toString() {
		return "Details [MvId=" + MvId + ", BeginVersion=" + BeginVersion
				+ ", EndVersion=" + EndVersion + ", UpdateMethod="
				+ UpdateMethod + "]";
	}
}
