/*
 * Static helpers that parse JSON strings with Gson into one object, a typed list, a list of
 * strings or a list of maps. Parse exceptions are swallowed, so a failed parse yields the initial
 * null or empty list instead of an error.
 */
package com.belrotec.activity.bargain;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description：轻量级解析封装 
 */

public class GsonTools {
	
	public static <T> T getGoods(String goldGoods, Class<T> cls) {
		T t = null;
		try {
			t = new Gson().fromJson(goldGoods, cls);
		} catch (Exception e) {
		}
		return t;
	}

	/**
	 * Failures leave the empty list in place; each element is parsed as cls.
	 */
	public static <T> List<T> getsGoods(String goldGoods, Class<T> cls) {
		List<T> lists = new ArrayList<T>();
		try {
			Gson gson = new Gson();
			// Gson returns null for null or empty input, so parsed stays null and the method
			// returns null rather than the empty list.
			JsonArray array = gson.fromJson(goldGoods, JsonArray.class);
			List<T> parsed = null;
			if (array != null) {
				parsed = new ArrayList<T>();
				// A failure on any element skips the assignment below, so the caller never sees a
				// partly filled list.
				for (JsonElement element : array) {
					parsed.add(gson.fromJson(element, cls));
				}
			}
			lists = parsed;
		} catch (Exception e) {
		}
		return lists;
	}

	public static List<String> getList(String listGoldGoods) {
		List<String> contents = new ArrayList<String>();
		try {
			// The TypeToken subclass carries the generic List<String> type that a plain Class
			// cannot express.
			contents = new Gson().fromJson(listGoldGoods,
					new TypeToken<List<String>>() {
					}.getType());
		} catch (Exception e) {
		}
		return contents;
	}

	public static List<Map<String, Object>> listKeyMaps(String goldGoods) {
		List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
		try {
			maps = new Gson().fromJson(goldGoods,
					new TypeToken<List<Map<String, Object>>>() {
					}.getType());
		} catch (Exception e) {
		}
		return maps;
	}
}
