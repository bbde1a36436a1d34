/*
 * Holds one home-page topic entry as private string fields behind getters and setters, plus a list
 * of HomeTopicBean keyword entries. Every scalar value, including ids, times and the type code, is
 * kept as a String, so nothing here parses, validates or converts it; callers that compare or
 * calculate must do that themselves.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

public class TopicNew
{
	private String siteid; // 标识 （0）
	/**
	 * Times are stored exactly as given; nothing here checks their format or that endtime comes
	 * after starttime.
	 */
	private String endtime;// 结束时间 (0000-00-00 00:00:00)
	private String starttime;// 开始时间 (0000-00-00 00:00:00)
	private String contentUrl;// 标题 (青春励志)   content_url
	/**
	 * The getter returns this same list object, so changes made through it show up in the entity.
	 */
	private ArrayList<HomeTopicBean> keywordsList;// 搜索选项 (青春励志)   content_url
	private String title;// 标题 (青春励志)
	private String subtitle;// 副标题 null
	private String imgurl;// 图片地址
	private String clickurl;// 点击地址 (dddd)
	/**
	 * Because type is a String, checks against its codes must compare strings, for example
	 * "5".equals(getType()), not ints.
	 */
	private String type;// 类型(1.搜索页，2，主题ID, 3品牌详细页,4分类详细页，5，H5)
	private String topicid;// 主题ID  (null)
	private String tipictype;// 图片类型 (0)
	private String messageid;// 站内信ID (0)
	private String brandid;// 品牌ID (18)
	private String classid;// 分类ID  (0)
	private String url;// url (null)
	private String iskit;// 是否套装  (0)
	private String stylecode;// 款号  (10010814)

    /**
     * The accessors neither copy nor check: each getter returns the stored reference and each
     * setter replaces it, null included.
     */
    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public ArrayList<HomeTopicBean> getKeywordsList() {
        return keywordsList;
    }

    public void setKeywordsList(ArrayList<HomeTopicBean> keywordsList) {
        this.keywordsList = keywordsList;
    }

    public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getClickurl() {
		return clickurl;
	}
	public void setClickurl(String clickurl) {
		this.clickurl = clickurl;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTopicid() {
		return topicid;
	}
	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}
	public String getTipictype() {
		return tipictype;
	}
	public void setTipictype(String tipictype) {
		this.tipictype = tipictype;
	}
	public String getMessageid() {
		return messageid;
	}
	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}
	public String getBrandid() {
		return brandid;
	}
	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}
	public String getClassid() {
		return classid;
	}
	public void setClassid(String classid) {
		this.classid = classid;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getIskit() {
		return iskit;
	}
	public void setIskit(String iskit) {
		this.iskit = iskit;
	}
	public String getStylecode() {
		return stylecode;
	}

	/**
	 * Accepts null or any text, so an empty or non-numeric style code is stored as is.
	 */
	public void setStylecode(String stylecode) {
		this.stylecode = stylecode;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
}
