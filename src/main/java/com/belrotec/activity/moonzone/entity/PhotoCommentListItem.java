/*
 * Public-field holder for a comment tied to a photo by PhotoId, with sender and recipient user
 * fields.
 */
package com.belrotec.activity.moonzone.entity;

public class PhotoCommentListItem {
	public long Id;
	public String UserName;
	public String Image;
	public String ToUId;
	public String ToUserNick;
	public String Content;
	public long PhotoId;
	public String UId;
	public String CreateTime;
}
