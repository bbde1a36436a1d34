/*
 * Holds a tag's filter values in private fields that have getters only, so they are filled from
 * outside rather than through setters. The class implements Serializable, so a filter can be
 * passed on as a whole.
 */
package com.belrotec.android.entity;

import java.io.Serializable;

/**
 * The search filter of a dream closet tag (Gson fills it from the tag's Filter object).
 */
public class DreamClosetTagFilter implements Serializable {

	private String keyword;
	private String brand;
	private String supercategory;
	private String category;
	private String smallcategory;
	private String lprice;
	private String hprice;
	private String cn;
	private String gender;
	private String site;
	/**
	 * season is the only int; when no value is filled it reads as 0, while every String field
	 * reads as null.
	 */
	private int season;
	private String attribute;
	private String spec;
	private String color;
	/**
	 * No serialVersionUID is declared, so adding, removing or retyping a field changes the
	 * computed one, and copies serialized before the change fail to load.
	 */
	private String styles;

	public String getKeyword() {
		return keyword;
	}

	public String getBrand() {
		return brand;
	}

	public String getSupercategory() {
		return supercategory;
	}

	public String getCategory() {
		return category;
	}

	public String getSmallcategory() {
		return smallcategory;
	}

	public String getLprice() {
		return lprice;
	}

	public String getHprice() {
		return hprice;
	}

	public String getCn() {
		return cn;
	}

	public String getGender() {
		return gender;
	}

	public String getSite() {
		return site;
	}

	public int getSeason() {
		return season;
	}

	public String getAttribute() {
		return attribute;
	}

	public String getSpec() {
		return spec;
	}

	public String getColor() {
		return color;
	}

	public String getStyles() {
		return styles;
	}
}
