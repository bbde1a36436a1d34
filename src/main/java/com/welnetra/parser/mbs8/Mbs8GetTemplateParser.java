/*
 * Builds the paged "query" JSON for page templates and maps the template response onto a
 * PageTemplate subclass, with a new Gson for each call.
 */
package com.welnetra.parser.mbs8;

import com.google.gson.Gson;
import com.belrotec.android.entity.mbs8.PageTemplate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QueryPageTemplate2 分页查询专题页模板数据
 */
public class Mbs8GetTemplateParser {

	public static String parseQueryPageTemplate2Json(String platformCategory,String channelCode,int pageIndex,int pageSize,String orderBy,String order) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonItem = new JSONObject();
		// This request names the platform key "PlatformCategory" instead of "Platform", and sends
		// PageIndex and PageSize as JSON numbers because they are ints here.
		jsonItem.put("PlatformCategory",platformCategory);
		jsonItem.put("BusinessType",channelCode);
		jsonItem.put("PageIndex",pageIndex);
		jsonItem.put("PageSize",pageSize);
		// OrderBy and Order are left out when null or empty; for example, orderBy "" gives a query
		// with no OrderBy key.
		if(orderBy != null && !orderBy.equals("")){
			jsonItem.put("OrderBy",orderBy);
		}
		if(order != null && !order.equals("")){
			jsonItem.put("Order",order);
		}
		jsonObject.put("query",jsonItem);
		return jsonObject.toString();
	}

	/**
	 * QueryPageTemplate2Mobile
	 * @param jsonStr
	 * @param classOfT
	 * @return
	 */
	public static PageTemplate parseQueryPageTemplate2Obj(String jsonStr,Class<? extends PageTemplate> classOfT){
		// Empty input raises NullPointerException and Gson parse errors propagate, since nothing
		// is caught here.
		if(jsonStr == null || jsonStr.equals("")) throw new NullPointerException("jsonStr 不能为空");
		Gson gson = new Gson();
		return gson.fromJson(jsonStr,classOfT);
	}


}
