/*
 * Public-field holder for a user entry with an int follow flag.
 */
package com.belrotec.activity.moonzone.entity;

public class PlayerListItem{
	public String Uid;
	public String UserNick;
	public String Image;
	public int Isfan;
	public String Description;
}
