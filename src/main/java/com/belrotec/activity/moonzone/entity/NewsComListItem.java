/*
 * Public-field holder for a comment tied to a news id by NewId, with sender and recipient users.
 */
package com.belrotec.activity.moonzone.entity;

public class NewsComListItem{
	public long Id;
	public String UserNick;
	public String Image;
	public String ToUId;
	public String UId;
	public String ToUserNick;
	public String Content;
	public String CreateTime;
	public long NewId;
	public int IsShow;
}
