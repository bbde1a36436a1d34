/*
 * Serializable summary of a cart's shipping and promotion state for one currency code: the
 * promotion list, whether cash on delivery is allowed, carriage and actual logistics fee, the
 * discounted goods total, contact phone, and flags for overseas goods, membership and promotion
 * use. Setters store values without checks or derivation.
 */
package com.belrotec.android.entity.ShoppingCart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 营销规则
 * 
 * 
 */

public class FreePromote implements Serializable {

	/**
	 * Holds the list reference passed to setPromotelist, not a copy, and is null until that is
	 * called.
	 */
	private ArrayList<PromoteItem> promotelist;

	/*
	 * 是否可劳货面支付 Integer 0不可用
	 */
	private Integer canCod;
	/*
	 * 运费 double 不满足满免时候运费
	 */
	private double carriage;
	/*
	 * 实际物流费用 double 物流费用（不满足满免物流费用）
	 */
	private double feeAmount;
	/*
	 * 购物车商品总金额 double 商品折扣后金额和
	 */
	private double fullAmt;
	/*
	 * 是否发海外 0为不属于海外商品（内陆），1为属于海外商品
	 */
	private Integer isAbroad;
	/*
	 * 是否会员
	 * 
	 * Intege 0非会员，1会员
	 */
	private Integer isMLUser;
	/**
	 * The flag fields are Integer rather than int, so they start as null and stay null if never
	 * set; unboxing one into an int, as in a comparison with 0, then throws NullPointerException.
	 */
	private Integer isUsePromote;

	/*
	 * 客户电话 String 移动号码，区号-固
	 */
	private String linkPhone;

	/*
	 * 货币编码 string 货币编码
	 */
	private String shipperCode;
	private String shipperName;


	public ArrayList<PromoteItem> getPromotelist() {
		return promotelist;
	}

	public void setPromotelist(ArrayList<PromoteItem> promotelist) {
		this.promotelist = promotelist;
	}

	public Integer getCanCod() {
		return canCod;
	}

	public void setCanCod(Integer canCod) {
		this.canCod = canCod;
	}

	/**
	 * carriage and feeAmount are separate values with no link in this class; setting one never
	 * changes the other.
	 */
	public double getCarriage() {
		return carriage;
	}

	public void setCarriage(double carriage) {
		this.carriage = carriage;
	}

	public double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public double getFullAmt() {
		return fullAmt;
	}

	public void setFullAmt(double fullAmt) {
		this.fullAmt = fullAmt;
	}

	public Integer getIsAbroad() {
		return isAbroad;
	}

	public void setIsAbroad(Integer isAbroad) {
		this.isAbroad = isAbroad;
	}

	public Integer getIsMLUser() {
		return isMLUser;
	}

	public void setIsMLUser(Integer isMLUser) {
		this.isMLUser = isMLUser;
	}

	public Integer getIsUsePromote() {
		return isUsePromote;
	}

	public void setIsUsePromote(Integer isUsePromote) {
		this.isUsePromote = isUsePromote;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public String getShipperCode() {
		return shipperCode;
	}

	public void setShipperCode(String shipperCode) {
		this.shipperCode = shipperCode;
	}

	public String getShipperName() {
		return shipperName;
	}

	public void setShipperName(String shipperName) {
		this.shipperName = shipperName;
	}

}
