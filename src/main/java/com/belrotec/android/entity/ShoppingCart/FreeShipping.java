/*
 * Plain holder for free-shipping promotion figures in which every field is a public String, so
 * amounts and counts stay as text that callers must parse; unlike the other cart classes here, it
 * is not Serializable.
 */
package com.belrotec.android.entity.ShoppingCart;

/**
 * 运费
 * 
 * 
 */
public class FreeShipping {
	public String CartAmount;
	public String Carriage;
	public String CartCount;
	public String FullAmt;
	public String PriceSpread;
	
	public String PrmCode;
	public String PrmLimit;
	public String PrmType;
	public String ShipperCode;

	@Override
	public String toString() {
		return "FreeShipping [Carriage=" + Carriage + ", CartAmount="
				+ CartAmount + ", PrmType=" + PrmType + ", PriceSpread="
				+ PriceSpread + ", CartCount=" + CartCount + ", ShipperCode="
				+ ShipperCode + ", PrmLimit=" + PrmLimit + ", PrmCode="
				+ PrmCode + ", FullAmt=" + FullAmt + "]";
	}
}
