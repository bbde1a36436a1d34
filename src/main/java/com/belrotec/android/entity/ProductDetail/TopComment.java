/*
 * Holds one product review with its author details, images and replies, and turns a JSON array
 * into a list of reviews. parseData reads the required text fields of each element and fills the
 * head picture, images and replies only when they are present. It hands the images to
 * CommentImages.parseData and the replies to ProductCommentReply.parseRplys. Getters and setters
 * give plain access to the private fields.
 */
package com.belrotec.android.entity.ProductDetail;

import com.belrotec.android.bll.ProductCommentReply;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopComment {

	private String CommentID;
	private String Title;
	private String Content;
	private String CusCode;
	private String ColorName;
	private String SpecName;
	private String CreateTime;
	private String High;
	private String Weight;
	private String Size;
	private String HeadPicPath;
	/**
	 * Stays null when the JSON has no Replys, unlike commentImageList.
	 */
	private List<ProductCommentReply> Replys;
	/**
	 * Starts as an empty list, so a review without CommentImages yields an empty list unless
	 * setCommentImageList replaces it.
	 */
	private ArrayList<CommentImages> commentImageList = new ArrayList<CommentImages>();

	public List<ProductCommentReply> getReplys() {
		return Replys;
	}

	/**
	 * Replaces the stored list reference without copying it.
	 */
	public void setReplys(List<ProductCommentReply> replys) {
		Replys = replys;
	}

	/**
	 * 把json数组解析为TopComment集合
	 * 
	 * @param arr
	 *            json数组
	 * @return TopComment集合，解析失败时返回null
	 */
	public static ArrayList<TopComment> parseData(JSONArray arr) {
		try {
			// The list is local, so a JSONException in any element discards every element already
			// parsed and the method returns null, not a partial list. An empty array gives an
			// empty list.
			ArrayList<TopComment> topCommentList = new ArrayList<TopComment>();
			for (int i = 0; i < arr.length(); i++) {
				TopComment topComment = new TopComment();
				JSONObject object = arr.getJSONObject(i);
				// These ten keys are required, and getString throws when one is absent.
				topComment.setCommentID(object.getString("CommentID"));
				topComment.setTitle(object.getString("Title"));
				topComment.setContent(object.getString("Content"));
				topComment.setCusCode(object.getString("CusCode"));
				topComment.setColorName(object.getString("ColorName"));
				topComment.setSpecName(object.getString("SpecName"));
				topComment.setCreateTime(object.getString("CreateTime"));
				topComment.setHigh(object.getString("High"));
				topComment.setWeight(object.getString("Weight"));
				topComment.setSize(object.getString("Size"));
				// HeadPicPath is optional and stays null when absent or JSON null.
				if(!object.isNull("HeadPicPath")){
					topComment.setHeadPicPath(object.getString("HeadPicPath"));
				}
				if(!object.isNull("CommentImages")){
					topComment.setCommentImageList(CommentImages.parseData(object.getJSONArray("CommentImages")));
				}
				if(!object.isNull("Replys")){
					// The Replys array is turned back into JSON text because parseRplys takes a
					// string.
					topComment.setReplys(ProductCommentReply.parseRplys(object.getJSONArray("Replys").toString()));
				}

				topCommentList.add(topComment);
			}
			return topCommentList;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public String getCommentID() {
		return CommentID;
	}

	public void setCommentID(String commentID) {
		CommentID = commentID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCusCode() {
		return CusCode;
	}

	public void setCusCode(String cusCode) {
		CusCode = cusCode;
	}

	public String getColorName() {
		return ColorName;
	}

	public void setColorName(String colorName) {
		ColorName = colorName;
	}

	public String getSpecName() {
		return SpecName;
	}

	public void setSpecName(String specName) {
		SpecName = specName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getHigh() {
		return High;
	}

	public void setHigh(String high) {
		High = high;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String size) {
		Size = size;
	}

	public String getHeadPicPath() {
		return HeadPicPath;
	}

	public void setHeadPicPath(String headPicPath) {
		HeadPicPath = headPicPath;
	}

	/**
	 * Returns the field itself, so a caller that modifies the list changes this review.
	 */
	public ArrayList<CommentImages> getCommentImageList() {
		return commentImageList;
	}

	public void setCommentImageList(ArrayList<CommentImages> commentImageList) {
		this.commentImageList = commentImageList;
	}

	/**
	 * Replys is left out of the output.
	 */
	@Override
	public String toString() {
		return "TopComment [CommentID=" + CommentID + ", Title=" + Title
				+ ", Content=" + Content + ", CusCode=" + CusCode
				+ ", ColorName=" + ColorName + ", SpecName=" + SpecName
				+ ", CreateTime=" + CreateTime + ", High=" + High + ", Weight="
				+ Weight + ", Size=" + Size + ", HeadPicPath=" + HeadPicPath
				+ ", commentImageList=" + commentImageList + "]";
	}

}
