/*
 * Serializable description of one marketing promotion as it applies to the cart: its code and
 * type, discount rate and amount, exclusivity, gift and sales type, currency code, mobile-only
 * privilege, and the cart items that qualify for it. Values are set one by one through setters
 * with no checks, and the qualifying items are kept as the ArrayList reference passed in. toString
 * gives a one-line dump for logging.
 */
package com.belrotec.android.entity.ShoppingCart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 营销活动信息
 * 
 * 
 */
public class CartPromoteItemInfo implements Serializable {
	private String proCode;
	/*
	 * 营销明细ID double 商品在此次营销中的金额对应之一
	 */
	private double prmSubID;
	/*
	 * 营销类型 CartPromoteItemInfo 营销类型
	 */
	private String promoteType;
	/*
	 * 营销类型名称 CartPromoteItemInfo 类型名称
	 */
	private String promoteTypeName;
	/*
	 * 营销名称 CartPromoteItemInfo 营销活动名称
	 */
	private String promoteName;

	/*
	 * 营销规则代码 string 营销活动有其对应的相关规则，此活动的具体规则代码
	 */
	private String operactCode;

	/*
	 * 折扣率 double 日默认0，暂不支持
	 */
	private double disRate;
	/*
	 * 活动优惠金额 double Amount相关 是否免运费类型营销，此项无意义
	 */
	private double disAmount;
	/*
	 * 满足活动商品明细,评论送积分营销，此项未知 ProductCartItem 商品对象
	 */
	private ArrayList<ProductCartItem> cartItems;
	/*
	 * 是否独享 long 0表示可以同时参与其他活动，其他表示此营销活动独享
	 */
	private long exclusiveType;
	/*
	 * 赠品类型 int 商品类型枚举
	 */
	private int giftType;
	/*
	 * 是否免运费类型营销，increaseProductAmt表示与此类型营销相关金额，满送，则表示可以增加产品的金额
	 */
	private double promoteAmt;

	/*
	 * 营销活动主图分（只有大类唯一prmCode）
	 */
	private String prmImgUrl;

	/*
	 * 销售类型（1：普通商品，2：赠品，3：单品促销）
	 */
	private int salesType;
	/*
	 * 货币码
	 */
	private String shipperCode;
	/*
	 * 手机端专享优惠， 0：正常购物，1：手机端专享优惠，2：手机端不享受优惠
	 */
	private int MobilePrivilege;

	public String getProCode() {
		return proCode;
	}

	public void setProCode(String proCode) {
		this.proCode = proCode;
	}

	public double getPrmSubID() {
		return prmSubID;
	}

	public void setPrmSubID(double prmSubID) {
		this.prmSubID = prmSubID;
	}

	public String getPromoteType() {
		return promoteType;
	}

	public void setPromoteType(String promoteType) {
		this.promoteType = promoteType;
	}

	public String getPromoteTypeName() {
		return promoteTypeName;
	}

	public void setPromoteTypeName(String promoteTypeName) {
		this.promoteTypeName = promoteTypeName;
	}

	public String getPromoteName() {
		return promoteName;
	}

	public void setPromoteName(String promoteName) {
		this.promoteName = promoteName;
	}

	public String getOperactCode() {
		return operactCode;
	}

	public void setOperactCode(String operactCode) {
		this.operactCode = operactCode;
	}

	public double getDisRate() {
		return disRate;
	}

	public void setDisRate(double disRate) {
		this.disRate = disRate;
	}

	public double getDisAmount() {
		return disAmount;
	}

	public void setDisAmount(double disAmount) {
		this.disAmount = disAmount;
	}

	public ArrayList<ProductCartItem> getCartItems() {
		return cartItems;
	}

	/**
	 * Keeps the caller's list object, not a copy, so later changes to that list show up here and
	 * in toString.
	 */
	public void setCartItems(ArrayList<ProductCartItem> cartItems) {
		this.cartItems = cartItems;
	}

	/**
	 * Stored as a long; per the field note, 0 lets the promotion combine with others and any other
	 * value makes it exclusive, so test against 0 rather than against 1.
	 */
	public long getExclusiveType() {
		return exclusiveType;
	}

	public void setExclusiveType(long exclusiveType) {
		this.exclusiveType = exclusiveType;
	}

	public int getGiftType() {
		return giftType;
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}

	/**
	 * promoteAmt and disAmount are independent; neither setter updates the other.
	 */
	public double getPromoteAmt() {
		return promoteAmt;
	}

	public void setPromoteAmt(double promoteAmt) {
		this.promoteAmt = promoteAmt;
	}

	public String getPrmImgUrl() {
		return prmImgUrl;
	}

	public void setPrmImgUrl(String prmImgUrl) {
		this.prmImgUrl = prmImgUrl;
	}

	public int getSalesType() {
		return salesType;
	}

	public void setSalesType(int salesType) {
		this.salesType = salesType;
	}

	public String getShipperCode() {
		return shipperCode;
	}

	public void setShipperCode(String shipperCode) {
		this.shipperCode = shipperCode;
	}

	public int getMobilePrivilege() {
		return MobilePrivilege;
	}

	/**
	 * Stored as given; the codes 0, 1 and 2 in the field note are not enforced.
	 */
	public void setMobilePrivilege(int mobilePrivilege) {
		MobilePrivilege = mobilePrivilege;
	}

	@Override
	public String toString() {
		// Concatenates the fields in declaration order, printing null for unset ones; cartItems
		// goes through ArrayList.toString, which calls each ProductCartItem's toString.
		// MobilePrivilege is the one declared field left out, so log lines will not show it.
		return "CartPromoteItemInfo [proCode=" + proCode + ", prmSubID="
				+ prmSubID + ", promoteType=" + promoteType
				+ ", promoteTypeName=" + promoteTypeName + ", promoteName="
				+ promoteName + ", operactCode=" + operactCode + ", disRate="
				+ disRate + ", disAmount=" + disAmount + ", cartItems="
				+ cartItems + ", exclusiveType=" + exclusiveType
				+ ", giftType=" + giftType + ", promoteAmt=" + promoteAmt
				+ ", prmImgUrl=" + prmImgUrl + ", salesType=" + salesType
				+ ", shipperCode=" + shipperCode + "]";
	}

}
