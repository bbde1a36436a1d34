/*
 * Turns a JSONArray of message objects into MessageCenter instances through parseData, using
 * org.json getters. Each object must carry IsRead, CusCode, Id, CreateDate, ExpiredTime, Title and
 * an integer MsgType, while Msg is optional. If any required key is missing or has the wrong type,
 * the whole parse stops, the stack trace is printed and null is returned. Callers must therefore
 * handle null as well as an empty list.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenter {

	private String IsRead;
	private String CusCode;
	private String Id;
	private String CreateDate;
	private String ExpiredTime;
	private String Title;
	private String Msg;

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	private String MsgType;

	/**
	 * An empty array yields an empty list. A null ja throws NullPointerException, which the
	 * JSONException handler does not catch.
	 */
	public static ArrayList<MessageCenter> parseData(JSONArray ja) {

		try {
			
			ArrayList<MessageCenter> dataList = new ArrayList<MessageCenter>();
			
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jsonObject = ja.getJSONObject(i);
				MessageCenter msgCenter = new MessageCenter();
				// Android's getString turns non-string values into text, so a JSON true is stored
				// as "true".
				msgCenter.setIsRead( jsonObject.getString("IsRead"));
				msgCenter.setCusCode(jsonObject.getString("CusCode"));
				msgCenter.setId(jsonObject.getString("Id"));
				msgCenter.setCreateDate(jsonObject.getString("CreateDate"));
				msgCenter.setExpiredTime(jsonObject.getString("ExpiredTime"));
				msgCenter.setTitle(jsonObject.getString("Title"));
				// The integer is stored as text, so a MsgType of 2 becomes "2".
				msgCenter.setMsgType("" + jsonObject.getInt("MsgType"));
				
				// Catching here rather than in the outer handler keeps this message, and the rest
				// of the array, when Msg is absent.
				try{
					msgCenter.setMsg(jsonObject.getString("Msg"));
				}catch (Exception e) {
					// Msg is optional; leave it unset
				}
				
				dataList.add(msgCenter);
			}

			return dataList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, which discards any messages already parsed.
		return null;

	}


	public String getIsRead() {
		return IsRead;
	}

	public void setIsRead(String isRead) {
		this.IsRead = isRead;
	}

	public String getCusCode() {
		return CusCode;
	}

	public void setCusCode(String CusCode) {
		this.CusCode = CusCode;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		this.CreateDate = createDate;
	}

	public String getExpiredTime() {
		return ExpiredTime;
	}

	public void setExpiredTime(String expiredTime) {
		this.ExpiredTime = expiredTime;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getMsgType() {
		return MsgType;
	}

	public void setMsgType(String msgType) {
		this.MsgType = msgType;
	}

	@Override
	public String toString() {
		// Msg is not included in this text.
		return "MessageCenter [IsRead=" + IsRead + ", CusCode=" + CusCode
				+ ", Id=" + Id + ", CreateDate=" + CreateDate
				+ ", ExpiredTime=" + ExpiredTime + ", Title=" + Title
				+ ", MsgType=" + MsgType + "]";
	}

}
