/*
 * Holds a summary of a user's account and order counters. parseData builds it by descending into
 * Body and then Data and copying each key through the setters. Customer.parseData builds the
 * nested Customer from the Data object's "Customer" entry. The getters expose the values, and
 * toString prints all of them, including the customer through its own toString.
 */
package com.belrotec.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserInfo {
	private String WaitPay;
	private String WaitSend;
	private String WaitRece;
	private String WaitEvalution;
	private String WaitMsg;
	private String AcctCash;
	private String AcctLq;
	private String Favorable;
	private String Integral;
	private String DistrDes;
	/**
	 * Filled from the nested "Customer" object; this is the only field not read directly from a
	 * scalar key.
	 */
	private Customer customer;
	private int ApplyStatus;
	private int ShopType;
	private String Reason;
	private boolean IsCanGetFreeTicket;
	private String AttachPermits;
	
	/**
	 * Stays 0 until parseData or setFavoriteCount sets it.
	 */
	private int FavoriteCount;

	/**
	 * Returns a filled instance, or null when Body, Data or any of the seventeen keys read below
	 * is missing, or when a getInt, getBoolean or getJSONObject value cannot be converted. Each of
	 * those calls throws a JSONException that lands in the catch. No key is optional, so a reply
	 * without, for example, "AttachPermits" yields null even though every earlier field was read.
	 * A null jsonObject throws NullPointerException, which is not caught.
	 */
	public static NewUserInfo parseData(JSONObject jsonObject) {
		try {
			// The values sit two levels deep, under Body and then Data, not at the top of the
			// object.
			JSONObject bJsonObject = jsonObject.getJSONObject("Body")
					.getJSONObject("Data");
			NewUserInfo newUserInfo = new NewUserInfo();
			newUserInfo.setWaitPay(bJsonObject.getString("WaitPay"));
			newUserInfo.setWaitSend(bJsonObject.getString("WaitSend"));
			newUserInfo.setWaitRece(bJsonObject.getString("WaitRece"));
			newUserInfo.setWaitEvalution(bJsonObject
					.getString("WaitEvalution"));
			newUserInfo.setWaitMsg(bJsonObject.getString("WaitMsg"));
			newUserInfo.setAcctCash(bJsonObject.getString("AcctCash"));
			newUserInfo.setAcctLq(bJsonObject.getString("AcctLq"));
			newUserInfo.setFavorable(bJsonObject.getString("Favorable"));
			newUserInfo.setIntegral(bJsonObject.getString("Integral"));
			newUserInfo.setDistrDes(bJsonObject.getString("DistrDes"));
			// ApplyStatus, ShopType and FavoriteCount are read as ints and IsCanGetFreeTicket as a
			// boolean; all other scalar keys are kept as strings.
			newUserInfo.setApplyStatus(bJsonObject.getInt("ApplyStatus"));
			newUserInfo.setShopType(bJsonObject.getInt("ShopType"));
			newUserInfo.setReason(bJsonObject.getString("Reason"));
			newUserInfo.setFavoriteCount(bJsonObject.getInt("FavoriteCount"));
			// The nested object is passed to Customer.parseData, and whatever it returns is stored
			// as is.
			newUserInfo.setCustomer(Customer.parseData(bJsonObject
					.getJSONObject("Customer")));
			newUserInfo.setCanGetFreeTicket(bJsonObject
					.getBoolean("IsCanGetFreeTicket"));
			newUserInfo.setAttachPermits(bJsonObject.getString("AttachPermits"));
			return newUserInfo;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, so callers must check for null.
		return null;
	}

	public String getWaitPay() {
		return WaitPay;
	}

	public void setWaitPay(String waitPay) {
		WaitPay = waitPay;
	}

	public String getWaitSend() {
		return WaitSend;
	}

	public void setWaitSend(String waitSend) {
		WaitSend = waitSend;
	}

	public String getWaitRece() {
		return WaitRece;
	}

	public void setWaitRece(String waitRece) {
		WaitRece = waitRece;
	}

	public String getWaitEvalution() {
		return WaitEvalution;
	}

	public void setWaitEvalution(String waitEvalution) {
		WaitEvalution = waitEvalution;
	}

	public String getWaitMsg() {
		return WaitMsg;
	}

	public void setWaitMsg(String waitMsg) {
		WaitMsg = waitMsg;
	}

	public String getAcctCash() {
		return AcctCash;
	}

	public void setAcctCash(String acctCash) {
		AcctCash = acctCash;
	}

	public String getAcctLq() {
		return AcctLq;
	}

	public void setAcctLq(String acctLq) {
		AcctLq = acctLq;
	}

	public String getFavorable() {
		return Favorable;
	}

	public void setFavorable(String favorable) {
		Favorable = favorable;
	}

	public String getIntegral() {
		return Integral;
	}

	public void setIntegral(String integral) {
		Integral = integral;
	}

	public String getDistrDes() {
		return DistrDes;
	}

	public void setDistrDes(String distrDes) {
		DistrDes = distrDes;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public int getApplyStatus() {
		return ApplyStatus;
	}

	public void setApplyStatus(int applyStatus) {
		ApplyStatus = applyStatus;
	}

	public int getShopType() {
		return ShopType;
	}

	public void setShopType(int shopType) {
		ShopType = shopType;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public boolean isCanGetFreeTicket() {
		return IsCanGetFreeTicket;
	}

	/**
	 * The setter name drops the Is prefix of the IsCanGetFreeTicket field and key.
	 */
	public void setCanGetFreeTicket(boolean isCanGetFreeTicket) {
		IsCanGetFreeTicket = isCanGetFreeTicket;
	}
	

	public String getAttachPermits() {
		return AttachPermits;
	}

	public void setAttachPermits(String attachPermits) {
		AttachPermits = attachPermits;
	}

	public int getFavoriteCount() {
		return FavoriteCount;
	}

	public void setFavoriteCount(int favoriteCount) {
		FavoriteCount = favoriteCount;
	}

	@Override
	public String toString() {
		return "NewUserInfo{" +
				"WaitPay='" + WaitPay + '\'' +
				", WaitSend='" + WaitSend + '\'' +
				", WaitRece='" + WaitRece + '\'' +
				", WaitEvalution='" + WaitEvalution + '\'' +
				", WaitMsg='" + WaitMsg + '\'' +
				", AcctCash='" + AcctCash + '\'' +
				", AcctLq='" + AcctLq + '\'' +
				", Favorable='" + Favorable + '\'' +
				", Integral='" + Integral + '\'' +
				", DistrDes='" + DistrDes + '\'' +
				", customer=" + customer +
				", ApplyStatus=" + ApplyStatus +
				", ShopType=" + ShopType +
				", Reason='" + Reason + '\'' +
				", IsCanGetFreeTicket=" + IsCanGetFreeTicket +
				", AttachPermits='" + AttachPermits + '\'' +
				", FavoriteCount=" + FavoriteCount +
				'}';
	}
}
