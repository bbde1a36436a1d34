/*
 * Shared Message.what codes for a missing network and a failed network request.
 */
package com.belrotec.android.activity.member;

public class HandlerConstant {
	
	/**
	 * 无网络
	 * */
	public static final int MSG_NETWORK_NO_ACCESS = 130;
	/**
	 * 网络请求出错
	 * */
	public static final int MSG_NETWORK_FAIL = 131;
	
}
