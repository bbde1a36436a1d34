/*
 * Builds the "query" request JSON for the module list call, and maps the JSON responses for the
 * tab menu and module list onto bean subclasses chosen by the caller. Both mapping methods reject
 * null or empty input with NullPointerException and let Gson parse errors reach the caller. The
 * class holds no state and builds a new Gson for each call.
 */
package com.welnetra.parser.mbs8;

import com.google.gson.Gson;
import com.belrotec.android.entity.mbs8.LinkBean1;
import com.belrotec.android.entity.mbs8.LinkBean2;

import org.json.JSONException;
import org.json.JSONObject;

public class Mbs8GetLinkParse {

	/**
	 * GetSelectTabMenuInfoMobile  获取 Tab列表数据
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static LinkBean1 parseGetSelectTabMenuInfoMobile2Obj(String jsonStr,Class<? extends LinkBean1> classOfT) {
		// Passing a subclass in classOfT lets Gson fill that subclass's fields, while the caller
		// gets the result typed as LinkBean1.
		if(jsonStr == null || jsonStr.equals("")) throw new NullPointerException("jsonStr 不能为空");
		Gson gson = new Gson();
		return gson.fromJson(jsonStr,classOfT);
	}

	/**
	 * QuerySelectPageMobile2  模块列表，获取模块数据
	 * @param platform
	 * @param bsType
	 * @param bsCode
	 * @param pageType
	 * @param pageIndex
	 * @param pageSize
	 * @param orderBy
	 * @param order
	 * @param TabTypeCode
	 * @return
	 * @throws JSONException
	 */
	public static String parseQuerySelectPageMobile2Json
	(String platform,String bsType,String bsCode,String pageType,String pageIndex,String pageSize,String orderBy,String order,String TabTypeCode)
			throws JSONException {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonItem = new JSONObject();
		jsonItem.put("Platform",platform);
		jsonItem.put("BusinessType",bsType);
		jsonItem.put("BusinessCode",bsCode);
		jsonItem.put("PageType",pageType);
		jsonItem.put("PageIndex",pageIndex);
		jsonItem.put("PageSize",pageSize);
		// The ordering keys are optional: with orderBy "" no "OrderBy" key is written. Other
		// arguments are put as given, and org.json's put drops a key whose value is null.
		if(orderBy != null && !orderBy.equals("")){
			jsonItem.put("OrderBy",orderBy);
		}
		if(order != null && !order.equals("")){
			jsonItem.put("Order",order);
		}
		jsonItem.put("TabTypeCode",TabTypeCode);
		// Result shape: {"query":{"Platform":...,"PageIndex":...,"TabTypeCode":...}}, with page
		// numbers kept as the strings passed in.
		jsonObject.put("query",jsonItem);
		return jsonObject.toString();
	}

	/**
	 * QuerySelectPageMobile2  解析模块列表数据
	 * @param jsonStr
	 * @param classOfT
	 * @return
	 */
	public static LinkBean2 parseQuerySelectPageMobile2Obj(String jsonStr,Class<? extends LinkBean2> classOfT) {
		if(jsonStr == null || jsonStr.equals("")) throw new NullPointerException("jsonStr 不能为空");
		Gson gson = new Gson();
		return gson.fromJson(jsonStr,classOfT);
	}


}
