/*
 * Holds one top-level reason with its codes, its text and its ChildReason list, plus an int that
 * records which child is picked.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

/**
 * 退换货的一级原因及其二级原因；index 为界面上选中的二级原因。
 */
public class FatherReason {

	private String fatherReasonCode;
	private String reason;
	private String reasonCode;
	/**
	 * index starts at 0, so the first child counts as picked until setIndex runs. setIndex stores
	 * any int, so callers keep it between 0 and the list size minus 1, for example 0 to 2 for
	 * three children.
	 */
	private int index;
	private ArrayList<ChildReason> childReasonList;

	public String getFatherReasonCode() {
		return fatherReasonCode;
	}

	public void setFatherReasonCode(String fatherReasonCode) {
		this.fatherReasonCode = fatherReasonCode;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public ArrayList<ChildReason> getChildReasonList() {
		return childReasonList;
	}

	public void setChildReasonList(ArrayList<ChildReason> childReasonList) {
		this.childReasonList = childReasonList;
	}
}
