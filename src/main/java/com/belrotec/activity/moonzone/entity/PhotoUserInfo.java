/*
 * User profile nested in PhotoListItem, shaped like MyMoonDu but without an IsFans field.
 */
package com.belrotec.activity.moonzone.entity;

public class PhotoUserInfo{
	public String Id;
	public String UserNick;
	public String Phone;
	public String Image;
	public String Birthday;
	public int Sex;
	public int Level;
	public int From_Count;
	public int To_Count;
	public String Description;
}
