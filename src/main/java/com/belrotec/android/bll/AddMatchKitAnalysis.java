/*
 * Reads with optString throughout, so a missing Body leaves the result null and the message as
 * ErrorMsg, or empty.
 */
package com.belrotec.android.bll;

import org.json.JSONObject;

/**
 * Result of adding a match kit to the cart: the Body's Code ("1" is success) and Message; an
 * empty Message falls back to the envelope's ErrorMsg.
 */
public class AddMatchKitAnalysis extends DefaultJSONAnalysis {

	private String result;
	private String message;

	@Override
	public void parse(JSONObject json) {
		message = json.optString("ErrorMsg");
		JSONObject body = json.optJSONObject("Body");
		if (body != null) {
			result = body.optString("Code");
			// Only a non-empty Message replaces ErrorMsg, so an envelope error text survives an
			// empty Body message.
			if (!"".equals(body.optString("Message"))) {
				message = body.optString("Message");
			}
		}
	}

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}
}
