/*
 * Describes one attribute value with its ID, display name and default marker; the fields are
 * public and also exposed through getters and setters.
 */
package com.belrotec.android.entity;

public class CommentAttrInnerBean{
	public String attrValueName;
	/**
	 * The default marker is a String, not a boolean, so comparisons must match its exact string
	 * form.
	 */
	public String isDefault;
	public String attrValue;
	public String attrValueID;
	
	public String getAttrValue() {
		return attrValue;
	}
	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}
	public String getAttrValueID() {
		return attrValueID;
	}
	public void setAttrValueID(String attrValueID) {
		this.attrValueID = attrValueID;
	}
	public String getAttrValueName() {
		return attrValueName;
	}
	public void setAttrValueName(String attrValueName) {
		this.attrValueName = attrValueName;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
