/*
 * Parses the comment-attribute response. It reads Code and Message, then the Data object's order
 * code, quantity, style code and ware code, and turns Data.AttrList into a list of
 * CommentAttrBean. Each attribute carries its own list of CommentAttrInnerBean options, read from
 * that attribute's nested AttrList. Callers run parse(JSONObject) first and then read the results
 * through the getters. Before parse runs, result and message are empty strings and the other
 * fields are null. A JSONException is only printed, so fields set before the failing key keep
 * their values and the attribute list may be partly filled.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CommentAttrBean;
import com.belrotec.android.entity.CommentAttrInnerBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*  
 *获取商品评论属性对应的json解析类
 */
public class GetCommentPropertyAnalysis extends DefaultJSONAnalysis{
	private String result="";
	private String message="";
	private String orderCode;
	private String qty;
	private String styleCode;
	private String wareCode;
	private ArrayList<CommentAttrBean> attrList;
	/**
	 * Working references that parse overwrites for the current attribute and option; only attrList
	 * has a getter.
	 */
	private ArrayList<CommentAttrInnerBean> attrinnerList;
	private CommentAttrBean attrbean;
	private CommentAttrInnerBean attrinnerbean;
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getQty() {
		return qty;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	public String getStyleCode() {
		return styleCode;
	}
	public void setStyleCode(String styleCode) {
		this.styleCode = styleCode;
	}
	public String getWareCode() {
		return wareCode;
	}
	public void setWareCode(String wareCode) {
		this.wareCode = wareCode;
	}
	public ArrayList<CommentAttrBean> getAttrList() {
		return attrList;
	}
	public void setAttrList(ArrayList<CommentAttrBean> attrList) {
		this.attrList = attrList;
	}
	@Override
	public void parse(JSONObject json) {
		try {
			setResult(json.getString("Code"));
			setMessage(json.getString("Message"));
			JSONObject jsonData=json.getJSONObject("Data");
			setOrderCode(jsonData.getString("OrderCode"));
			setQty(jsonData.getString("Qty"));
			setStyleCode(jsonData.getString("StyleCode"));
			setWareCode(jsonData.getString("WareCode"));
			// The list is created before AttrList is read, so a missing AttrList leaves an empty
			// list here rather than null.
			attrList=new ArrayList<CommentAttrBean>();
			JSONArray jsonArrayAttr=jsonData.getJSONArray("AttrList");
			   for (int i = 0; i < jsonArrayAttr.length(); i++) {
				attrbean=new CommentAttrBean();
				JSONObject jsonAttrlist=jsonArrayAttr.getJSONObject(i);
				attrbean.setAttrId(jsonAttrlist.getString("AttrID"));
				attrbean.setAttrName(jsonAttrlist.getString("AttrName"));
				attrbean.setIsRequired(jsonAttrlist.getString("IsRequired"));
				attrbean.setRemark(jsonAttrlist.getString("Remark"));
				attrbean.setShowType(jsonAttrlist.getString("ShowType"));
				JSONArray jsonArryAttrInner=jsonAttrlist.getJSONArray("AttrList");
				// A fresh inner list for each attribute keeps each attribute's options separate
				// from every other attribute's options.
				attrinnerList=new ArrayList<CommentAttrInnerBean>();
				for(int j=0;j<jsonArryAttrInner.length();j++){
					attrinnerbean=new CommentAttrInnerBean();
					JSONObject jsonAttrinnerlist=jsonArryAttrInner.getJSONObject(j);
					attrinnerbean.setAttrValue(jsonAttrinnerlist.getString("AttrValue"));
					attrinnerbean.setAttrValueID(jsonAttrinnerlist.getString("AttrValueID"));
					attrinnerbean.setAttrValueName(jsonAttrinnerlist.getString("AttrValueName"));
					attrinnerbean.setIsDefault(jsonAttrinnerlist.getString("IsDefault"));
					attrinnerList.add(attrinnerbean);
				}
				attrbean.setAttrInnerList(attrinnerList);
				attrList.add(attrbean);
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Left empty; this parser does its work only through the object form.
	 */
	@Override
	public void parse(JSONArray jsonArray) {
		
	}

}
