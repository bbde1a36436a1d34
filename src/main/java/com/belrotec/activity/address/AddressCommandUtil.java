/*
 * Two static string helpers: isNull turns null, empty or the literal text "null" into an empty
 * string and trims anything else, and convertStreamToString reads a whole stream into one string
 * and closes it.
 */
package com.belrotec.activity.address;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AddressCommandUtil {

	/**
	 * 判断obj是否为空
	 * @param obj
	 * @return
	 */
	public static String isNull(String obj) {
		String result = "";
		// Only an exact "null" maps to empty; " null " with spaces is trimmed to "null".
		return TextUtils.isEmpty(obj) || obj.equals("null")  ? result : obj.trim();
	}
	/**
	 * 将输入流转换成字符串
	 * @param inputStream
	 * @return
	 */
	public static String convertStreamToString(InputStream inputStream) {
		// 字符缓存流
		BufferedReader reader =new BufferedReader(new InputStreamReader(inputStream));
		//字符
		StringBuilder sb =new StringBuilder();
		String line =null;
		try {
			// 读取字符
			while ((line = reader.readLine()) != null) {
				// Each line gets "\n" appended, so the result ends with a newline and CRLF input
				// comes back as LF; decoding uses the platform default charset.
				sb.append(line +"\n");
			}
		}catch (IOException e) {
			// IO异常
			e.printStackTrace();
		}finally{
			try {
				inputStream.close();
			} catch (IOException e) {
				// IO异常
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
}
