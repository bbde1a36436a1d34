/*
 * Holds one tag value with its tag ID, description, image URL and a DreamClosetTagFilter, behind
 * plain getters and setters.
 */
package com.belrotec.android.entity;

public class DreamClosetTag {

	private String TagId;

	public String getTagId() {
		return TagId;
	}

	/**
	 * The parameter starts lower-case and the field upper-case, so the assignment needs no this
	 * prefix; the other setters follow the same pattern.
	 */
	public void setTagId(String tagId) {
		TagId = tagId;
	}

	private String TagValueId;
	private String TagValueDesc;
	private String ImageUrl;
	private DreamClosetTagFilter Filter;

	public String getTagValueId() {
		return TagValueId;
	}

	public void setTagValueId(String tagValueId) {
		TagValueId = tagValueId;
	}

	public String getTagValueDesc() {
		return TagValueDesc;
	}

	public void setTagValueDesc(String tagValueDesc) {
		TagValueDesc = tagValueDesc;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public DreamClosetTagFilter getFilter() {
		return Filter;
	}

	public void setFilter(DreamClosetTagFilter filter) {
		Filter = filter;
	}
}
