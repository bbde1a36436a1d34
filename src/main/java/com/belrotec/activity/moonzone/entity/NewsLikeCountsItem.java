/*
 * Public-field holder of user data tied to a news id; unlike NewsComListItem, NewId is a String.
 */
package com.belrotec.activity.moonzone.entity;

public class NewsLikeCountsItem{
	public long Id;
	public String UserName;
	public String Image;
	public String NewId;
	public String UId;
	public int IsAttenTion;
	public String CreateTime;
}
