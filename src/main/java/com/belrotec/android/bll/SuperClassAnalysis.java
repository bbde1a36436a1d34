/*
 * Points the shared parser at the top category keys.
 */
package com.belrotec.android.bll;

/**
 * 大类列表：WareTypeCode 到 WareTypeName 的对照。
 */
public class SuperClassAnalysis extends CodeNameMapAnalysis {

	public SuperClassAnalysis() {
		super("WareTypeCode", "WareTypeName");
	}
}
