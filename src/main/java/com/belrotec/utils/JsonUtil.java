/*
 * Turns JSON text into app objects: fastjson parses single Serializable or Parcelable classes, and
 * Gson parses CommonResult responses whose payload type is chosen at runtime. Failures are printed
 * and become null or empty results rather than being thrown.
 */
package com.belrotec.utils;

import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belrotec.android.entity.CommonResult;

import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {
	
	/**
	 * parser compares tType with this value using ==; any other value, not only tType_Object,
	 * selects object parsing.
	 */
	public static int tType_List = 1 ;
	public static int tType_Object = 0 ;
	
	
	/**
	 * Returns null when PatternUtil.isJson rejects the text or when fastjson throws.
	 */
	public static <T extends Serializable> T getJsonByString(Class<T> cls, String jsonstr)  {
		if(PatternUtil.isJson(jsonstr)) {
			try {
				return JSON.parseObject(jsonstr, cls);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static <T extends Parcelable> T getObjectByString(Class<T> cls, String jsonstr)  {

		if(PatternUtil.isJson(jsonstr)) {
			try {
				return JSON.parseObject(jsonstr, cls);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * With clazz null the body is parsed as a raw CommonResult. A null response throws inside
	 * StringReader and is caught here, giving null, whereas the fromJson methods return an empty
	 * CommonResult on their own parse errors.
	 */
	public static CommonResult parser(String response ,Class<?> clazz , int tType)
	{
		CommonResult commonResult = null;
		try {
			if (clazz != null) {
				if (tType == tType_List) {
					commonResult = fromJsonArray(new StringReader(response), clazz);
				} else {
					commonResult = fromJsonObject(new StringReader(response), clazz);
				}
			} else {
				commonResult = new Gson().fromJson(response, CommonResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commonResult;
	}
	
	public static <T> CommonResult<T> fromJsonObject(Reader reader, Class<?> classOfT) {
		try {
			//构造要解析的类型
			ParameterizedTypeImpl listType = new ParameterizedTypeImpl(CommonResult.class, new Class[]{classOfT});
			//用gson解析
			return new Gson().fromJson(reader, listType);
		} catch (Exception e) {
			e.printStackTrace();
			return new CommonResult<T>();
		}
	}

	public static <T> CommonResult<List<T>> fromJsonArray(Reader reader, Class<?> classOfT) {

		try {
			//构造要解析的类型
			ParameterizedTypeImpl type = new ParameterizedTypeImpl(List.class, new Class[]{classOfT});
			ParameterizedTypeImpl listType = new ParameterizedTypeImpl(CommonResult.class, new Type[]{type});

			//用gson解析
			return new Gson().fromJson(reader, listType);

		} catch (Exception e) {
			e.printStackTrace();
			return new CommonResult<List<T>>();
		}
	}
	
	public static boolean isCodeOne(CommonResult commonResult)
	{
		boolean b=false;
		try {
			// Code is compared as the string "1"; a null result, Body or Code ends in the catch
			// and gives false.
			b= commonResult.Body.Code.equals("1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}
	
	public static String getMessage(CommonResult commonResult)
	{
		String s = "";
		try {
			// Gives "" only when the result or Body is null; a null Message is returned as null.
			s= commonResult.Body.Message;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
}
