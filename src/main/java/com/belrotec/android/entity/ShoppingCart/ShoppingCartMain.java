/*
 * Serializable cart summary that holds the cart's id, customer code, type, counts, time, order and
 * shipper codes, submit flag, and a set of amounts (sum, total, order, fee and several discount
 * kinds). It also keeps two raw JSON payloads alongside their parsed forms. setCartInfoGroup
 * passes its array to OrderSettlementAnalysis.getCartInfo and keeps the result in
 * ShoppingCartInfo. setAction passes its object to ActionAnalysis.parse and keeps getmAction() in
 * mAction. The raw and parsed fields agree only when callers use those two setters, because
 * setShoppingCartInfo and setmAction replace the parsed value on its own.
 */
package com.belrotec.android.entity.ShoppingCart;

import com.belrotec.android.bll.ActionAnalysis;
import com.belrotec.android.bll.OrderSettlementAnalysis;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingCartMain implements Serializable {
	
	private String OrderTime;
	private double GroupCouponDisAmount;//优惠券折扣金额
	private String CusCode;
	private String CartId; // 购物车ID
	private double GroupProductDisAmount;//商品销售折扣金额
	private double GroupFeeAmount;//运费金额
	private double GroupDisAmount;
	/**
	 * GroupCartCount and GroupItemQty are separate counters; nothing in this class derives one
	 * from the other or from the item list.
	 */
	private int GroupCartCount; // 商品总数
	private double GroupSumAmount; // 总金额
	private int CartType; // 购物车类型
	private double GroupTotalAmount;//订单金额
	private double GroupOrderAmount;
	private String ModOrderCode;
	private int GroupItemQty; //购物车商品共计数量
	public int getGroupItemQty() {
		return GroupItemQty;
	}

	public void setGroupItemQty(int groupItemQty) {
		GroupItemQty = groupItemQty;
	}

	public String getOrderTime() {
		return OrderTime;
	}

	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}

	public double getGroupCouponDisAmount() {
		return GroupCouponDisAmount;
	}

	public void setGroupCouponDisAmount(double groupCouponDisAmount) {
		GroupCouponDisAmount = groupCouponDisAmount;
	}

	public String getCusCode() {
		return CusCode;
	}

	public void setCusCode(String cusCode) {
		CusCode = cusCode;
	}

	public String getCartId() {
		return CartId;
	}

	public void setCartId(String cartId) {
		CartId = cartId;
	}

	public double getGroupProductDisAmount() {
		return GroupProductDisAmount;
	}

	public void setGroupProductDisAmount(double groupProductDisAmount) {
		GroupProductDisAmount = groupProductDisAmount;
	}

	public double getGroupFeeAmount() {
		return GroupFeeAmount;
	}

	public void setGroupFeeAmount(double groupFeeAmount) {
		GroupFeeAmount = groupFeeAmount;
	}

	public double getGroupDisAmount() {
		return GroupDisAmount;
	}

	public void setGroupDisAmount(double groupDisAmount) {
		GroupDisAmount = groupDisAmount;
	}

	public int getGroupCartCount() {
		return GroupCartCount;
	}

	public void setGroupCartCount(int groupCartCount) {
		GroupCartCount = groupCartCount;
	}

	public double getGroupSumAmount() {
		return GroupSumAmount;
	}

	public void setGroupSumAmount(double groupSumAmount) {
		GroupSumAmount = groupSumAmount;
	}

	public int getCartType() {
		return CartType;
	}

	public void setCartType(int cartType) {
		CartType = cartType;
	}

	public double getGroupTotalAmount() {
		return GroupTotalAmount;
	}

	public void setGroupTotalAmount(double groupTotalAmount) {
		GroupTotalAmount = groupTotalAmount;
	}

	public double getGroupOrderAmount() {
		return GroupOrderAmount;
	}

	public void setGroupOrderAmount(double groupOrderAmount) {
		GroupOrderAmount = groupOrderAmount;
	}

	public String getModOrderCode() {
		return ModOrderCode;
	}

	public void setModOrderCode(String modOrderCode) {
		ModOrderCode = modOrderCode;
	}

	public JSONArray getCartInfoGroup() {
		return cartInfoGroup;
	}

	/**
	 * The raw array is assigned before parsing, so cartInfoGroup holds the new value even if
	 * getCartInfo throws. Each call creates a new OrderSettlementAnalysis, and its result replaces
	 * the previous ShoppingCartInfo list.
	 */
	public void setCartInfoGroup(JSONArray cartInfoGroup) {
		this.cartInfoGroup = cartInfoGroup;
		OrderSettlementAnalysis os = new OrderSettlementAnalysis();
		ShoppingCartInfo = os.getCartInfo(cartInfoGroup);
	}

	public double getGroupPromotionDisAmount() {
		return GroupPromotionDisAmount;
	}

	public void setGroupPromotionDisAmount(double groupPromotionDisAmount) {
		GroupPromotionDisAmount = groupPromotionDisAmount;
	}

	public double getGroupGiftDisAmount() {
		return GroupGiftDisAmount;
	}

	public void setGroupGiftDisAmount(double groupGiftDisAmount) {
		GroupGiftDisAmount = groupGiftDisAmount;
	}

	public JSONObject getAction() {
		return action;
	}

	/**
	 * Follows the same pattern as setCartInfoGroup: the raw object is stored first, then a fresh
	 * ActionAnalysis parses it, and mAction is read from the analyzer only after parse has run.
	 */
	public void setAction(JSONObject action) {
		this.action = action;
		ActionAnalysis analysis = new ActionAnalysis();
		analysis.parse(action);
		mAction = analysis.getmAction();
	}

	public String getModShipperCode() {
		return ModShipperCode;
	}

	public void setModShipperCode(String modShipperCode) {
		ModShipperCode = modShipperCode;
	}

	/**
	 * The getter keeps the field's Is prefix, which gives the name isIsCanSubmit.
	 */
	public boolean isIsCanSubmit() {
		return IsCanSubmit;
	}

	public void setIsCanSubmit(boolean isCanSubmit) {
		IsCanSubmit = isCanSubmit;
	}

	public double getGroupGradeDisAmount() {
		return GroupGradeDisAmount;
	}

	public void setGroupGradeDisAmount(double groupGradeDisAmount) {
		GroupGradeDisAmount = groupGradeDisAmount;
	}

	public ArrayList<ShoppingCartInfo> getShoppingCartInfo() {
		return ShoppingCartInfo;
	}

	/**
	 * Replaces the parsed list directly and leaves cartInfoGroup as it was, so the two can
	 * describe different contents.
	 */
	public void setShoppingCartInfo(ArrayList<ShoppingCartInfo> shoppingCartInfo) {
		ShoppingCartInfo = shoppingCartInfo;
	}

	public CartAction getmAction() {
		return mAction;
	}

	/**
	 * Like setShoppingCartInfo, this skips parsing and leaves the raw action object untouched.
	 */
	public void setmAction(CartAction mAction) {
		this.mAction = mAction;
	}

	private double GroupPromotionDisAmount;//全单满减优惠折扣
	private double GroupGiftDisAmount;//礼品服务优惠折扣
	private JSONObject action; //原始营销动作数据
	private String ModShipperCode; //物流方式.
	private boolean IsCanSubmit; //可以提交订单
	private double GroupGradeDisAmount;// 体验会员优惠折扣
	private JSONArray cartInfoGroup; //原始购物车分组数据, 设置时解析到ShoppingCartInfo
	private CartAction mAction; //由action解析后

    /**
     * The field has the same name as its element type; Java reads ShoppingCartInfo as the type
     * inside the generic argument and as this field in the getters and setters.
     */
    private ArrayList<ShoppingCartInfo> ShoppingCartInfo;

	/**
	 * Lists every field, including the raw JSON and the parsed list, so the output grows with the
	 * cart's contents.
	 */
	@Override
	public String toString() {
		return "ShoppingCartMain [OrderTime=" + OrderTime
				+ ", GroupCouponDisAmount=" + GroupCouponDisAmount
				+ ", CusCode=" + CusCode + ", CartId=" + CartId
				+ ", GroupProductDisAmount=" + GroupProductDisAmount
				+ ", GroupFeeAmount=" + GroupFeeAmount + ", GroupDisAmount="
				+ GroupDisAmount + ", GroupCartCount=" + GroupCartCount
				+ ", GroupSumAmount=" + GroupSumAmount + ", CartType="
				+ CartType + ", GroupTotalAmount=" + GroupTotalAmount
				+ ", GroupOrderAmount=" + GroupOrderAmount + ", ModOrderCode="
				+ ModOrderCode + ", cartInfoGroup=" + cartInfoGroup
				+ ", GroupPromotionDisAmount=" + GroupPromotionDisAmount
				+ ", GroupGiftDisAmount=" + GroupGiftDisAmount + ", action="
				+ action + ", ModShipperCode=" + ModShipperCode
				+ ", IsCanSubmit=" + IsCanSubmit + ", GroupGradeDisAmount="
				+ GroupGradeDisAmount + ", ShoppingCartInfo="
				+ ShoppingCartInfo + ", mAction=" + mAction + "]";
	}


}
