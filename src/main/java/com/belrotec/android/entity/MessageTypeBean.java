/*
 * Plain holder for a message-type summary: title, customer code, read and push flags, creation
 * date, type code and name, and an unread count. Flags and dates stay as Strings, and nothing here
 * parses or checks them.
 */
package com.belrotec.android.entity;

public class MessageTypeBean {

	private String Title;
	private String CusCode;
	/**
	 * Lower-case name unlike its neighbors; it is still read and written through getIsRead and
	 * setIsRead.
	 */
	private String isRead;
	private String CreateDate;
	private String IsAppPush;
	private String MsgType;
	private String MsgTypeName;
	/**
	 * Reads 0 when never set, so an unset count looks the same as zero unread.
	 */
	private int UnReadCount;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getCusCode() {
		return CusCode;
	}

	public void setCusCode(String cusCode) {
		CusCode = cusCode;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getIsAppPush() {
		return IsAppPush;
	}

	public void setIsAppPush(String isAppPush) {
		IsAppPush = isAppPush;
	}

	public String getMsgType() {
		return MsgType;
	}

	public void setMsgType(String msgType) {
		MsgType = msgType;
	}

	public String getMsgTypeName() {
		return MsgTypeName;
	}

	public void setMsgTypeName(String msgTypeName) {
		MsgTypeName = msgTypeName;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public int getUnReadCount() {
		return UnReadCount ;
	}

	public void setUnReadCount(int unReadCount) {
		UnReadCount = unReadCount;
	}

	

}
