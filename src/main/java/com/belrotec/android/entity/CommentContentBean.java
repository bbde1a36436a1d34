/*
 * Carries one review as shown in a list: a style name, time text, body text, star count and image
 * URL.
 */
package com.belrotec.android.entity;

/**
 * 一条商品评价。
 */
public class CommentContentBean {

	private String styleName;
	private String creatTime;
	private String content;
	/**
	 * star is a primitive int, so a rating that was never set reads as 0 rather than null.
	 */
	private int star;
	private String imgUrl;

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
