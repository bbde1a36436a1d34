/*
 * Top-level shape of the classification response: an error flag plus a ClassifyBody holding the
 * category data.
 */
package com.belrotec.android.entity;

public class ClassifyBean {

	/**
	 * IsError : false Body :
	 * {"Data":[{"Detail":[{"BrandCode":11,"WareCategoryCode":"1A","StyleClassName":"分类一","WareTypeCode":"1A1","StyleClassCode":"003","ImgPath":""}],"BrandCode":11,"WareCategoryCode":"1A","StyleClassName":"＋","WareTypeCode":"1A1","StyleClassCode":""}]}
	 */
	public boolean IsError;
	public ClassifyBody Body;
}
