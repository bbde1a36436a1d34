/*
 * Serializable holder of an id, a value, a code and an isDefault marker that starts as a non-null
 * empty string.
 */
package com.belrotec.android.entity;

import java.io.Serializable;

public  class ID_ValueBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String value;
	public String Code;
	//是否上次选中，默认是不选中
	public String isDefault="";
	
}
