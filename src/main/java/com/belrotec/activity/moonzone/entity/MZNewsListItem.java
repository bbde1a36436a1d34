/*
 * Public-field holder for a news entry with a numeric Id, int Status, a like flag and tags.
 */
package com.belrotec.activity.moonzone.entity;

import java.util.List;

public class MZNewsListItem{

	public long Id;
	public String Title;
	public String Content;
	public String CssTemplate;
	public int Status;
	public boolean IsLike;
	public String CreateTime;
	public List<Tag> Labels;
	public String Describes;
	public String ImgUrl;
}
