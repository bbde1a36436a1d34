/*
 * Turns a favorites-list response into public fields. When a Body object is present, it copies
 * Body's Code, Message and RecordCount, then builds one MoreFavoriteProductBean per element of
 * Body.Data. Callers read products, result, message and totalcount directly once parse returns.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.MoreFavoriteProductBean;
import com.belrotec.utils.JsonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreFavoriteAnalysis extends DefaultJSONAnalysis {

	public List<MoreFavoriteProductBean> products;
	/**
	 * After a parse, bean holds the last entry built, which is also the last element of products;
	 * an empty Data array leaves it as it was.
	 */
	public MoreFavoriteProductBean bean;

	public String result;
	public String message;
	public int totalcount;

	@Override
	public void parse(JSONObject object) {

		try {

			// Without a Body, no field is assigned, so products keeps its previous value (null on
			// a fresh instance).
			if (!object.isNull("Body")) {
				result = object.getJSONObject("Body").getString("Code");
				message = object.getJSONObject("Body").getString("Message");
				totalcount = JsonTool.getInt(object.getJSONObject("Body"), "RecordCount");

				products = new ArrayList<MoreFavoriteProductBean>();
				JSONArray Data = object.getJSONObject("Body").getJSONArray("Data");
				for (int i = 0; i < Data.length(); i++) {
					bean = new MoreFavoriteProductBean();
					JSONObject jsonObject = Data.getJSONObject(i);
					bean.Id = JsonTool.getString(jsonObject, "Id");
					bean.product_code = JsonTool.getString(jsonObject, "StyleCode");
					bean.prodcut_name = JsonTool.getString(jsonObject, "StyleName");
					bean.iskit = JsonTool.getString(jsonObject, "IsKit");
					// An empty Price becomes 0. Any other text goes to Float.parseFloat, so "abc"
					// throws NumberFormatException, which the JSONException catch below does not
					// take.
					if ("".equals(JsonTool.getString(jsonObject, "Price"))) {
						bean.product_price = 0;
					} else {
						bean.product_price = Float.parseFloat(jsonObject.getString("Price"));
					}
					bean.product_imgurl = JsonTool.getString(jsonObject, "StylePicPath");
					bean.picurl = JsonTool.getString(jsonObject, "PicUrl");
					bean.prduct_date = JsonTool.getString(jsonObject, "CreateTime");
					products.add(bean);
				}
				
			}
		} catch (JSONException e) {
			// A missing key stops the loop here; products keeps the entries added before the
			// failing one.
			e.printStackTrace();
		}
	}

}
