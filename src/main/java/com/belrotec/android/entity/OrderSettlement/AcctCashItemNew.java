/*
 * Public fields with no accessors; times are kept as strings and amounts as float, unlike the Date
 * and double fields in AcctCashItem.
 */
package com.belrotec.android.entity.OrderSettlement;

public class AcctCashItemNew {
	public String CusCode;
	public String AcctCashCode;
	public String PayTypeCode;
	public long ID;
	public String EndTime;
	public String StartTime;

	/**
	 * 格式化好的时间
	 */
	public String JsonStartTime;
	public String JsonEndTime;
	public String BrandCode;
	public String PayTypeName;
	public float AcctCashBal;
	public float MinOrderAmt;
	public int IsCoexist;
	public float UseAccount;

}
