/*
 * Pairs a public list of brand entries with a list of detail entries.
 */
package com.belrotec.android.entity;

import java.util.List;

public class WeeklyProductList {
	public List<WeeklyProductBrand> Brands;
	public List<WeeklyProductDetail> Details;
}
