/*
 * Stores the three values as strings through optString, so missing keys become empty; the fields
 * are protected so a subclass can serve Data under another getter.
 */
package com.belrotec.android.bll;

import org.json.JSONObject;

/**
 * Reads the plain app envelope: Code ("1" is success), Message and Data.
 */
public class DefaultAppAnalysis extends DefaultJSONAnalysis {

	protected String result;
	protected String message;
	protected String data;

	@Override
	public void parse(JSONObject json) {
		result = json.optString("Code");
		message = json.optString("Message");
		data = json.optString("Data");
	}

	public String getResult() {
		return result;
	}

	/**
	 * Returns the same value as getResult, unless a subclass redefines it.
	 */
	public String getCode() {
		return result;
	}

	public String getMessage() {
		return message;
	}
}
