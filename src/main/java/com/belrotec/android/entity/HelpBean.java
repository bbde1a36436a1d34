/*
 * Holds a help entry's id, title and data text as plain strings, each null until its setter runs.
 */
package com.belrotec.android.entity;

/**
 * 帮助条目。
 */
public class HelpBean {

	private String id;
	private String title;
	private String data;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
