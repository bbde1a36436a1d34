/*
 * Groups the ShoppingCartInfo lines of one cart with a set of amount fields, a CartAction, invoice
 * info and a submit flag. Every amount is an independent double set from outside, and no method
 * sums the parts, so groupDisAmount or groupTotalAmount match the individual discounts only if the
 * caller keeps them in step. Object fields are stored and returned as the same references, so
 * edits made through a returned list show up in the group.
 */
package com.belrotec.android.entity.OrderSettlement;

import com.belrotec.android.bll.InvInfo;
import com.belrotec.android.entity.ShoppingCart.CartAction;
import com.belrotec.android.entity.ShoppingCart.ShoppingCartInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class CartGroup implements Serializable{
	private Date orderTime;
	private double groupCouponDisAmount;
	private String cusCode;
	private String CartId;
	private double groupProductDisAmount;
	private double groupFeeAmount;
	private double groupDisAmount;
	/**
	 * Held as a double rather than an int, so a count comes back as, for example, 3.0.
	 */
	private double groupCartCount;
	private double groupSumAmount;
	/**
	 * Boxed Integer: it is null until setCartType is called, and unboxing it before then throws
	 * NullPointerException.
	 */
	private Integer cartType;
	private String modOrderCode;
	/**
	 * Two fields declared on one line; each has its own getter and setter, and neither is computed
	 * from the other.
	 */
	private double groupTotalAmount,groupOrderAmount;
	private String IDCardVerifyDesc;
	private double groupGradeDisAmount;//店铺会员折扣金额
	private CartAction action;
	/**
	 * Null until setCartInfoGroup is called, and the getter hands back this same list rather than
	 * a copy, so callers must check for null and will share any edits.
	 */
	private ArrayList<ShoppingCartInfo> cartInfoGroup;
	private double groupPromotionDisAmount;// 满减金额
	private double groupGiftDisAmount;// 赠品金额
	/**
	 * Written by both setCanSubmit and setIsCanSubmit and read through getIsCanSubmit; it defaults
	 * to false.
	 */
	private boolean isCanSubmit;//是否可以提交订单
	private String modShipperCode;

	/**
	 * 所属发票信息
	 */
	public InvInfo mInvInfo;

	public String getIDCardVerifyDesc() {
		return IDCardVerifyDesc;
	}

	public void setIDCardVerifyDesc(String iDCardVerifyDesc) {
		IDCardVerifyDesc = iDCardVerifyDesc;
	}

	public CartAction getAction() {
		return action;
	}
	public void setAction(CartAction action) {
		this.action = action;
	}
	/**
	 * Has the same effect as setIsCanSubmit; either name may be used.
	 */
	public void setCanSubmit(boolean isCanSubmit) {
		this.isCanSubmit = isCanSubmit;
	}

	public ArrayList<ShoppingCartInfo> getCartInfoGroup() {
		return cartInfoGroup;
	}
	/**
	 * Stores the caller's list without copying, so later changes to that list are visible here.
	 */
	public void setCartInfoGroup(ArrayList<ShoppingCartInfo> cartInfoGroup) {
		this.cartInfoGroup = cartInfoGroup;
	}
	public Date getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(Date orderTime) {
		this.orderTime = orderTime;
	}
	public double getGroupCouponDisAmount() {
		return groupCouponDisAmount;
	}
	public void setGroupCouponDisAmount(double groupCouponDisAmount) {
		this.groupCouponDisAmount = groupCouponDisAmount;
	}
	public String getCusCode() {
		return cusCode;
	}
	public void setCusCode(String cusCode) {
		this.cusCode = cusCode;
	}
	public String getCartId() {
		return CartId;
	}
	public void setCartId(String cartId) {
		CartId = cartId;
	}
	public double getGroupProductDisAmount() {
		return groupProductDisAmount;
	}
	public void setGroupProductDisAmount(double groupProductDisAmount) {
		this.groupProductDisAmount = groupProductDisAmount;
	}
	public double getGroupFeeAmount() {
		return groupFeeAmount;
	}
	public void setGroupFeeAmount(double groupFeeAmount) {
		this.groupFeeAmount = groupFeeAmount;
	}
	public double getGroupDisAmount() {
		return groupDisAmount;
	}
	/**
	 * Only stores the value; it does not add up the coupon, product, grade, promotion or gift
	 * discounts.
	 */
	public void setGroupDisAmount(double groupDisAmount) {
		this.groupDisAmount = groupDisAmount;
	}
	public double getGroupCartCount() {
		return groupCartCount;
	}
	public void setGroupCartCount(double groupCartCount) {
		this.groupCartCount = groupCartCount;
	}
	public double getGroupSumAmount() {
		return groupSumAmount;
	}
	public void setGroupSumAmount(double groupSumAmount) {
		this.groupSumAmount = groupSumAmount;
	}
	public Integer getCartType() {
		return cartType;
	}
	public void setCartType(Integer cartType) {
		this.cartType = cartType;
	}
	public double getGroupTotalAmount() {
		return groupTotalAmount;
	}
	public void setGroupTotalAmount(double groupTotalAmount) {
		this.groupTotalAmount = groupTotalAmount;
	}
	public double getGroupOrderAmount() {
		return groupOrderAmount;
	}
	public void setGroupOrderAmount(double groupOrderAmount) {
		this.groupOrderAmount = groupOrderAmount;
	}
	public String getModOrderCode() {
		return modOrderCode;
	}
	public void setModOrderCode(String modOrderCode) {
		this.modOrderCode = modOrderCode;
	}

	public double getGroupPromotionDisAmount() {
		return groupPromotionDisAmount;
	}
	public void setGroupPromotionDisAmount(double groupPromotionDisAmount) {
		this.groupPromotionDisAmount = groupPromotionDisAmount;
	}
	public double getGroupGiftDisAmount() {
		return groupGiftDisAmount;
	}
	public void setGroupGiftDisAmount(double groupGiftDisAmount) {
		this.groupGiftDisAmount = groupGiftDisAmount;
	}
	
	public String getModShipperCode() {
		return modShipperCode;
	}

	public void setModShipperCode(String modShipperCode) {
		this.modShipperCode = modShipperCode;
	}

	public boolean getIsCanSubmit() {
		return isCanSubmit;
	}

	public void setIsCanSubmit(boolean isCanSubmit) {
		this.isCanSubmit = isCanSubmit;
	}

	public double getGroupGradeDisAmount() {
		return groupGradeDisAmount;
	}

	public void setGroupGradeDisAmount(double groupGradeDisAmount) {
		this.groupGradeDisAmount = groupGradeDisAmount;
	}
}
