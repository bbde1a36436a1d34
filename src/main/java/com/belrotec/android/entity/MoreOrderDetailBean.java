/*
 * Holds one order's detail: receiver contact, delivery and payment choices, invoice settings,
 * state and notes, the shop's name, address, phone and coordinates, a list of MoreOrderItem lines
 * and the money amounts. Every amount and coordinate is a String, so any arithmetic or map use
 * needs the caller to parse it. Parsing fails on null or non-numeric text, for example
 * Double.parseDouble(null) throws NullPointerException. Total, discount, shipping, paid shipping
 * and payable are stored independently, and nothing here checks that they agree.
 */
package com.belrotec.android.entity;

import java.util.List;

/**
 * 多店铺订单的数据对象信息
* 订单详情
 */

public class MoreOrderDetailBean {
	private String order_user;// 收货人
	private String order_phone;// 电话号码
	private String order_address;// 收货地址
	private String order_postcode;// 邮编
	private String order_postway;// 快递信息
	private String order_payway;// 支付方式
	/**
	 * The code is text, so compare it with "1" rather than the number 1.
	 */
	private String order_fapiao;// 发票类型 0 无 1 普通 2 增
	private String fapiao_title;// 发票抬头
	/**
	 * Also a String code, compared the same way as order_fapiao.
	 */
	private String post_require;// 运送要求 0 工作日 1 假日 2 均可
	private String order_state;// 订单状态
	private String order_descript;// 订单说明
	/**
	 * Kept apart from order_descript; the two are never merged.
	 */
	private String order_remark;
	private String shopName;// 店铺名称
	private String shopAddress;// 店铺地址
	private String shopPhone;// 店铺电话
	/**
	 * Latitude and longitude arrive as text and must be parsed before use. Empty or null text
	 * parses to an exception, not to 0.
	 */
	private String shopLat;// 店铺纬度
	private String shopLon;// 店铺经度
	/**
	 * getItems returns this same list and setItems keeps the caller's list, so changes made
	 * through either side show up in both.
	 */
	private List<MoreOrderItem> items;// 子订单对象 存储
	/**
	 * All totals stay as text, so "10" and "10.00" are different strings even though they are
	 * equal amounts.
	 */
	private String order_allprice;// 订单合计
	private String order_youhui;// 优惠
	private String order_postmany;// 运费
	private String order_yipostmany;// 已付运费
	/**
	 * Order code; it has no relation enforced with the other fields.
	 */
	private String order_code;
	private String order_shoudmany;// 应付金额

	
	
	public String getOrder_user() {
		return order_user;
	}

	public void setOrder_user(String order_user) {
		this.order_user = order_user;
	}

	public String getOrder_phone() {
		return order_phone;
	}

	public void setOrder_phone(String order_phone) {
		this.order_phone = order_phone;
	}

	public String getOrder_address() {
		return order_address;
	}

	public void setOrder_address(String order_address) {
		this.order_address = order_address;
	}

	public String getOrder_postcode() {
		return order_postcode;
	}

	public void setOrder_postcode(String order_postcode) {
		this.order_postcode = order_postcode;
	}

	public String getOrder_postway() {
		return order_postway;
	}

	public void setOrder_postway(String order_postway) {
		this.order_postway = order_postway;
	}

	public String getOrder_payway() {
		return order_payway;
	}

	public void setOrder_payway(String order_payway) {
		this.order_payway = order_payway;
	}

	public String getOrder_fapiao() {
		return order_fapiao;
	}

	public void setOrder_fapiao(String order_fapiao) {
		this.order_fapiao = order_fapiao;
	}

	public String getFapiao_title() {
		return fapiao_title;
	}

	public void setFapiao_title(String fapiao_title) {
		this.fapiao_title = fapiao_title;
	}

	public String getPost_require() {
		return post_require;
	}

	public void setPost_require(String post_require) {
		this.post_require = post_require;
	}

	public String getOrder_state() {
		return order_state;
	}

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getOrder_descript() {
		return order_descript;
	}

	public void setOrder_descript(String order_descript) {
		this.order_descript = order_descript;
	}
	
	public String getOrder_remark() {
		return order_remark;
	}

	public void setOrder_remark(String order_remark) {
		this.order_remark = order_remark;
	}

	public List<MoreOrderItem> getItems() {
		return items;
	}

	public void setItems(List<MoreOrderItem> items) {
		this.items = items;
	}

	public String getOrder_allprice() {
		return order_allprice;
	}

	public void setOrder_allprice(String order_allprice) {
		this.order_allprice = order_allprice;
	}

	public String getOrder_youhui() {
		return order_youhui;
	}

	public void setOrder_youhui(String order_youhui) {
		this.order_youhui = order_youhui;
	}

	public String getOrder_postmany() {
		return order_postmany;
	}

	public void setOrder_postmany(String order_postmany) {
		this.order_postmany = order_postmany;
	}

	public String getOrder_yipostmany() {
		return order_yipostmany;
	}

	public void setOrder_yipostmany(String order_yipostmany) {
		this.order_yipostmany = order_yipostmany;
	}

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public String getOrder_shoudmany() {
		return order_shoudmany;
	}

	public void setOrder_shoudmany(String order_shoudmany) {
		this.order_shoudmany = order_shoudmany;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public String getShopLat() {
		return shopLat;
	}

	public void setShopLat(String shopLat) {
		this.shopLat = shopLat;
	}

	public String getShopLon() {
		return shopLon;
	}

	public void setShopLon(String shopLon) {
		this.shopLon = shopLon;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	/**
	 * Prints items through each MoreOrderItem's inherited Object.toString, so lines appear as
	 * class name and hash rather than their fields.
	 */
	@Override
	public String toString() {
		return "MoreOrderDetailBean [order_user=" + order_user
				+ ", order_phone=" + order_phone + ", order_address="
				+ order_address + ", order_postcode=" + order_postcode
				+ ", order_postway=" + order_postway + ", order_payway="
				+ order_payway + ", order_fapiao=" + order_fapiao
				+ ", fapiao_title=" + fapiao_title + ", post_require="
				+ post_require + ", order_state=" + order_state
				+ ", order_descript=" + order_descript + ", order_remark="
				+ order_remark + ", items=" + items
				+ ", order_allprice=" + order_allprice + ", order_youhui="
				+ order_youhui + ", order_postmany=" + order_postmany
				+ ", order_yipostmany=" + order_yipostmany + ", order_code="
				+ order_code + ", order_shoudmany=" + order_shoudmany
				+ ", shopName=" + shopName + ", shopAddress=" + shopAddress
				+ ", shopPhone=" + shopPhone + ", shopLat=" + shopLat
				+ ", shopLon=" + shopLon + "]";
	}
	
}
