/*
 * Plain key and value string pair with public fields.
 */
package com.belrotec.android.entity;

public class K_VBean{
	public String key;
	public String value;
}
