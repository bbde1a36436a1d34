/*
 * Base product fields extended with market price, original price and a kit flag.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

/**
 *   猜你喜欢,横滑产品列表使用的详细
 */

public class Mbs8GussULikeProductDetail extends BaseProductDetail {
	public float MarketPrice;       //市场价格
	public float OriginalPrice;     //原价
	public boolean IsKit;           //是否套装
}
