/*
 * Converts an org.json array of account-change records into CashBalance objects, copying seven
 * keys per element as strings through the setters. The remaining members are plain accessors and a
 * debug toString.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashBalance {

	private String ChgDetailCause;
	private String CusCode;
	private String OperateTime;
	private String AfterChgAmt;
	private String BillCode;
	private String AcctType;
	private String ChgAmt;

	/**
	 * Returns a list in array order, and an empty list for an empty array. If any element is not
	 * an object or lacks one of the seven keys, getJSONObject or getString throws. The partial
	 * list is then dropped and the method returns null, so callers must check for null. getString
	 * gives numeric JSON values as their string form. data must be non-null, because a
	 * NullPointerException from length() is not caught.
	 */
	public static ArrayList<CashBalance> parseData(JSONArray data) {
		JSONObject jb;
		try {
			ArrayList<CashBalance> list = new ArrayList<CashBalance>();
			for (int i = 0; i < data.length(); i++) {
				jb = data.getJSONObject(i);
				CashBalance bean = new CashBalance();
				bean.setChgDetailCause(jb.getString("ChgDetailCause"));
				bean.setCusCode(jb.getString("CusCode"));
				bean.setOperateTime(jb.getString("OperateTime"));
				bean.setAfterChgAmt(jb.getString("AfterChgAmt"));
				bean.setBillCode(jb.getString("BillCode"));
				bean.setAcctType(jb.getString("AcctType"));
				bean.setChgAmt(jb.getString("ChgAmt"));
				list.add(bean);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached only after a JSONException.
		return null;
	}

	public String getChgDetailCause() {
		return ChgDetailCause;
	}

	public void setChgDetailCause(String ChgDetailCause) {
		this.ChgDetailCause = ChgDetailCause;
	}

	public String getCusCode() {
		return CusCode;
	}

	public void setCusCode(String CusCode) {
		this.CusCode = CusCode;
	}

	public String getOperateTime() {
		return OperateTime;
	}

	public void setOperateTime(String OperateTime) {
		this.OperateTime = OperateTime;
	}

	public String getAfterChgAmt() {
		return AfterChgAmt;
	}

	public void setAfterChgAmt(String AfterChgAmt) {
		this.AfterChgAmt = AfterChgAmt;
	}

	public String getBillCode() {
		return BillCode;
	}

	public void setBillCode(String BillCode) {
		this.BillCode = BillCode;
	}

	public String getAcctType() {
		return AcctType;
	}

	public void setAcctType(String AcctType) {
		this.AcctType = AcctType;
	}

	public String getChgAmt() {
		return ChgAmt;
	}

	public void setChgAmt(String ChgAmt) {
		this.ChgAmt = ChgAmt;
	}

	@Override
	public String toString() {
		// Lists all seven fields; fields that were never set print as "null".
		return "CashBalance [ChgDetailCause=" + ChgDetailCause + ", CusCode=" + CusCode + ", OperateTime=" + OperateTime
				+ ", AfterChgAmt=" + AfterChgAmt + ", BillCode=" + BillCode + ", AcctType=" + AcctType + ", ChgAmt="
				+ ChgAmt + "]";
	}

}
