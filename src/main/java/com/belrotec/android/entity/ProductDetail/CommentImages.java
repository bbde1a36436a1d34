/*
 * Turns a JSON array of customer photo entries into a list of beans, each holding small and big
 * picture paths, a comment ID and a URL prefix. The list is built only by the static parseData;
 * the rest of the class is plain getters, setters and toString.
 */
package com.belrotec.android.entity.ProductDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//下拉顾客买家秀列表_数据bean
public class CommentImages {
	private String SmallPicturePath;
	private String CommentID;
	private String BigPicturePath;
	private String UrlPrefix;

	/**
	 * Makes one bean per array element, in array order; an empty array gives an empty list. If any
	 * element is not an object or lacks a key, the JSONException is printed and null is returned,
	 * dropping the beans already built. A null array throws a NullPointerException, which is not
	 * caught.
	 */
	public static ArrayList<CommentImages> parseData(JSONArray jsonArray) {
		try {
			ArrayList<CommentImages> list = new ArrayList<CommentImages>();

			for (int i = 0; i < jsonArray.length(); i++) {
				CommentImages bean  = new CommentImages();
				JSONObject json = jsonArray.getJSONObject(i);
				bean.setSmallPicturePath(json.getString("SmallPicturePath"));
				bean.setCommentID(json.getString("CommentID"));
				bean.setBigPicturePath(json.getString("BigPicturePath"));
				// The prefix is kept apart from the two paths, and nothing here joins them.
				bean.setUrlPrefix(json.getString("UrlPrefix"));
				list.add(bean);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	public String getSmallPicturePath() {
		return SmallPicturePath;
	}

	public void setSmallPicturePath(String smallPicturePath) {
		SmallPicturePath = smallPicturePath;
	}

	public String getCommentID() {
		return CommentID;
	}

	public void setCommentID(String commentID) {
		CommentID = commentID;
	}

	public String getBigPicturePath() {
		return BigPicturePath;
	}

	public void setBigPicturePath(String bigPicturePath) {
		BigPicturePath = bigPicturePath;
	}

	public String getUrlPrefix() {
		return UrlPrefix;
	}

	public void setUrlPrefix(String urlPrefix) {
		UrlPrefix = urlPrefix;
	}

	/**
	 * Prints the four fields in declaration order, with "null" for any unset one.
	 */
	@Override
	public String toString() {
		return "CommentImages [SmallPicturePath=" + SmallPicturePath
				+ ", CommentID=" + CommentID + ", BigPicturePath="
				+ BigPicturePath + ", UrlPrefix=" + UrlPrefix + "]";
	}

}
