/*
 * Public fields only: a Brand string, an IsSelect flag and a Sort integer.
 */
package com.belrotec.android.entity;

public class WeeklyProductBrand {

	public String Brand;
	public boolean IsSelect;
	public int Sort;

}
