/*
 * Public-field holder pairing a user with one photo, with a numeric PhotoId and a group name.
 */
package com.belrotec.activity.moonzone.entity;

public class VipListItem{
	public String Uid;
	public String UserNick;
	public String Declare;
	public String UserImg;
	public long PhotoId;
	public String PhotoImg;
	public int Isfan;
	public String GroupName;
}
