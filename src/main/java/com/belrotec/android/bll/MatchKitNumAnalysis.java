/*
 * Reads IsError as a string and the count into an int.
 */
package com.belrotec.android.bll;

import org.json.JSONObject;

/**
 * How many products a match kit promotion takes: IsError ("false" is success) and the Body's
 * number (Body may be the number itself or an object with KitNum).
 */
public class MatchKitNumAnalysis extends DefaultJSONAnalysis {

	private String result;
	private int num;

	@Override
	public void parse(JSONObject json) {
		result = json.optString("IsError");
		JSONObject body = json.optJSONObject("Body");
		// Body {KitNum: 3} gives 3, a Body of 3 also gives 3, and a missing or non-numeric value
		// gives 0.
		num = body != null ? body.optInt("KitNum") : json.optInt("Body");
	}

	public String getResult() {
		return result;
	}

	public int getNum() {
		return num;
	}
}
