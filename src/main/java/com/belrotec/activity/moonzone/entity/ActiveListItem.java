/*
 * Holds one activity entry as public fields with no logic, with counts kept as strings.
 * MainHuoDongFragment sends Id to the detail screen and updates UserInfo.IsFans, not IsFan, on
 * follow changes.
 */
package com.belrotec.activity.moonzone.entity;

import java.util.List;

public class ActiveListItem{
	public String Id;
	public String ActiceImg;
	public String TypeId;
	public String Status;
	public String Title;
	public String Content;
	public String ClassId;
	public String CreateTime;
	public String StartTime;
	public String EndTime;
	public String Type;
	public String TypeName;
	public String Property;
	public String LocationDes;
	public String LikeCount;
	public String ComCount;
	public String VoteCount;
	public ActiveListUserInfo UserInfo;
	public List<Tag> Labels;
	public int IsFan;
}
