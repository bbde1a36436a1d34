/*
 * Builds the "query" JSON for the picture-management list request and maps its response onto a
 * PictureSpaceBean subclass. It reuses one Gson held in a lazily loaded nested class instead of
 * creating one per call.
 */
package com.welnetra.parser.mbs8;

import com.google.gson.Gson;
import com.belrotec.android.entity.mbs8.PictureSpaceBean;

import org.json.JSONException;
import org.json.JSONObject;

public class Mbs8GetNetworkPictureParser {

	/**
	 * QueryPicManagementMobile  图片管理，查询图片列表
	 * 
	 * @param categoryCode
	 * @param ChannelCode
	 * @param valid
	 * @param pageIndex
	 * @param pageSize

	 * @param platform
	 * @return
	 * @throws JSONException
	 */
	public static String parseQueryPicManagementMobileDataResult2Json(String categoryCode,String ChannelCode,String valid,String pageIndex,String pageSize,String platform) throws JSONException {
	    JSONObject jsonObject = new JSONObject();
	    JSONObject jsonItem = new JSONObject();
		jsonItem.put("CategoryCode",categoryCode);
		// The ChannelCode argument is written under "BusinessCode" and valid under "BusinessType",
		// so callers must pass them in that order.
		jsonItem.put("BusinessCode",ChannelCode);
		jsonItem.put("BusinessType",valid);
		jsonItem.put("PageIndex",pageIndex);
		jsonItem.put("PageSize",pageSize);
		jsonItem.put("Platform",platform);
		jsonObject.put("query",jsonItem);
        return jsonObject.toString();

	}

	/**
	 * QueryPicManagementMobile2 图片管理，查询图片列表
	 * @param jsonStr
	 * @return
	 * @throws NullPointerException
	 */
	public static PictureSpaceBean parseQueryPicManagementMobileDataResult2Obj(String jsonStr,Class<? extends PictureSpaceBean> classOfT) {
		// Null or empty input throws NullPointerException, and Gson syntax errors are not caught.
		if(jsonStr == null || jsonStr.equals("")) throw new NullPointerException("jsonStr 不能为空");

        return getGson().fromJson(jsonStr,classOfT);
	}

	/**
	 * 获取一个Gson单例
	 * @return
	 */
	private static Gson getGson(){
		return GsonHolder.mGson;
	}

    /**
     * 保证Gson单例
     */
    private static final class GsonHolder{
		/**
		 * The holder class is initialized on the first getGson call, so the Gson is created once
		 * and on demand, with JVM class initialization covering concurrent first calls.
		 */
		private static final Gson mGson = new Gson();
    }

}
