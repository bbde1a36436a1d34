/*
 * Models one entry of a record list and builds lists of them from a JSON array. parseData reads
 * each array element into a new instance through the setters, and the getters and toString expose
 * the stored strings. Every field is kept as the string that getString returned, so any numeric
 * handling is left to callers.
 */
package com.belrotec.android.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyIntegral {
	/**
	 * parseData fills each of the eleven fields from the JSON key with the same spelling.
	 */
	private String CusCode;
	private String CreatorCode;
	private String BillCode;
	private String Creator;
	private String CreateTime;
	private String ID;
	private String ChangeGPBal;
	private String Remark;
	private String AfterGPBal;
	private String BeforeGPBal;
	private String ChangeType;

	/**
	 * Returns one object per array element, in array order, or null if any element is not an
	 * object or lacks any of the eleven keys, because the JSONException is caught. For example, a
	 * three-element array whose third entry has no "Remark" yields null, and the two entries
	 * already parsed are dropped. An empty array yields an empty list, and a null array throws
	 * NullPointerException, which is not caught.
	 */
	public static ArrayList<MyIntegral> parseData(JSONArray jsonArray) {
		try {
			ArrayList<MyIntegral> myIntegralList = new ArrayList<MyIntegral>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				MyIntegral myIntegral = new MyIntegral();
				myIntegral.setCusCode(jsonObject.getString("CusCode"));
				myIntegral.setCreatorCode(jsonObject.getString("CreatorCode"));
				myIntegral.setBillCode(jsonObject.getString("BillCode"));
				myIntegral.setCreator(jsonObject.getString("Creator"));
				myIntegral.setCreateTime(jsonObject.getString("CreateTime"));
				myIntegral.setID(jsonObject.getString("ID"));
				myIntegral
						.setChangeGPBal(jsonObject.getString("ChangeGPBal"));
				myIntegral.setRemark(jsonObject.getString("Remark"));
				myIntegral.setAfterGPBal(jsonObject.getString("AfterGPBal"));
				myIntegral.setBeforeGPBal(jsonObject.getString("BeforeGPBal"));
				myIntegral.setChangeType(jsonObject.getString("ChangeType"));
				// An object is added only after all eleven reads succeed, so no half-filled object
				// reaches the list.
				myIntegralList.add(myIntegral);
			}
			return myIntegralList;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getCusCode() {
		return CusCode;
	}

	public void setCusCode(String cusCode) {
		CusCode = cusCode;
	}

	public String getCreatorCode() {
		return CreatorCode;
	}

	public void setCreatorCode(String creatorCode) {
		CreatorCode = creatorCode;
	}

	public String getBillCode() {
		return BillCode;
	}

	public void setBillCode(String billCode) {
		BillCode = billCode;
	}

	public String getCreator() {
		return Creator;
	}

	public void setCreator(String creator) {
		Creator = creator;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getChangeGPBal() {
		return ChangeGPBal;
	}

	public void setChangeGPBal(String changeGPBal) {
		ChangeGPBal = changeGPBal;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getAfterGPBal() {
		return AfterGPBal;
	}

	public void setAfterGPBal(String afterGPBal) {
		AfterGPBal = afterGPBal;
	}

	public String getBeforeGPBal() {
		return BeforeGPBal;
	}

	public void setBeforeGPBal(String beforeGPBal) {
		BeforeGPBal = beforeGPBal;
	}

	public String getChangeType() {
		return ChangeType;
	}

	public void setChangeType(String changeType) {
		ChangeType = changeType;
	}

	@Override
	public String toString() {
		return "MyIntegral [CusCode=" + CusCode + ", CreatorCode="
				+ CreatorCode + ", BillCode=" + BillCode + ", Creator="
				+ Creator + ", CreateTime=" + CreateTime + ", ID=" + ID
				+ ", ChangeGPBal=" + ChangeGPBal + ", Remark=" + Remark
				+ ", AfterGPBal=" + AfterGPBal + ", BeforeGPBal="
				+ BeforeGPBal + ", ChangeType=" + ChangeType + "]";
	}
}
