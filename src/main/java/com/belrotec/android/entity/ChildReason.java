/*
 * A plain holder of four strings for a second-level return reason, with no logic; values are
 * stored and returned unchanged.
 */
package com.belrotec.android.entity;

/**
 * 退换货的二级原因。
 */
public class ChildReason {

	private String childRtnReason;
	private String fatherReasonCode;
	private String reason;
	private String reasonCode;

	public String getChildRtnReason() {
		return childRtnReason;
	}

	public void setChildRtnReason(String childRtnReason) {
		this.childRtnReason = childRtnReason;
	}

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
}
