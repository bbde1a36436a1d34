/*
 * Pairs a main Recommend item with the items to buy together.
 */
package com.belrotec.android.entity.ProductDetail;

import java.util.List;

/**
 * 搭配购买 Model
 */
public class RecommendSeeAndBuy {

	public Recommend Main;
	
	public List<Recommend> Details;
	
}
