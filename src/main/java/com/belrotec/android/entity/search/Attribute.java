package com.belrotec.android.entity.search;

/**
 * Holds the ID and display name of a category and of one of its attributes. The fields are public
 * and also have getters and setters, so either form of access reads the same value.
 */
public class Attribute {

	public String SctID;
	public String SctAttrID;
	public String SctName;
	public String SctAttrName;
	
	public String getSctID() {
		return SctID;
	}
	public void setSctID(String sctID) {
		SctID = sctID;
	}
	public String getSctAttrID() {
		return SctAttrID;
	}
	public void setSctAttrID(String sctAttrID) {
		SctAttrID = sctAttrID;
	}
	public String getSctName() {
		return SctName;
	}
	public void setSctName(String sctName) {
		SctName = sctName;
	}
	public String getSctAttrName() {
		return SctAttrName;
	}
	public void setSctAttrName(String sctAttrName) {
		SctAttrName = sctAttrName;
	}
	
	@Override
	public String toString() {
		// Prints all four fields, with null shown as the text null.
		return "Attribute [SctID=" + SctID + ", SctAttrID=" + SctAttrID
				+ ", SctName=" + SctName + ", SctAttrName=" + SctAttrName + "]";
	}
}
