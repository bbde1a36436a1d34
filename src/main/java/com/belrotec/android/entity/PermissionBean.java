/*
 * One permission as a key and value pair, both strings.
 */
package com.belrotec.android.entity;

/**
 * 用户权限
 */

public class PermissionBean {
	public String PermitKey;
	public String PermitValue;
}
