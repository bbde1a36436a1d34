/*
 * Has the same fields as AcctLqItem, but with string times, primitive int flags and float amounts,
 * and adds Brands, useAmount, JsonStartTime and JsonEndTime. The private fields are named in
 * capitals and the accessors follow those names, so getCUSCODE and getSTARTTIME differ in style
 * from getShipperCode. No accessor derives or validates anything, and the primitive fields read 0
 * until set and can never be null.
 */
package com.belrotec.android.entity.OrderSettlement;

import java.io.Serializable;

public class AcctLqItemNew implements Serializable {
	private String CUSCODE;
	private String AcctLqCode;
	private String ShipperCode;
	/**
	 * Start and end times are kept as raw strings; nothing here parses them or keeps them in step
	 * with JsonStartTime and JsonEndTime.
	 */
	private String STARTTIME;
	private String BrandCode;
	private int RangeType;
	private int IsCoexist;
	private int ShowType;
	/**
	 * An int with no counterpart in AcctLqItem; it defaults to 0.
	 */
	private int Brands;
	private String RangeInfo;
	private String ShipperName;
	/**
	 * UseAccount and the useAmount field below are separate values: setUseAccount and setUseAmount
	 * each write only their own field.
	 */
	private float UseAccount;
	private int SalesType;
	/**
	 * Stored as a double, while the neighbouring amount fields are float.
	 */
	private double MinOrderAmt;
	private String PayTypeCode;
	private int IsStop;
	private long ID;
	private String ENDTIME;
	private String PayTypeName;
	private String BrandName;
	private int PayPurposeType;
	/**
	 * A float balance, so a value such as 0.1 is held with float precision even when it is later
	 * widened to double.
	 */
	private float AcctLqBal;
	private float useAmount;

	private String JsonEndTime;// 格式化好的时间
	private String JsonStartTime;// 格式化好的时间

	private int SalesModel;

	public int getSalesModel() {
		return SalesModel;
	}

	public void setSalesModel(int salesModel) {
		this.SalesModel = salesModel;
	}

	public String getCUSCODE() {
		return CUSCODE;
	}

	public void setCUSCODE(String cUSCODE) {
		this.CUSCODE = cUSCODE;
	}

	public String getAcctLqCode() {
		return AcctLqCode;
	}

	public void setAcctLqCode(String acctLqCode) {
		this.AcctLqCode = acctLqCode;
	}

	public String getShipperCode() {
		return ShipperCode;
	}

	public void setShipperCode(String shipperCode) {
		this.ShipperCode = shipperCode;
	}

	public String getSTARTTIME() {
		return STARTTIME;
	}

	public void setSTARTTIME(String sTARTTIME) {
		this.STARTTIME = sTARTTIME;
	}

	public String getBrandCode() {
		return BrandCode;
	}

	public void setBrandCode(String brandCode) {
		this.BrandCode = brandCode;
	}

	public int getRangeType() {
		return RangeType;
	}

	public void setRangeType(int rangeType) {
		this.RangeType = rangeType;
	}

	public int getIsCoexist() {
		return IsCoexist;
	}

	public void setIsCoexist(int isCoexist) {
		this.IsCoexist = isCoexist;
	}

	public int getShowType() {
		return ShowType;
	}

	public void setShowType(int showType) {
		this.ShowType = showType;
	}

	public int getBrands() {
		return Brands;
	}

	public void setBrands(int brands) {
		this.Brands = brands;
	}

	public String getRangeInfo() {
		return RangeInfo;
	}

	public void setRangeInfo(String rangeInfo) {
		this.RangeInfo = rangeInfo;
	}

	public String getShipperName() {
		return ShipperName;
	}

	public void setShipperName(String shipperName) {
		this.ShipperName = shipperName;
	}

	public float getUseAccount() {
		return UseAccount;
	}

	public void setUseAccount(float useAccount) {
		this.UseAccount = useAccount;
	}

	public int getSalesType() {
		return SalesType;
	}

	public void setSalesType(int salesType) {
		this.SalesType = salesType;
	}

	public double getMinOrderAmt() {
		return MinOrderAmt;
	}

	/**
	 * Takes an int and widens it into the double field, so 50 is stored as 50.0 and a fractional
	 * minimum cannot be passed through this setter.
	 */
	public void setMinOrderAmt(int minOrderAmt) {
		this.MinOrderAmt = minOrderAmt;
	}

	public String getPayTypeCode() {
		return PayTypeCode;
	}

	public void setPayTypeCode(String payTypeCode) {
		this.PayTypeCode = payTypeCode;
	}

	public String getJsonStartTime() {
		return JsonStartTime;
	}

	public void setJsonStartTime(String jsonStartTime) {
		// The parameter differs from the field only in the case of its first letter, so the
		// unqualified name still assigns the field; the same holds in setJsonEndTime.
		JsonStartTime = jsonStartTime;
	}

	public int getIsStop() {
		return IsStop;
	}

	public void setIsStop(int isStop) {
		this.IsStop = isStop;
	}

	public long getID() {
		return ID;
	}

	public void setID(long iD) {
		this.ID = iD;
	}

	public String getENDTIME() {
		return ENDTIME;
	}

	public void setENDTIME(String eNDTIME) {
		this.ENDTIME = eNDTIME;
	}

	public String getPayTypeName() {
		return PayTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.PayTypeName = payTypeName;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		this.BrandName = brandName;
	}

	public int getPayPurposeType() {
		return PayPurposeType;
	}

	public void setPayPurposeType(int payPurposeType) {
		this.PayPurposeType = payPurposeType;
	}

	public String getJsonEndTime() {
		return JsonEndTime;
	}

	public void setJsonEndTime(String jsonEndTime) {
		JsonEndTime = jsonEndTime;
	}

	public float getAcctLqBal() {
		return AcctLqBal;
	}

	public void setAcctLqBal(float acctLqBal) {
		this.AcctLqBal = acctLqBal;
	}

	public float getUseAmount() {
		return useAmount;
	}

	public void setUseAmount(float useAmount) {
		this.useAmount = useAmount;
	}

}
