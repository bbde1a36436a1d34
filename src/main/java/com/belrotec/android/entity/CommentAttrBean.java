/*
 * Describes one rating attribute: its id and name, text flags and a note, and the
 * CommentAttrInnerBean options under it. Every value is set and read through plain accessors, with
 * no checks.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

/**
 * 评价属性及其选项。
 */
public class CommentAttrBean {

	private String attrId;
	private String attrName;
	/**
	 * isRequired and showType are kept as strings, so callers compare their text; nothing here
	 * turns them into a boolean or a number, and both read as null until set.
	 */
	private String isRequired;
	private String remark;
	private String showType;
	private ArrayList<CommentAttrInnerBean> attrInnerList;

	public String getAttrId() {
		return attrId;
	}

	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public String getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(String isRequired) {
		this.isRequired = isRequired;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public ArrayList<CommentAttrInnerBean> getAttrInnerList() {
		return attrInnerList;
	}

	public void setAttrInnerList(ArrayList<CommentAttrInnerBean> attrInnerList) {
		this.attrInnerList = attrInnerList;
	}
}
