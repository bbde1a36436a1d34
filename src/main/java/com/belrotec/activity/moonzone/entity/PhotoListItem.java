/*
 * Public-field holder for one photo entry. It nests its author (PhotoUserInfo), tags, counters
 * (PhotoCount) and a style (MoonZoneStyleEntity), and Height and Width are floats.
 */
package com.belrotec.activity.moonzone.entity;

import java.util.List;

public class PhotoListItem {
	public long Id;
	public PhotoUserInfo UserInfo;
	public boolean IsLike;
	public boolean IsFans;
	public String UserId;
	public String Declare;
	public String PublishTime;
	public float Height;
	public float Width;
	public String PhotoUrl;
	public List<Tag> Labels;
	public PhotoCount PhotoCount;
	public MoonZoneStyleEntity StyleEntity;
}
