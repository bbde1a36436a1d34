/*
 * Serializable holder for the parameters of an order submission: customer code and name, phone,
 * selected accounts, cart type, chosen pay types, client IP, invoice title and region fields, a
 * question flag with its text, a split flag and the deliver-to-store fields. It does no validation
 * or derivation; each setter stores the value as given, and each getter returns it unchanged.
 * Unset String and list fields stay null and int fields stay 0. Java serialization of an instance
 * succeeds only if every element in Accounts and PayTypes is itself serializable; PayTypeInfo is,
 * and Account elements must be too.
 */
package com.belrotec.android.entity.OrderSettlement;

import java.io.Serializable;
import java.util.ArrayList;

/**提交订单参数*/
public class OrderForm implements Serializable{ 
	private String CusCode; 
	/**
	 * The getter returns this list itself, not a copy, so changes a caller makes to it change the
	 * form.
	 */
	private ArrayList<Account> Accounts; 
	/**
	 * A plain int with no range check; 0 is what an unset form sends.
	 */
	private int  CartType; 
	private ArrayList<PayTypeInfo> PayTypes; 
	private String IP; 
	private String invoice_k; 
	private String RioTitle; 
	private String Title; 
	private String hdInvProvince; 
	private String hdInvCity;
	private String sectinvoicecontent;
	private String hdInvDistrict; 
	/**
	 * An int flag kept next to QuestionDesc; nothing here ties the two together, so the text may
	 * be set while the flag is 0.
	 */
	private int IsQuestion;
	private String QuestionDesc; 
	/**
	 * An int flag with no check; any int is accepted.
	 */
	private int IsAllowSplit; 
	private String CusName;
	private String MobilePhone;
	/**
	 * Held as a String, not a boolean, so its accepted values are whatever the caller sets.
	 */
	private String IsOfflineSend; // 勾选配送到门店 
	private String OfflineShopCode; // 下单所在门店code 
	
	public String getIsOfflineSend() {
		return IsOfflineSend;
	}
	public void setIsOfflineSend(String isOfflineSend) {
		IsOfflineSend = isOfflineSend;
	}
	public String getOfflineShopCode() {
		return OfflineShopCode;
	}
	public void setOfflineShopCode(String offlineShopCode) {
		OfflineShopCode = offlineShopCode;
	}	
	public ArrayList<PayTypeInfo> getPayTypes() {
		return PayTypes;
	}
	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * in this form.
	 */
	public void setPayTypes(ArrayList<PayTypeInfo> payTypes) {
		PayTypes = payTypes;
	}
	public ArrayList<Account> getAccounts() {
		return Accounts;
	}
	public void setAccounts(ArrayList<Account> accounts) {
		Accounts = accounts;
	}
	public String getCusCode() {
		return CusCode;
	}
	public void setCusCode(String cusCode) {
		CusCode = cusCode;
	}
	public int getCartType() {
		return CartType;
	}
	public void setCartType(int cartType) {
		CartType = cartType;
	}
	public String getIP() {
		return IP;
	}
	/**
	 * Stores the address string as given; no format check is made.
	 */
	public void setIP(String iP) {
		IP = iP;
	}
	public String getInvoice_k() {
		return invoice_k;
	}
	public void setInvoice_k(String invoice_k) {
		this.invoice_k = invoice_k;
	}
	public String getRioTitle() {
		return RioTitle;
	}
	public void setRioTitle(String rioTitle) {
		RioTitle = rioTitle;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getHdInvProvince() {
		return hdInvProvince;
	}
	public void setHdInvProvince(String hdInvProvince) {
		this.hdInvProvince = hdInvProvince;
	}
	public String getHdInvCity() {
		return hdInvCity;
	}
	public void setHdInvCity(String hdInvCity) {
		this.hdInvCity = hdInvCity;
	}
	public String getSectinvoicecontent() {
		return sectinvoicecontent;
	}
	public void setSectinvoicecontent(String sectinvoicecontent) {
		this.sectinvoicecontent = sectinvoicecontent;
	}
	public String getHdInvDistrict() {
		return hdInvDistrict;
	}
	public void setHdInvDistrict(String hdInvDistrict) {
		this.hdInvDistrict = hdInvDistrict;
	}
	public int getIsQuestion() {
		return IsQuestion;
	}
	public void setIsQuestion(int isQuestion) {
		IsQuestion = isQuestion;
	}
	public String getQuestionDesc() {
		return QuestionDesc;
	}
	public void setQuestionDesc(String questionDesc) {
		QuestionDesc = questionDesc;
	}
	public int getIsAllowSplit() {
		return IsAllowSplit;
	}
	public void setIsAllowSplit(int isAllowSplit) {
		IsAllowSplit = isAllowSplit;
	}
	public String getCusName() {
		return CusName;
	}
	public void setCusName(String cusName) {
		CusName = cusName;
	}
	public String getMobilePhone() {
		return MobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

 
	
}
