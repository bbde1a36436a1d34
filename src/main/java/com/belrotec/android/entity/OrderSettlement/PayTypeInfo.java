/*
 * Serializable pair of a pay type code and a shipper code, each stored exactly as set; instances
 * fill OrderForm's PayTypes list.
 */
package com.belrotec.android.entity.OrderSettlement;

import java.io.Serializable;

/**支付方式*/
public class PayTypeInfo  implements Serializable { 

	private String PayType;
	private String ShipperCode; // 配送商码 
	
	public String getPayType() {
		return PayType;
	}
	public void setPayType(String payType) {
		PayType = payType;
	}
	public String getShipperCode() {
		return ShipperCode;
	}
	public void setShipperCode(String shipperCode) {
		ShipperCode = shipperCode;
	}
	
}
