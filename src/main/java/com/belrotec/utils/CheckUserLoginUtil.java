/*
 * Reports whether the "user" preferences hold a non-blank u_cuscode, and when they do not, starts
 * the login activity with from=productdetail before returning false.
 */
package com.belrotec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belrotec.android.activity.member.UserLoginActivity;

public class CheckUserLoginUtil {

    /**
     * 检查用户是否已经登录
     * @param c Context
     * @return true：用户已经登录，false：用户未登录
     */
	public static boolean checkUserLogin(Context c) {
		
		SharedPreferences sp = c.getSharedPreferences("user", Context.MODE_PRIVATE);
		String u_cuscode = sp.getString("u_cuscode", "");
		if (u_cuscode == null || u_cuscode.trim().equals("")) {
			
			// The context is cast to Activity to start the login page, so callers must pass an
			// activity.
			Intent intent = new Intent();
			intent.setClass(c, UserLoginActivity.class);
			intent.putExtra("from",  "productdetail");
			((Activity)c).startActivity(intent);
			return false;
		}else{
			return true;
		}
		
	
	}
}
