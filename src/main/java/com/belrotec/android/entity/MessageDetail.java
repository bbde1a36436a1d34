/*
 * Holds a message's id, title, name, body text, image URL, creation date and push value in
 * capitalised String fields, each with a plain getter and setter.
 */
package com.belrotec.android.entity;

/**
 * 消息中心的一条消息（按服务器 JSON 键名由 Gson 填充）。
 */
public class MessageDetail {

	private String Id;
	private String Title;
	/**
	 * MsgName and Title are separate fields, so setting one leaves the other as it was.
	 */
	private String MsgName;
	private String Msg;
	private String ImgUrl;
	private String CreateDate;
	/**
	 * IsAppPush is kept as text rather than a boolean, so callers compare its string value; it is
	 * null when never set.
	 */
	private String IsAppPush;

	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getMsgName() {
		return MsgName;
	}

	public void setMsgName(String MsgName) {
		this.MsgName = MsgName;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String Msg) {
		this.Msg = Msg;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String ImgUrl) {
		this.ImgUrl = ImgUrl;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String CreateDate) {
		this.CreateDate = CreateDate;
	}

	public String getIsAppPush() {
		return IsAppPush;
	}

	public void setIsAppPush(String IsAppPush) {
		this.IsAppPush = IsAppPush;
	}
}
