/*
 * Holds three code and name pairs, for brand, class and gender, each with a plain getter and
 * setter.
 */
package com.belrotec.android.entity;

/**
 * 搜索筛选的一行：品牌、分类或性别的编码与名称。
 */
public class WareBrandEntity {

	/**
	 * The pairs are independent: setting one leaves the other two untouched, so a row can carry
	 * only a brand or only a class, and the unused pairs read as null.
	 */
	private String brandCode;
	private String brandName;
	private String classCode;
	private String className;
	private String genderCode;
	private String genderName;

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getGenderCode() {
		return genderCode;
	}

	public void setGenderCode(String genderCode) {
		this.genderCode = genderCode;
	}

	public String getGenderName() {
		return genderName;
	}

	public void setGenderName(String genderName) {
		this.genderName = genderName;
	}
}
