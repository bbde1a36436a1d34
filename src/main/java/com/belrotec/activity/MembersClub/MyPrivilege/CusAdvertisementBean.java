/*
 * Holds one advertisement record's fields; Fragment_Growth_Value renders AdContent as HTML.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

/**
 * 广告类
 */
public class CusAdvertisementBean{

	public String Id;

	public int AdClassId;

	public String Title;

	public int AdTestType;

	public int AdTestTypeValue;

	public int SiteId;

	public int Status;

	public String AdContent;

}
