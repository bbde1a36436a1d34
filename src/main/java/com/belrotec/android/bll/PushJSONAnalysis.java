/*
 * Copies Code and five Data values into strings without checking or comparing them; callers
 * compare the times and split the link.
 */
package com.belrotec.android.bll;

import org.json.JSONObject;

/**
 * The push notice: Code, and from Data the notice text, its time window, the server time and
 * the "key=value||key=value" link parameters.
 */
public class PushJSONAnalysis extends DefaultJSONAnalysis {

	private String result;
	private String message;
	private String startTime;
	private String endTime;
	private String nowTime;
	private String urlType;

	@Override
	public void parse(JSONObject json) {
		result = json.optString("Code");
		JSONObject data = json.optJSONObject("Data");
		// Without Data only the result is set, and every other getter returns null.
		if (data != null) {
			message = data.optString("Message");
			startTime = data.optString("StartTime");
			endTime = data.optString("EndTime");
			nowTime = data.optString("NowTime");
			// UrlType holds the whole set of link parameters, not only a type.
			urlType = data.optString("UrlType");
		}
	}

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getNowTime() {
		return nowTime;
	}

	public String getUrlType() {
		return urlType;
	}
}
