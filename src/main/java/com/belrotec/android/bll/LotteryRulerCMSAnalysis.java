/*
 * Keeps only the first Body entry; any later entries are ignored.
 */
package com.belrotec.android.bll;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lottery rule advert: text and picture of the first Body entry.
 */
public class LotteryRulerCMSAnalysis extends DefaultJSONAnalysis {

	private String text;
	private String picUrl;

	@Override
	public void parse(JSONObject json) {
		JSONArray body = json.optJSONArray("Body");
		// A missing or empty Body gives no first object, and both values then stay null.
		JSONObject first = body != null ? body.optJSONObject(0) : null;
		if (first != null) {
			text = first.optString("Text");
			picUrl = first.optString("PicUrl");
		}
	}

	public String getText() {
		return text;
	}

	public String getPicUrl() {
		return picUrl;
	}
}
