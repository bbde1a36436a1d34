/*
 * Maps the tab navigation list response onto a TabBean subclass using one shared, lazily created
 * Gson.
 */
package com.welnetra.parser.mbs8;

import com.google.gson.Gson;
import com.belrotec.android.entity.mbs8.TabBean;

public class Mbs8GetTabParser {
	/**
	 * LoadTabNavigationItemMobile 加载Tab导航栏下的底部列表（列表数据）
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static TabBean parseLoadTabNavigationItemMobile2Obj(String jsonStr,Class<? extends TabBean> classOfT) {
		try {
			// The NullPointerException thrown for null or empty input is caught just below, like
			// any Gson error, so the caller receives null instead of an exception.
			if(jsonStr == null || jsonStr.equals("")) throw new NullPointerException("jsonStr 不能为空");
            return getGson().fromJson(jsonStr,classOfT);
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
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
		private static final Gson mGson = new Gson();
	}

}
