/*
 * A named search attribute that can hold child attributes of the same type, forming a tree. It is
 * serializable, and its fields are reached through getters and setters.
 */
package com.belrotec.android.entity.search;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 属性实体类
 * 
 * 表AttrList
 */
public class AttrList implements Serializable{

	/**
	 * Kept at 1 so serialized instances stay compatible while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String Facet_Fields;
	private String SearchName;
	private String SearchKey;
	/**
	 * Starts empty, so getAttributeList returns a usable list until setAttributeList stores
	 * another list or null.
	 */
	private ArrayList<AttrList> AttributeList = new ArrayList<AttrList>();
	public String getFacet_Fields() {
		return Facet_Fields;
	}
	public void setFacet_Fields(String facet_Fields) {
		Facet_Fields = facet_Fields;
	}
	public String getSearchName() {
		return SearchName;
	}
	public void setSearchName(String searchName) {
		SearchName = searchName;
	}
	public String getSearchKey() {
		return SearchKey;
	}
	public void setSearchKey(String searchKey) {
		SearchKey = searchKey;
	}
	public ArrayList<AttrList> getAttributeList() {
		return AttributeList;
	}
	public void setAttributeList(ArrayList<AttrList> attributeList) {
		AttributeList = attributeList;
	}
	@Override
	public String toString() {
		// Prints the children through the list's own toString, so the whole subtree is printed
		// recursively.
		return "AttrList [Facet_Fields=" + Facet_Fields + ", SearchName="
				+ SearchName + ", SearchKey=" + SearchKey + ", AttributeList="
				+ AttributeList + "]";
	}
	
	
	
}
