/*
 * Minimal user reference holding an id, an image and a nickname.
 */
package com.belrotec.activity.moonzone.entity;

public class ToUser{
	public String Id;
	public String Image;
	public String UserNick;
}
