/*
 * Pairs a keyword with its frequency in plain public fields.
 */
package com.belrotec.android.entity.search;

/**
 * 关联词
 */
public class AssociateWords {

	public int frequency;
	public String keyword;

}
