/*
 * Holds one home-page topic item as a flat set of String fields: a title and image URL, plus the
 * ids, codes, type values and URL that go with it. Each getter and setter reads or writes one
 * field with no checks, so every value is null until it is set.
 */
package com.belrotec.android.entity;

/**
 * 首页专题的一项及其跳转参数。
 */
public class HomeTopicBean {

	private String title;
	private String imgurl;
	private String classid;
	private String classname;
	private String stylecode;
	/**
	 * iskit is text, not a boolean, so callers compare its string value; the ids and codes around
	 * it are strings in the same way.
	 */
	private String iskit;
	private String brandid;
	private String messageid;
	/**
	 * tipictype and type are separate fields; setting one leaves the other unchanged.
	 */
	private String tipictype;
	private String topicid;
	private String type;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getStylecode() {
		return stylecode;
	}

	public void setStylecode(String stylecode) {
		this.stylecode = stylecode;
	}

	public String getIskit() {
		return iskit;
	}

	public void setIskit(String iskit) {
		this.iskit = iskit;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getMessageid() {
		return messageid;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public String getTipictype() {
		return tipictype;
	}

	public void setTipictype(String tipictype) {
		this.tipictype = tipictype;
	}

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
