/*
 * Product-list module data whose Detail holds the listed products.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import java.util.List;

public class Mbs8GuessULikeProductData extends Mbs8BaseProductData {
	public List<Mbs8GussULikeProductDetail> Detail;
}
