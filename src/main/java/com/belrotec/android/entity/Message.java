/*
 * Holds one row of a message list: the message id, title, creation date text and an isread value.
 */
package com.belrotec.android.entity;

/**
 * 系统消息列表的一行。
 */
public class Message {

	private String messageid;
	private String title;
	private String createdate;
	/**
	 * isread is a String, not a boolean, so readers compare its text, and it is null until
	 * setIsread runs.
	 */
	private String isread;

	public String getMessageid() {
		return messageid;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}
}
