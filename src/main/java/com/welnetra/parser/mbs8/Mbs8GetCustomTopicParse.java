package com.welnetra.parser.mbs8;

import com.google.gson.Gson;
import com.belrotec.android.entity.mbs8.CustomTopicBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds request JSON for topic pages and deserializes their replies.
 */
public class Mbs8GetCustomTopicParse {

	/**
	 * QuerySpecialPage2Mobile 获取专题列表数据
	 * @param platformCategory
	 * @param channelCode
	 * @param valid
	 * @param pageIndex
	 * @param pageSize
	 * @param orderBy
	 * @param order
	 * @param pageType

	 * @return
	 */
	public static String parseQuerySpecialPage2Json(String platformCategory,String channelCode,String valid,String pageIndex,String pageSize,
													String orderBy,String order,int pageType) throws JSONException, IllegalArgumentException {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonItem = new JSONObject();
		jsonItem.put("Platform",platformCategory);
		jsonItem.put("BusinessType",channelCode);
		jsonItem.put("BusinessCode",valid);
		jsonItem.put("PageIndex",pageIndex);
		jsonItem.put("PageSize",pageSize);
		// OrderBy and Order are left out when null or empty rather than sent as blanks.
		if(orderBy != null && !orderBy.equals("")){
			jsonItem.put("OrderBy",orderBy);
		}
		if(order != null && !order.equals("")){
			jsonItem.put("Order",order);
		}
		// PageType goes out as a JSON number, while PageIndex and PageSize go out as strings.
		jsonItem.put("PageType",pageType);
		// The server expects the fields wrapped under "query".
		jsonObject.put("query",jsonItem);
		return jsonObject.toString();
	}

	/**
	 * QuerySpecialPage2Mobile 获取专题列表数据
	 *
	 * @param jsonStr
	 * @return
	 */
	public static CustomTopicBean parseQuerySpecialPage2Obj(String jsonStr,Class<? extends CustomTopicBean> classOfT) {
		CustomTopicBean bean = null;
		try {
			// The IllegalArgumentException is caught just below, so empty input returns null
			// instead of throwing.
			if(jsonStr == null || jsonStr.equals("")) throw new IllegalArgumentException("Json 字符串不能为空");
			Gson gson = new Gson();
			bean = gson.fromJson(jsonStr,classOfT);
		}catch (Exception e){
			e.printStackTrace();
		}
		return bean;
	}


	/**
	 * UpdatePageStateMobile 修改专题状态
	 * @param pageCode 专题code
	 * @param state 状态标识
	 * @return
	 * @throws JSONException
	 * @throws IllegalArgumentException
	 */
	public static String parseUpdatePageStateMobile2Json(String pageCode,int state) throws JSONException, IllegalArgumentException {

		JSONObject jsonObject = new JSONObject();

		// These fields are sent at the top level, with no wrapper object.
		jsonObject.put("pageCode",pageCode);
		jsonObject.put("state",state);
		return jsonObject.toString();
	}
	/**
	 * AddCustomPage2Mobile  新增专题
	 * @param platformCategory
	 * @param channelCode
	 * @param valid
	 * @param cuscode
	 * @param cusname
	 * @param pageName
	 * @param pageType
	 * @return
	 * @throws JSONException
	 * @throws IllegalArgumentException
	 */
	public static String parseAddCustomPage2Json
	(String platformCategory,String channelCode,String valid,String cuscode,String cusname,String pageName,int pageType) throws JSONException, IllegalArgumentException {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonItem = new JSONObject();
		jsonItem.put("Platform",platformCategory);
		jsonItem.put("BusinessType",channelCode);
		jsonItem.put("BusinessCode",valid);
		jsonItem.put("Cuscode",cuscode);
		jsonItem.put("Cusname",cusname);
		jsonItem.put("PageName",pageName);
		jsonItem.put("PageType",pageType);
		// The wrapper key is "info" here, compared with "query" for lookups and "args" for edits.
		jsonObject.put("info",jsonItem);
		return jsonObject.toString();
	}
	/**
	 * StartEditPageMobile 开始编辑专题信息
	 * @param platformCategory
	 * @param busType 业务类型
	 * @param businessCode
	 * @param customPageIdentity
	 * @param cusCode
	 * @param cusName
	 * @return
	 * @throws JSONException
	 * @throws IllegalArgumentException
	 */
	public static String parseStartEditPage2Json
	(String platformCategory,String busType,String businessCode,String customPageIdentity,String cusCode,String cusName) throws JSONException, IllegalArgumentException {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonItem = new JSONObject();
		jsonItem.put("BusinessType",busType);
		jsonItem.put("BusinessCode",businessCode);
		jsonItem.put("Platform",platformCategory);
		jsonItem.put("CustomPageIdentity",customPageIdentity);
		jsonItem.put("Cuscode",cusCode);
		jsonItem.put("Cusname",cusName);
		// The wrapper key is "args", and there is no PageType.
		jsonObject.put("args",jsonItem);
		return jsonObject.toString();
	}


}
