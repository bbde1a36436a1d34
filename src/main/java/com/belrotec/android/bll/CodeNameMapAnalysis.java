/*
 * Keeps the row keys given to the constructor and builds a fresh map on every parse, so one
 * instance can be reused.
 */
package com.belrotec.android.bll;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads an api7 list (IsError, Body array) into a map from each row's code to its name.
 */
public class CodeNameMapAnalysis extends DefaultJSONAnalysis {

	private final String codeKey;
	private final String nameKey;
	private String result;
	private Map<String, String> map;

	public CodeNameMapAnalysis(String codeKey, String nameKey) {
		this.codeKey = codeKey;
		this.nameKey = nameKey;
	}

	@Override
	public void parse(JSONObject json) {
		result = json.optString("IsError");
		map = new HashMap<String, String>();
		JSONArray body = json.optJSONArray("Body");
		// A missing Body, or one that is not an array, gives an empty map.
		for (int i = 0; body != null && i < body.length(); i++) {
			JSONObject row = body.optJSONObject(i);
			if (row != null) {
				// Rows that are not objects are skipped; a duplicate code keeps the later row's
				// name, and missing keys map as empty strings.
				map.put(row.optString(codeKey), row.optString(nameKey));
			}
		}
	}

	public String getResult() {
		return result;
	}

	public Map<String, String> getMap() {
		return map;
	}
}
