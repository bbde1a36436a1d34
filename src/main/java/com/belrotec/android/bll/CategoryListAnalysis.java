/*
 * Turns a response whose Body.Data array lists categories into CategoryEntity objects, each
 * holding a name, two image addresses and a show URL. parse builds CategoryList only when Body and
 * Data are both present and non-null; otherwise the list keeps its earlier value, which is null
 * before the first successful parse.
 */
package com.belrotec.android.bll;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CategoryEntity is an inner, non-static class, so each instance belongs to an enclosing
 * CategoryListAnalysis and cannot be created without one.
 */
public class CategoryListAnalysis {

	/**
	 * 分类列表实体类
	 */
	public class CategoryEntity {
		/**
		 * 图标图片
		 */
		public String ClickImg;
		/**
		 * 分类名称
		 */
		public String CategoryName;
		/**
		 * 一般图标
		 */
		public String NormalImg;
		/**
		 * 访问地址
		 */
		public String ShowUrl;

		@Override
		public String toString() {
			return "CategoryEntity [ClickImg=" + ClickImg + ", CategoryName=" + CategoryName + ", NormalImg="
					+ NormalImg + ", ShowUrl=" + ShowUrl + "]";
		}

	}

	/**
	 * 分类列表集合
	 */
	private ArrayList<CategoryEntity> CategoryList;

	/**
	 * 返回分类列表集合
	 * 
	 * @return 分类列表集合CategoryList
	 */
	public ArrayList<CategoryEntity> getCategoryList() {
		return CategoryList;
	}

	/**
	 * 解析Json对象
	 * 
	 * @param object
	 *            json对象
	 */
	public void parse(JSONObject object) {
		if (!object.isNull("Body")) {
			try {
				JSONObject body = object.getJSONObject("Body");
				if (body != null && !body.isNull("Data")) {
					JSONArray jsonarray = body.getJSONArray("Data");
					CategoryList = new ArrayList<CategoryEntity>();
					// An entry missing any of the four keys stops the loop, leaving only the
					// categories read before it in the list.
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject obj = jsonarray.getJSONObject(i);
						CategoryEntity category = new CategoryEntity();
						category.ClickImg = obj.getString("ClickImg");
						category.CategoryName = obj.getString("CategoryName");
						category.NormalImg = obj.getString("NormalImg");
						category.ShowUrl = obj.getString("ShowUrl");
						CategoryList.add(category);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public String toString() {
		return "CategoryListAnalysis [CategoryList=" + CategoryList + "]";
	}

}
