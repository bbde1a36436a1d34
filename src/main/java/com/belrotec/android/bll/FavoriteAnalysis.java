/*
 * Callers read the public fields directly after parse; a missing Code or Message becomes an empty
 * string.
 */
package com.belrotec.android.bll;

import org.json.JSONObject;

/**
 * Result of a simple submit (feedback, adding a promotion): Code and Message.
 */
public class FavoriteAnalysis extends DefaultJSONAnalysis {

	public String result;
	public String message;

	@Override
	public void parse(JSONObject json) {
		result = json.optString("Code");
		message = json.optString("Message");
	}
}
