package com.belrotec.android.entity;

/**
 * 多店铺订单信息
 * 
 */
public class MoreOrderBean {
	/**
	 * Order state and payment flag are strings, not numbers, so compare them as strings such as
	 * "0" and "1".
	 */
	public String more_order_id;// 订单号
	public String more_order_time;// 日期
	public String more_order_state;// 订单状态
	public float more_order_totalmoney;// 金额
	public String more_order_payment;// 是否已打款 0未打款 1已打款
}
