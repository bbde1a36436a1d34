/*
 * Parses color strings with or without a leading '#', e.g. "ff0000" is read as "#ff0000". On a bad
 * or null string the exception is caught and the resource color c8 (background) or c1 is returned
 * instead.
 */
package com.belrotec.utils;

import android.graphics.Color;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;

public class ColorUtil {

	/**
	 * 抽取颜色参数解析方法 针对背景颜色
	 * @param str String
	 * @return int
	 */
	public static int parseBackgroundColor(String str){
		int color;//开发人员，配置参数出错问题，进行异常处理
		try{
			//当没有#号，就加上
			if (!str.contains("#")) {
				color = Color.parseColor("#" + str);
			}else{
				color = Color.parseColor(str);
			}
		}catch (Exception e){
			e.printStackTrace();
			// Falls back to the c8 resource, read through the application instance.
			color = UILApplication.application.getResources().getColor(R.color.c8);
		}
		return color;
	}

	/**
	 * 抽取颜色参数解析方法
	 * @param str String
	 * @return int
	 */
	public static int parseColor(String str){
		int color;//开发人员，配置参数出错问题，进行异常处理
		try{
			//当没有#号，就加上
			if (!str.contains("#")) {
				color = Color.parseColor("#" + str);
			}else{
				color = Color.parseColor(str);
			}
		}catch (Exception e){
			e.printStackTrace();
			// Falls back to the c1 resource, unlike parseBackgroundColor.
			color = UILApplication.application.getResources().getColor(R.color.c1);
		}
		return color;
	}

}
