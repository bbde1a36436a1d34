/*
 * Serializable record of one account used in a cart calculation: record and action ids, customer
 * code, amount used, currency code, account type and change type, plus a nested AccountInfo and
 * the raw JSON it came from. Setters store values as given with no checks, so keeping fields such
 * as AcctType and AcctId consistent is up to the caller.
 */
package com.belrotec.android.entity.ShoppingCart;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 账户信息
 * 
 * 
 */
public class CartAccount implements Serializable {
	/*
	 * 记录ID string 保持此值不变，用于计算客户使用账户信息
	 */
	private String AccountId;
	/*
	 * 计算ID string 动作标示ID，如本次其他计算发生变更，则此值改变
	 */
	private String ActionId;
	/*
	 * 客户号码 string 客户号码
	 */
	private String CusCode;
	/*
	 * 账户编号 string NULL为现金账户;大于0时指储值卡账户
	 */
	private String AcctId;
	/*
	 * 使用金额 double 储值卡账户使用金额
	 */
	private double UseAmount;
	/*
	 * 货币编码 string 货币编码
	 */
	private String ShipperCode;
	/*
	 * 账户类型 int 0:现金，1:储值卡
	 */
	private int AcctType;
	/*
	 * 变更类型 int 变更类型，1表示新增（新增值与“原来用户账户使用”账户项相同），2表示取消（存在已被最新计算忽略的账户），3表示更新（更新“原来用户账户使用”中的数据）,4表示不变
	 * （新增为“原来用户账户使用”中不存在的账户，取消为“原来用户账户使用”中存在、最新计算中不存在账户，更新为“原来用户账户使用”中账户类型存在、与之相应账户的使用金额或布码互变）
	 */
	private int ModType;
	
	/**
	 * Transient, so Java serialization skips the raw JSON; after a CartAccount is deserialized
	 * this is null while the typed fields keep their values.
	 */
	private transient JSONObject jsonAccountInfo;// 原始的json数据
	
	// 账户帐号string 正式货币编码（现金账户编码为0，储值卡账户为储值卡卡号）
	private AccountInfo AccountInfo;


	/**
	 * Leaves every field at its default: null for strings and objects, 0.0 for UseAmount, and 0
	 * for AcctType and ModType.
	 */
	public CartAccount() {

	}

	public JSONObject getJsonAccountInfo() {
		return jsonAccountInfo;
	}

	/**
	 * Only stores the JSON; unlike the JSON setters in CartAction, it does not parse it into the
	 * other fields.
	 */
	public void setJsonAccountInfo(JSONObject jsonAccountInfo) {
		this.jsonAccountInfo = jsonAccountInfo;
	}

	public String getAccountId() {
		return AccountId;
	}

	public void setAccountId(String accountId) {
		AccountId = accountId;
	}

	public String getActionId() {
		return ActionId;
	}

	public void setActionId(String actionId) {
		ActionId = actionId;
	}

	public String getCusCode() {
		return CusCode;
	}

	public void setCusCode(String cusCode) {
		CusCode = cusCode;
	}

	public String getAcctId() {
		return AcctId;
	}

	public void setAcctId(String acctId) {
		AcctId = acctId;
	}

	public double getUseAmount() {
		return UseAmount;
	}

	public void setUseAmount(double useAmount) {
		UseAmount = useAmount;
	}

	public String getShipperCode() {
		return ShipperCode;
	}

	public void setShipperCode(String shipperCode) {
		ShipperCode = shipperCode;
	}

	public int getAcctType() {
		return AcctType;
	}

	public void setAcctType(int acctType) {
		AcctType = acctType;
	}

	public int getModType() {
		return ModType;
	}

	public void setModType(int modType) {
		ModType = modType;
	}

	public AccountInfo getAccountInfo() {
		return AccountInfo;
	}

	public void setAccountInfo(AccountInfo accountInfo) {
		AccountInfo = accountInfo;
	}

}
