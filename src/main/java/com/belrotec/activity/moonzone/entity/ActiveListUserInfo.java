/*
 * Author profile nested in ActiveListItem. MainHuoDongFragment matches entries by Id and rewrites
 * IsFans.
 */
package com.belrotec.activity.moonzone.entity;

public class ActiveListUserInfo{
	public String Id;
	public String UserNick;
	public String Phone;
	public String Image;
	public int IsFans;
	public String Birthday;
	public String Level;
	public String Sex;
	public String From_Count;
	public String To_Count;
	public String Description;
}
