/*
 * Parses Code, Message and one Data object into strings that are read back through getters, some
 * of which return the same field under a second name.
 */
package com.belrotec.android.bll;

import org.json.JSONObject;

/**
 * One notice: Code, Message, and from Data its Title, PubDate and Content.
 */
public class GetTextInfoAnalysis extends DefaultJSONAnalysis {

	private String result;
	private String des;
	private String title;
	private String date;
	private String description;

	@Override
	public void parse(JSONObject json) {
		result = json.optString("Code");
		des = json.optString("Message");
		JSONObject data = json.optJSONObject("Data");
		// Without a Data object, title, date and description stay null rather than empty, so
		// callers must allow for null.
		if (data != null) {
			title = data.optString("Title");
			date = data.optString("PubDate");
			description = data.optString("Content");
		}
	}

	public String getResult() {
		return result;
	}

	public String getDes() {
		return des;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * getItemTitle and getTitle return the same field, as do getItemPubdate and getDate.
	 */
	public String getItemTitle() {
		return title;
	}

	public String getItemPubdate() {
		return date;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}
}
