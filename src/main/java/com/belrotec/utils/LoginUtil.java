/*
 * Reads the customer code saved in the private "user" preferences, both to tell whether someone is
 * logged in and to return an identifier that falls back to a device id when nobody is.
 */
package com.belrotec.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 登录工具
 */
public class LoginUtil
{
  /**
   * 判断是否登录
   */
  public static boolean isLogin(Context context)
  {
    SharedPreferences sPref = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    String cuscode = sPref.getString("u_cuscode", "");
    // Logged in means that u_cuscode is present and non-empty.
    return !TextUtils.isEmpty(cuscode);
  }

  /**
   * 获取登录的用户
   */
  public static String getCusCode(Context context)
  {
    SharedPreferences sPref = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    String cuscode = sPref.getString("u_cuscode", "");
    if (TextUtils.isEmpty(cuscode)){
        // Falls back to a stored udid, or to Tools.getDeviceId when no udid is stored; a stored
        // empty udid is returned as it is.
        cuscode = sPref.getString("udid", Tools.getDeviceId(context));
    }
    return cuscode;
  }
}
