/*
 * Points the shared code-to-name parser at the brand keys.
 */
package com.belrotec.android.bll;

/**
 * 品牌列表：BrandCode 到 BrandName 的对照。
 */
public class BrandAnalysis extends CodeNameMapAnalysis {

	public BrandAnalysis() {
		super("BrandCode", "BrandName");
	}
}
