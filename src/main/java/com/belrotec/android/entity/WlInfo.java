/*
 * Holds one logistics tracking entry as two plain strings, info and content, with getters and
 * setters and no checks.
 */
package com.belrotec.android.entity;

/**
 * 一条物流跟踪（时间与描述）。
 */
public class WlInfo {

	private String info;
	private String content;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
