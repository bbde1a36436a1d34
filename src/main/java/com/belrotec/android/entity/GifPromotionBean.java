/*
 * Holds a promotion's name, start time, end time and limit value, all as strings.
 */
package com.belrotec.android.entity;

public class GifPromotionBean {
	public String prmName;
	public String startTime;
	public String endTime;
	public String limitedValue;
}
