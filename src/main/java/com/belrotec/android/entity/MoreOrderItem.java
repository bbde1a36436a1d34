/*
 * Public-field record for one line of a multi-shop order. The quantity is kept as a String, and
 * getImagePath is its only accessor.
 */
package com.belrotec.android.entity;

/**
 * 多店铺订单详情
 *
 */
public class MoreOrderItem {
	public String orderItem_name;//名称
	public String orderItem_productcode;//完整的商品编号
	public float orderItem_price;//价格
	public String orderItem_color;//颜色
	public String orderItem_size;//尺寸
	public String orderItem_unit;//数量
	public String orderItem_aumonut;//金额
	public String message;
	public String imagePath;//图片路径
	public String isgift;
	public String iskit;
	public String getImagePath() {
		return imagePath;
	}
	
}
