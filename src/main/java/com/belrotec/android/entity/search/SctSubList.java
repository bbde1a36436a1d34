/*
 * One sub-entry of a category filter: category and attribute IDs and names, the search value, and
 * show, more, attribute and sort settings. It has the same fields as SearchScts except for the
 * child list.
 */
package com.belrotec.android.entity.search;

import java.io.Serializable;

public class SctSubList implements Serializable{

	/**
	 * Public here, while the other serializable types in this package keep it private; the value
	 * is 1 in either case.
	 */
	public static final long serialVersionUID = 1L;
	public String SctID;
	public String SctName;
	public String SctAttrID;
	public String SctAttrName;
	public String SearchVal;
	/**
	 * Int flags, as in SearchScts.
	 */
	public int IsShow;
	public int IsMore;
	public int IsAttribute;
	public int Sort;
	
	@Override
	public String toString() {
		return "SctSubList [SctID=" + SctID + ", SctName=" + SctName
				+ ", SctAttrID=" + SctAttrID + ", SctAttrName=" + SctAttrName
				+ ", SearchVal=" + SearchVal + ", IsShow=" + IsShow
				+ ", IsMore=" + IsMore + ", IsAttribute=" + IsAttribute
				+ ", Sort=" + Sort + "]";
	}
	
	
	
}
