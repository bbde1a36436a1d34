/*
 * Reads the result code, the message, and the average rating and total comment count from "Data",
 * all kept as strings. Nothing is converted to numbers, so callers parse values such as "4.5"
 * themselves. Any JSONException is printed and swallowed, leaving fields set up to the failing
 * key.
 */
package com.belrotec.android.bll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCommentNumAnalysis extends DefaultJSONAnalysis {
	private String result; //0-没有评论信息   1-有评论信息
	private String message; //消息
	private String commentPoint; //存放平均评分
	private String commentTotal; //存放评论总数

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

	public String getCommentPoint() {
		return commentPoint;
	}

	public void setCommentPoint(String commentPoint) {
		this.commentPoint = commentPoint;
	}

	public String getCommentTotal() {
		return commentTotal;
	}

	public void setCommentTotal(String commentTotal) {
		this.commentTotal = commentTotal;
	}

	@Override
	public void parse(JSONObject json) {
		try {
			setResult(json.getString("Code"));
			setMessage(json.getString("Message"));
			
			JSONObject dataobject=json.getJSONObject("Data");
			setCommentPoint(dataobject.getString("CommentPoint") );
			// Read only after CommentPoint succeeds; if CommentPoint is missing, the total keeps
			// its old value.
			setCommentTotal(dataobject.getString("CommentTotal") );
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Ignores its input and changes no state.
	 */
	@Override
	public void parse(JSONArray jsontray) {

	}

}
