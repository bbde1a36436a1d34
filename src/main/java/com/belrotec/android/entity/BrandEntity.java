/*
 * A plain cateid and name pair for a brand filter, with no logic.
 */
package com.belrotec.android.entity;

/**
 * 搜索结果里的品牌筛选项。
 */
public class BrandEntity {

	private String cateid;
	private String name;

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
