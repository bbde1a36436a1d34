/*
 * Parses the paging values and one Message per Data row, each read with optString, so missing keys
 * become empty strings.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of system messages: Code, PageIndex, PageCount and Data rows.
 */
public class SystemInfoListAnalysis extends DefaultJSONAnalysis {

	private String result;
	private String curpage;
	private String pagecount;
	private ArrayList<Message> messageList;

	@Override
	public void parse(JSONObject json) {
		result = json.optString("Code");
		// The page index and page count stay strings as sent; callers convert them.
		curpage = json.optString("PageIndex");
		pagecount = json.optString("PageCount");
		// A fresh list on every parse; no Data array leaves it empty.
		messageList = new ArrayList<Message>();
		JSONArray data = json.optJSONArray("Data");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject row = data.optJSONObject(i);
			// Rows that are not objects are skipped, so list positions may differ from Data
			// indexes.
			if (row != null) {
				Message message = new Message();
				message.setMessageid(row.optString("MessageId"));
				message.setTitle(row.optString("Title"));
				message.setCreatedate(row.optString("CreateDate"));
				// IsRead is kept as text, not as a boolean.
				message.setIsread(row.optString("IsRead"));
				messageList.add(message);
			}
		}
	}

	public String getResult() {
		return result;
	}

	public String getCurpage() {
		return curpage;
	}

	public String getPagecount() {
		return pagecount;
	}

	public ArrayList<Message> getMessageList() {
		return messageList;
	}
}
