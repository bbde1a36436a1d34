/*
 * Serializable snapshot of one cart recalculation step: the action id, customer, cart type,
 * operated object, change type and customer grade, with the address, discounts and accounts the
 * step applies to. The three JSON setters carry server data into typed objects: each stores the
 * raw JSON, runs a new analysis object over it and keeps the parsed result. The plain setters for
 * Address and the two lists replace the typed values without touching the stored JSON, so the two
 * can drift apart.
 */
package com.belrotec.android.entity.ShoppingCart;

import com.belrotec.android.bll.AccountAnalysis;
import com.belrotec.android.bll.AddressAnalysis;
import com.belrotec.android.bll.DiscountsAnalysis;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartAction implements Serializable {
	/*
	 * 计算ID string 在进行购物车计算时，修改了地址信息和优惠券使用信息、储值卡使用信息，服务器进行重算，此时当前计算生ActionId，不变 地址和优惠券储值卡生成ActionId不同
	 */

	private String ActionId;

	/**
	 * The raw JSON fields are transient, so after deserialization only the typed Address and lists
	 * survive, and the JSON getters return null.
	 */
	private transient JSONObject jsonAddress;// 原始的json数据

	private Address Address;

	private transient JSONArray jsonDiscounts;// 原始的json数据

	private ArrayList<CartDiscount> Discountslist;

	private transient JSONArray jsonAccount;// 原始的json数据

	private ArrayList<CartAccount> Accountslist;
	
	private double AddressID;

	/*
	 * 客户号码 string 客户号码
	 */
	private String CusCode;
	/*
	 * 变更类型 int 变更类型，1表示新增（新增值与“原来用户地址使用”值相同），2表示取消（“原来用户地址使用”对应值被取消），3表示更新
	 */
	private int ModType;
	/*
	 * 操作对象 string 此处可取：购物车（cart），单品（item）
	 */
	private String OperateObject;
	/*
	 * 购物车类型 int 100000（普通），110000（药证），200000（汇客），300000（名品），400000（品尚），500000
	 * （品惠）
	 */
	private int CartType;

	/*
	 * 客户等级标识 int 客户等级标识
	 */
	private int CusGradeId;

	public ArrayList<CartDiscount> getDiscountslist() {
		return Discountslist;
	}

	public void setDiscountslist(ArrayList<CartDiscount> discountslist) {
		Discountslist = discountslist;
	}

	public ArrayList<CartAccount> getAccountslist() {
		return Accountslist;
	}

	public void setAccountslist(ArrayList<CartAccount> accountslist) {
		Accountslist = accountslist;
	}

	public JSONObject getJsonAddress() {
		return jsonAddress;
	}

	/**
	 * The raw JSON is stored first, then a new AddressAnalysis parses it, so no parse state
	 * carries over between calls; Address is overwritten with whatever getAddress returns.
	 */
	public void setJsonAddress(JSONObject jsonAddress) {
		this.jsonAddress = jsonAddress;
		AddressAnalysis addressAnalysis = new AddressAnalysis();
		addressAnalysis.parse(jsonAddress);
		this.Address = addressAnalysis.getAddress();
	}

	public JSONArray getJsonDiscounts() {
		return jsonDiscounts;
	}

	/**
	 * Replaces Discountslist with the list the analysis produces, rather than adding to the
	 * existing one.
	 */
	public void setJsonDiscounts(JSONArray jsonDiscounts) {
		this.jsonDiscounts = jsonDiscounts;
		DiscountsAnalysis discountsAnalysis = new DiscountsAnalysis();
		discountsAnalysis.parse(jsonDiscounts);
		this.Discountslist = discountsAnalysis.getCartDiscountList();
	}

	public JSONArray getJsonAccount() {
		return jsonAccount;
	}

	/**
	 * Same pattern for accounts: Accountslist is replaced by the list from a new AccountAnalysis.
	 */
	public void setJsonAccount(JSONArray jsonAccount) {
		this.jsonAccount = jsonAccount;
		AccountAnalysis accountAnalysis = new AccountAnalysis();
		accountAnalysis.parse(jsonAccount);
		this.Accountslist = accountAnalysis.getCartAccountList();
	}

	public double getAddressID() {
		return AddressID;
	}

	/**
	 * AddressID is set on its own and is not derived from the parsed Address.
	 */
	public void setAddressID(double addressID) {
		AddressID = addressID;
	}

	public String getCusCode() {
		return CusCode;
	}

	public void setCusCode(String cusCode) {
		CusCode = cusCode;
	}

	public int getModType() {
		return ModType;
	}

	public void setModType(int modType) {
		ModType = modType;
	}

	public Address getAddress() {
		return Address;
	}

	/**
	 * Sets Address directly without changing jsonAddress, so getJsonAddress can then describe a
	 * different address.
	 */
	public void setAddress(Address address) {
		Address = address;
	}

	public String getOperateObject() {
		return OperateObject;
	}

	public void setOperateObject(String operateObject) {
		OperateObject = operateObject;
	}

	public int getCartType() {
		return CartType;
	}

	public void setCartType(int cartType) {
		CartType = cartType;
	}

	public int getCusGradeId() {
		return CusGradeId;
	}

	public void setCusGradeId(int cusGradeId) {
		CusGradeId = cusGradeId;
	}

	public String getActionId() {
		return ActionId;
	}

	public void setActionId(String actionId) {
		ActionId = actionId;
	}

}
