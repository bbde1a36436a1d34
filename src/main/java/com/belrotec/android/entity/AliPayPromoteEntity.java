/*
 * A plain holder for one promotion with no logic of its own. The getters and setters keep and hand
 * out the Date objects themselves, so changing a returned Date changes the entity.
 */
package com.belrotec.android.entity;

import java.util.Date;

/**
 * 支付宝支付优惠活动。
 */
public class AliPayPromoteEntity {

	private String ID;
	private String title;
	private String content;
	/**
	 * An Integer, so an unset status is null rather than 0.
	 */
	private Integer status;
	private Date beginTime;
	private Date endTime;
	private Date createTime;
	/**
	 * requsetTime keeps the spelling used by its getter and setter names.
	 */
	private Date requsetTime;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getRequsetTime() {
		return requsetTime;
	}

	public void setRequsetTime(Date requsetTime) {
		this.requsetTime = requsetTime;
	}
}
