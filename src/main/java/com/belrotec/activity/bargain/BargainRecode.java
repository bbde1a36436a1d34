/*
 * One helper's price cut: name, amount, head picture URL, words and a notice. It is Serializable
 * because BargainActivity sends a list of these in a broadcast Intent extra.
 */
package com.belrotec.activity.bargain;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BargainRecode implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String CusName;
	private String CutAmt;
	private String HeadUrl;
	private String CutWords;
	private String notice;
	public String getCusName() {
		return CusName;
	}
	public void setCusName(String cusName) {
		CusName = cusName;
	}
	public String getCutAmt() {
		return CutAmt;
	}
	public void setCutAmt(String cutAmt) {
		CutAmt = cutAmt;
	}
	public String getHeadUrl() {
		return HeadUrl;
	}
	public void setHeadUrl(String headUrl) {
		HeadUrl = headUrl;
	}
	public String getCutWords() {
		return CutWords;
	}
	public void setCutWords(String cutWords) {
		CutWords = cutWords;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	/**
	 * The only constructor takes the notice; every other field is set through its setter.
	 */
	public BargainRecode(String notice){
		this.notice = notice;
	}
}
