/*
 * Collects the suggested search keywords from the "suggestion" array of a response object. Each
 * string is re-decoded from ISO-8859-1 bytes to UTF-8. A new list replaces the old one on every
 * call, so a missing "suggestion" key leaves an empty list rather than null or stale entries.
 */
package com.belrotec.android.bll;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestKeyWordAnalysis extends DefaultJSONAnalysis {
	private ArrayList<String> suggestKeywordList;

	@Override
	public void parse(JSONArray jsonArray) {
	}

	@Override
	public void parse(JSONObject jsonObj) {
		try {
			suggestKeywordList = new ArrayList<String>();
			JSONArray keywordArray = jsonObj.getJSONArray("suggestion");
			for (int i = 0; i < keywordArray.length(); i++) {
				// The try is per item, so an unsupported charset drops only that keyword and the
				// loop continues with the next one.
				try {
					suggestKeywordList
							.add(new String(
									keywordArray.getString(i).getBytes(
											"iso-8859-1"), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setSuggestKeywordList(ArrayList<String> suggestKeywordList) {
		this.suggestKeywordList = suggestKeywordList;
	}

	public ArrayList<String> getSuggestKeywordList() {
		return suggestKeywordList;
	}

}
