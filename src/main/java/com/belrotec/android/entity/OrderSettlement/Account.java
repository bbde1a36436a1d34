/*
 * Holds one account entry as five private fields, each with a getter and setter. Nothing is
 * validated or computed, so every value is exactly what the caller last set.
 */
package com.belrotec.android.entity.OrderSettlement;

import java.io.Serializable;

public class Account implements Serializable{
	
	private String acctID;
	private String payTypeCode;
	/**
	 * Primitive double, so it reads 0.0 until set and can never be null.
	 */
	private double useAmount;
	private String acctType;
	private String shipperCode;
	
	
	public String getAcctID() {
		return acctID;
	}
	public void setAcctID(String acctID) {
		this.acctID = acctID;
	}
	public String getPayTypeCode() {
		return payTypeCode;
	}
	public void setPayTypeCode(String payTypeCode) {
		this.payTypeCode = payTypeCode;
	}
	public double getUseAmount() {
		return useAmount;
	}
	public void setUseAmount(double useAmount) {
		this.useAmount = useAmount;
	}
	public String getAcctType() {
		return acctType;
	}
	public void setAcctType(String acctType) {
		this.acctType = acctType;
	}
	public String getShipperCode() {
		return shipperCode;
	}
	public void setShipperCode(String shipperCode) {
		this.shipperCode = shipperCode;
	}
}
