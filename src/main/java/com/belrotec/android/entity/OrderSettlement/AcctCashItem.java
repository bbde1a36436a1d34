/*
 * Carries one cash-account record as twelve private fields, each behind a getter and setter. No
 * method relates one field to another, so acctCashBal and useAccount never adjust each other, and
 * startTime is not checked against endTime.
 */
package com.belrotec.android.entity.OrderSettlement;

import java.io.Serializable;
import java.util.Date;

public class AcctCashItem implements Serializable {
	private String cusCode;
	private String acctCashCode;
	private String payTypeCode;
	/**
	 * Boxed Integer, unlike the double fields, so it stays null until set; assigning getID() to an
	 * int then throws NullPointerException. The same holds for brandCode and isCoexist.
	 */
	private Integer ID;
	private Date endTime;
	private Date startTime;
    private Integer brandCode;
    private String payTypeName;
    /**
     * Primitive doubles default to 0.0, so an unset balance or minimum cannot be told apart from a
     * real zero.
     */
    private double acctCashBal;
    private double minOrderAmt;
    private Integer isCoexist;
    private double useAccount;

    public Integer getIsCoexist() {
        return isCoexist;
    }

    public void setIsCoexist(Integer isCoexist) {
        this.isCoexist = isCoexist;
    }

    public double getMinOrderAmt() {
        return minOrderAmt;
    }

    public void setMinOrderAmt(double minOrderAmt) {
        this.minOrderAmt = minOrderAmt;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public double getAcctCashBal() {
        return acctCashBal;
    }

    public void setAcctCashBal(double acctCashBal) {
        this.acctCashBal = acctCashBal;
    }

    public String getCusCode() {
		return cusCode;
	}
	public void setCusCode(String cusCode) {
		this.cusCode = cusCode;
	}

    public double getUseAccount() {
        return useAccount;
    }

    public void setUseAccount(double useAccount) {
        this.useAccount = useAccount;
    }

    public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public String getAcctCashCode() {
		return acctCashCode;
	}
	public void setAcctCashCode(String acctCashCode) {
		this.acctCashCode = acctCashCode;
	}
	public String getPayTypeCode() {
		return payTypeCode;
	}
	public void setPayTypeCode(String payTypeCode) {
		this.payTypeCode = payTypeCode;
	}
	public Integer getID() {
		return ID;
	}
	/**
	 * The parameter differs from the field only in case, so the bare assignment still targets the
	 * field.
	 */
	public void setID(Integer iD) {
		ID = iD;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

    public Integer getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(Integer brandCode) {
        this.brandCode = brandCode;
    }
}
