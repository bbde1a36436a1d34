/*
 * Points the shared code-to-name parser at the middle category keys.
 */
package com.belrotec.android.bll;

/**
 * 中类列表：WareCategoryCode 到 WareCategoryName 的对照。
 */
public class SubClassAnalysis extends CodeNameMapAnalysis {

	public SubClassAnalysis() {
		super("WareCategoryCode", "WareCategoryName");
	}
}
