/*
 * Integer codes that tell apart dialog, error, success and failure messages.
 */
package com.belrotec.utils;

public class WebTools {

	public static final int SHOWDIALOG = 555;
	public static final int ERROR = 777;
	public static final int SUCCESS = 999;
	public static final int FAILURE = 888;

}
