/*
 * Carries one record as twenty-two private fields, each behind a plain getter and setter. Nothing
 * is derived or validated: acctLqBal and useAccount are independent values, startTime is not
 * compared with endTime, and the Date fields hold the same object references the caller passes in.
 */
package com.belrotec.android.entity.OrderSettlement;

import java.io.Serializable;
import java.util.Date;

public class AcctLqItem implements Serializable {
	private String cusCode;
	private String acctLqCode;
	private String shipperCode;
	private Date startTime;
	/**
	 * Kept as a String here, while AcctCashItem keeps its brand code as an Integer, so values
	 * cannot be copied across without conversion.
	 */
	private String brandCode;
	/**
	 * The Integer fields here and below (rangeType, isCoexist, showType, salesType, isStop,
	 * payPurposeType, salesModel) are boxed, so each stays null until set, and unboxing an unset
	 * one throws NullPointerException.
	 */
	private Integer rangeType;
	private Integer isCoexist;
	private Integer showType;
	private String rangeInfo;
	private String shipperName;
	/**
	 * Primitive doubles (useAccount, minOrderAmt, acctLqBal) default to 0.0, so an unset amount
	 * reads as zero rather than null.
	 */
	private double useAccount;
	private Integer salesType;
	private double minOrderAmt;
	private String payTypeCode;
	private Integer isStop;
	/**
	 * Primitive long, unlike the Integer ID in AcctCashItem: it defaults to 0 and can never be
	 * null.
	 */
	private long ID;
	private Date endTime;
	private String payTypeName;
	private String brandName;
	private Integer payPurposeType;
	private double acctLqBal;
	
	/**
	 * Declared apart from the other fields but behaves the same way: a boxed Integer that is null
	 * until setSalesModel is called.
	 */
	private Integer salesModel;
	
	public Integer getSalesModel() {
		return salesModel;
	}

	public void setSalesModel(Integer salesModel) {
		this.salesModel = salesModel;
	}

	public String getCusCode() {
		return cusCode;
	}

	public void setCusCode(String cusCode) {
		this.cusCode = cusCode;
	}

	public String getAcctLqCode() {
		return acctLqCode;
	}

	public void setAcctLqCode(String acctLqCode) {
		this.acctLqCode = acctLqCode;
	}

	public String getShipperCode() {
		return shipperCode;
	}

	public void setShipperCode(String shipperCode) {
		this.shipperCode = shipperCode;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public Integer getRangeType() {
		return rangeType;
	}

	public void setRangeType(Integer rangeType) {
		this.rangeType = rangeType;
	}

	public Integer getIsCoexist() {
		return isCoexist;
	}

	public void setIsCoexist(Integer isCoexist) {
		this.isCoexist = isCoexist;
	}

	public Integer getShowType() {
		return showType;
	}

	public void setShowType(Integer showType) {
		this.showType = showType;
	}

	public String getRangeInfo() {
		return rangeInfo;
	}

	public void setRangeInfo(String rangeInfo) {
		this.rangeInfo = rangeInfo;
	}

	public String getShipperName() {
		return shipperName;
	}

	public void setShipperName(String shipperName) {
		this.shipperName = shipperName;
	}

	public double getUseAccount() {
		return useAccount;
	}

	public void setUseAccount(double useAccount) {
		this.useAccount = useAccount;
	}

	public Integer getSalesType() {
		return salesType;
	}

	public void setSalesType(Integer salesType) {
		this.salesType = salesType;
	}

	public double getMinOrderAmt() {
		return minOrderAmt;
	}

	public void setMinOrderAmt(double minOrderAmt) {
		this.minOrderAmt = minOrderAmt;
	}

	public String getPayTypeCode() {
		return payTypeCode;
	}

	public void setPayTypeCode(String payTypeCode) {
		this.payTypeCode = payTypeCode;
	}

	public Integer getIsStop() {
		return isStop;
	}

	public void setIsStop(Integer isStop) {
		this.isStop = isStop;
	}

	public long getID() {
		return ID;
	}

	/**
	 * The parameter name differs from the field only in case, so the unqualified assignment writes
	 * the field.
	 */
	public void setID(long iD) {
		ID = iD;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public Integer getPayPurposeType() {
		return payPurposeType;
	}

	public void setPayPurposeType(Integer payPurposeType) {
		this.payPurposeType = payPurposeType;
	}

	public double getAcctLqBal() {
		return acctLqBal;
	}

	public void setAcctLqBal(double acctLqBal) {
		this.acctLqBal = acctLqBal;
	}

}
