/*
 * Holds one item of a kit with its ware and style codes, colour and size text, several quantities
 * and several prices. It is Serializable, so it can travel with its kit. Every field has a plain
 * getter and setter, and no field is computed from another.
 */
package com.belrotec.android.entity.ShoppingCart;

import java.io.Serializable;

/**
 * 套装里的一件商品。
 */
public class KitDetail implements Serializable {

	private String WareCode;
	private String WareName;
	private String StyleCode;
	private String Color;
	private String Size;
	/**
	 * Qty, OrderQty and StockQty are separate counts. Setting one leaves the others and Amount
	 * unchanged, so setQty(2) does not recompute any price.
	 */
	private int Qty;
	private int KitOrder;
	private int OrderQty;
	private long OrderSubID;
	/**
	 * Money values are doubles, so a value like 0.1 is stored inexactly and 0.1 + 0.2 gives
	 * 0.30000000000000004; round before showing or comparing them.
	 */
	private double Amount;
	private double MarketPrice;
	private double Price;
	private double DisPrice;
	private double CurrentPrice;
	private double OrgPrice;
	private double OrgAmount;
	/**
	 * IsCanReturn is an int, not a boolean. Like every numeric field here, it reads as 0 when
	 * never set, so 0 cannot be told apart from a missing value.
	 */
	private int IsCanReturn;
	private int StockQty;

	public String getWareCode() {
		return WareCode;
	}

	public void setWareCode(String WareCode) {
		this.WareCode = WareCode;
	}

	public String getWareName() {
		return WareName;
	}

	public void setWareName(String WareName) {
		this.WareName = WareName;
	}

	public String getStyleCode() {
		return StyleCode;
	}

	public void setStyleCode(String StyleCode) {
		this.StyleCode = StyleCode;
	}

	public String getColor() {
		return Color;
	}

	public void setColor(String Color) {
		this.Color = Color;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String Size) {
		this.Size = Size;
	}

	public int getQty() {
		return Qty;
	}

	public void setQty(int Qty) {
		this.Qty = Qty;
	}

	public int getKitOrder() {
		return KitOrder;
	}

	public void setKitOrder(int KitOrder) {
		this.KitOrder = KitOrder;
	}

	public int getOrderQty() {
		return OrderQty;
	}

	public void setOrderQty(int OrderQty) {
		this.OrderQty = OrderQty;
	}

	public long getOrderSubID() {
		return OrderSubID;
	}

	public void setOrderSubID(long OrderSubID) {
		this.OrderSubID = OrderSubID;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double Amount) {
		this.Amount = Amount;
	}

	public double getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(double MarketPrice) {
		this.MarketPrice = MarketPrice;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double Price) {
		this.Price = Price;
	}

	public double getDisPrice() {
		return DisPrice;
	}

	public void setDisPrice(double DisPrice) {
		this.DisPrice = DisPrice;
	}

	public double getCurrentPrice() {
		return CurrentPrice;
	}

	public void setCurrentPrice(double CurrentPrice) {
		this.CurrentPrice = CurrentPrice;
	}

	public double getOrgPrice() {
		return OrgPrice;
	}

	public void setOrgPrice(double OrgPrice) {
		this.OrgPrice = OrgPrice;
	}

	public double getOrgAmount() {
		return OrgAmount;
	}

	public void setOrgAmount(double OrgAmount) {
		this.OrgAmount = OrgAmount;
	}

	public int getIsCanReturn() {
		return IsCanReturn;
	}

	public void setIsCanReturn(int IsCanReturn) {
		this.IsCanReturn = IsCanReturn;
	}

	public int getStockQty() {
		return StockQty;
	}

	public void setStockQty(int StockQty) {
		this.StockQty = StockQty;
	}
}
