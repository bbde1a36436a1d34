/*
 * Public-field user profile holder with the same fields as MyMoonDu, except that Image comes
 * before Phone.
 */
package com.belrotec.activity.moonzone.entity;

public class PhotoLikeCountsItem {
	public String Id;
	public String UserNick;
	public String Image;
	public String Phone;
	public int IsFans;
	public String Birthday;
	public int Level;
	public int Sex;
	public int From_Count;
	public int To_Count;
	public String Description;
}
