/*
 * Holds one promotion's settings in private fields, each with a plain getter and setter and no
 * checks; toString prints them all for logging. Amounts and the sub id are double, counts and
 * flags are long and default to 0 until set, codes and text are String. Unlike MMPromoteModelV2 it
 * is not Serializable.
 */
package com.belrotec.android.bll;

import java.util.ArrayList;

public class MMPromoteModel {
	private String PrmCode; // 活动编号
	private String PrmName; // 活动名称
	private String PrmDesc; // 活动描述
	private double LimitedValue; // 达标金额
	private String LimitedType; // 达标类型
	private String LqCode; // 活动依据条件
	private String OpearteCode; // 活动运算符条件
	private String PrmTypeCode; // 活动类型编号
	/**
	 * Stored as double although it is an id, so it prints with a decimal point, e.g. 3 prints as
	 * 3.0 in toString.
	 */
	private double PrmSubId; // 活动子编号
	private long ExclusiveType; // 排他类型
	/**
	 * LimitedQty and the two seckill limits are long counts; 0 is also the value before any setter
	 * runs, so a caller cannot tell unset from zero.
	 */
	private long LimitedQty; // 达标数量
	private long PrmWay; // 活动赠送方式
	private long AddWay; // 加价购标识
	/**
	 * Flag fields such as this one are long rather than boolean, and the code here does not limit
	 * them to 0 and 1.
	 */
	private long IsCanReturn; // 是否允许退货
	private long IsWholeReturn; // 是否允许部分退货
	private long IsSealTop; // 是否封顶
	private long IsSecKill; // 是否秒杀活动
	private long IPSecKillQty;  //IP自秒杀数量
	private long CusSecKillQty; //用户秒杀限购数量
	private long IsStop; //是否终止
	private String PrmImgUrl; //活动图片
	/**
	 * A String, separate from the long IsStop; nothing here keeps the two in step.
	 */
	private String Status; // 是否终止
	private long SalesType;
	private String ShipperCode;
	
	/**
	 * Starts null; the getter hands back the same list object the setter received, so changes a
	 * caller makes to it show up in this model.
	 */
	private ArrayList<String> StyleCodes; // 排除的款号

	public String getPrmCode() {
		return PrmCode;
	}

	/**
	 * Setters assign to the capitalised field from a lower-case parameter; renaming the parameter
	 * to match the field would turn this into a self-assignment unless this. is added.
	 */
	public void setPrmCode(String prmCode) {
		PrmCode = prmCode;
	}

	public String getPrmName() {
		return PrmName;
	}

	public void setPrmName(String prmName) {
		PrmName = prmName;
	}

	public String getPrmDesc() {
		return PrmDesc;
	}

	public void setPrmDesc(String prmDesc) {
		PrmDesc = prmDesc;
	}

	public double getLimitedValue() {
		return LimitedValue;
	}

	public void setLimitedValue(double limitedValue) {
		LimitedValue = limitedValue;
	}

	public String getLimitedType() {
		return LimitedType;
	}

	public void setLimitedType(String limitedType) {
		LimitedType = limitedType;
	}

	public String getLqCode() {
		return LqCode;
	}

	public void setLqCode(String lqCode) {
		LqCode = lqCode;
	}

	public String getOpearteCode() {
		return OpearteCode;
	}

	public void setOpearteCode(String opearteCode) {
		OpearteCode = opearteCode;
	}

	public String getPrmTypeCode() {
		return PrmTypeCode;
	}

	public void setPrmTypeCode(String prmTypeCode) {
		PrmTypeCode = prmTypeCode;
	}

	public double getPrmSubId() {
		return PrmSubId;
	}

	public void setPrmSubId(double prmSubId) {
		PrmSubId = prmSubId;
	}

	public long getExclusiveType() {
		return ExclusiveType;
	}

	public void setExclusiveType(long exclusiveType) {
		ExclusiveType = exclusiveType;
	}

	public long getLimitedQty() {
		return LimitedQty;
	}

	public void setLimitedQty(long limitedQty) {
		LimitedQty = limitedQty;
	}

	public long getPrmWay() {
		return PrmWay;
	}

	public void setPrmWay(long prmWay) {
		PrmWay = prmWay;
	}



	public long getAddWay() {
		return AddWay;
	}

	public void setAddWay(long addWay) {
		AddWay = addWay;
	}



	public ArrayList<String> getStyleCodes() {
		return StyleCodes;
	}

	public void setStyleCodes(ArrayList<String> styleCodes) {
		StyleCodes = styleCodes;
	}

	public long getIsCanReturn() {
		return IsCanReturn;
	}

	public void setIsCanReturn(long isCanReturn) {
		IsCanReturn = isCanReturn;
	}

	public long getIsWholeReturn() {
		return IsWholeReturn;
	}

	public void setIsWholeReturn(long isWholeReturn) {
		IsWholeReturn = isWholeReturn;
	}

	public long getIsSealTop() {
		return IsSealTop;
	}

	public void setIsSealTop(long isSealTop) {
		IsSealTop = isSealTop;
	}

	

	public long getIsSecKill() {
		return IsSecKill;
	}

	public void setIsSecKill(long isSecKill) {
		IsSecKill = isSecKill;
	}
	
	
	public long getIPSecKillQty() {
		return IPSecKillQty;
	}

	public void setIPSecKillQty(long iPSecKillQty) {
		IPSecKillQty = iPSecKillQty;
	}

	public long getCusSecKillQty() {
		return CusSecKillQty;
	}

	public void setCusSecKillQty(long cusSecKillQty) {
		CusSecKillQty = cusSecKillQty;
	}

	public long getIsStop() {
		return IsStop;
	}

	public void setIsStop(long isStop) {
		IsStop = isStop;
	}

	

	public String getPrmImgUrl() {
		return PrmImgUrl;
	}

	public void setPrmImgUrl(String prmImgUrl) {
		PrmImgUrl = prmImgUrl;
	}

	
	
	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
	
	public long getSalesType() {
		return SalesType;
	}

	public void setSalesType(long salesType) {
		SalesType = salesType;
	}
	
	public String getShipperCode() {
		return ShipperCode;
	}

	public void setShipperCode(String shipperCode) {
		ShipperCode = shipperCode;
	}

	/**
	 * Fields appear in a fixed hand-written order, with StyleCodes after AddWay and a null list
	 * printed as null; new fields must be added here too.
	 */
	@Override
	public String toString() {
		return "MMPromoteModel [PrmCode=" + PrmCode + ", PrmName=" + PrmName
				+ ", PrmDesc=" + PrmDesc + ", LimitedValue=" + LimitedValue
				+ ", LimitedType=" + LimitedType + ", LqCode=" + LqCode
				+ ", OpearteCode=" + OpearteCode + ", PrmTypeCode="
				+ PrmTypeCode + ", PrmSubId=" + PrmSubId + ", ExclusiveType="
				+ ExclusiveType + ", LimitedQty=" + LimitedQty + ", PrmWay="
				+ PrmWay + ", AddWay=" + AddWay + ", StyleCodes="
				+ StyleCodes + ", IsCanReturn=" + IsCanReturn
				+ ", IsWholeReturn=" + IsWholeReturn + ", IsSealTop="
				+ IsSealTop + ", IsSecKill=" + IsSecKill + ", IPSecKillQty="+IPSecKillQty+", CusSecKillQty="+CusSecKillQty+", IsStop="+IsStop+", PrmImgUrl="+PrmImgUrl + ", Status="+Status+", SalesType="+SalesType+", ShipperCode="+ShipperCode+"]";
	}

	

}
