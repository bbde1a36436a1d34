/*
 * Serializable value object for one coupon applied in a cart calculation: its coupon and action
 * ids, coupon code, restricted product type, customer, order number, currency code, source and
 * change type. It holds no logic; every setter stores its argument unchanged and every getter
 * returns it, so no field is checked or derived from another.
 */
package com.belrotec.android.entity.ShoppingCart;

import java.io.Serializable;

/**
 * 优惠券
 * 
 * 
 */
public class CartDiscount implements Serializable {
	/*
	 * 优惠券ID string 请保持此ID不变，仅在前端重新使用优惠券时才修改它
	 */
	private String DisCountId;
	/*
	 * 动作ID string 请记录动作ID，在购物车有操作时，动作ID将发生改变
	 */
	private String ActionId;
	/*
	 * 优惠券编号 string 优惠券编号
	 */
	private String DisCode;
	/*
	 * 优惠券限制商品类型 string 此优惠券受限的商品类型
	 */
	private String PrmCode;
	/*
	 * 客户代码
	 */
	private String CusCode;
	/*
	 * 采购订单号 string 此优惠券使用采购订单号
	 */
	private String PNCode;
	/*
	 * 货币编码 string 货币编码
	 */
	private String ShipperCode;
	/*
	 * 优惠券来源 int 优惠券来源
	 */
	private int DisType;
	/*
	 * 变更类型 int 变更类型，1表示新增（新增值与“原来用户优惠券使用”值相同），2表示取消（“原来用户优惠券使用”对应值被取消），3表示更新
	 * （针对“原来用户优惠券使用”可用的券，通过“计算”设置为使用与否）
	 */
	private int ModType;
	
	
	public String getDisCountId() {
		return DisCountId;
	}
	public void setDisCountId(String disCountId) {
		DisCountId = disCountId;
	}
	public String getActionId() {
		return ActionId;
	}
	public void setActionId(String actionId) {
		ActionId = actionId;
	}
	public String getDisCode() {
		return DisCode;
	}
	public void setDisCode(String disCode) {
		DisCode = disCode;
	}
	public String getPrmCode() {
		return PrmCode;
	}
	public void setPrmCode(String prmCode) {
		PrmCode = prmCode;
	}
	public String getCusCode() {
		return CusCode;
	}
	public void setCusCode(String cusCode) {
		CusCode = cusCode;
	}
	public String getPNCode() {
		return PNCode;
	}
	public void setPNCode(String pNCode) {
		PNCode = pNCode;
	}
	public String getShipperCode() {
		return ShipperCode;
	}
	public void setShipperCode(String shipperCode) {
		ShipperCode = shipperCode;
	}
	public int getDisType() {
		return DisType;
	}
	public void setDisType(int disType) {
		// DisType is stored as any int; no set of source codes is enforced here.
		DisType = disType;
	}
	public int getModType() {
		return ModType;
	}
	public void setModType(int modType) {
		// The change codes 1 to 3 in the field note are not checked, so any int is accepted.
		ModType = modType;
	}
	
	


}
