/*
 * Parses the return reason tree. It reads Code and Message, then turns each Data entry into a
 * FatherReason with its code, parent code and text. Each entry's ChildRtnReason array becomes a
 * list of ChildReason entries. The result is read through getFatherReasonList after parse. The
 * parse method fills none of orderList, payList or returnInfo, so getReturnInfo returns the empty
 * object created with the parser.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.ChildReason;
import com.belrotec.android.entity.FatherReason;
import com.belrotec.android.entity.OrderSub;
import com.belrotec.android.entity.PayType;
import com.belrotec.android.entity.ReturnInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*   
 *退货原因列表json解析类
 */
public class GetReturnReasonAnalysis extends DefaultJSONAnalysis{
	//父亲原因
	private FatherReason fatherReason;
	private ArrayList<ChildReason> childReasonList;
	private ArrayList<FatherReason> fatherReasonList;
	private  String result;
	private String message;
	private ArrayList<OrderSub> orderList;
	private ArrayList<PayType> payList;
	private OrderSub orderSub;
	private ReturnInfo returnInfo=new ReturnInfo();
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	public ArrayList<FatherReason> getFatherReasonList() {
		return fatherReasonList;
	}
	public void setFatherReasonList(ArrayList<FatherReason> fatherReasonList) {
		this.fatherReasonList = fatherReasonList;
	}
	public ReturnInfo getReturnInfo() {
		return returnInfo;
	}
 
	public ArrayList<OrderSub> getOrderList() {
		return orderList;
	}
	public ArrayList<PayType> getPayList() {
		return payList;
	}
	@Override
	public void parse(JSONObject json) {
		try {
			this.setResult(json.getString("Code"));
			this.setMessage(json.getString("Message"));
			JSONArray resultJsonArray=json.getJSONArray("Data");
			// Created before the loop, so an empty Data array gives an empty list, and a failure
			// keeps the reasons already added.
			fatherReasonList=new ArrayList<FatherReason>();
			for(int i=0;i<resultJsonArray.length();i++){
				fatherReason=new FatherReason();
				JSONObject fatherReasonJO=resultJsonArray.getJSONObject(i);
				fatherReason.setFatherReasonCode(fatherReasonJO.getString("FatherReasonCode"));
				fatherReason.setReason(fatherReasonJO.getString("Reason"));
				fatherReason.setReasonCode(fatherReasonJO.getString("ReasonCode"));
				JSONArray childReasonArray=fatherReasonJO.getJSONArray("ChildRtnReason");
				// A new child list for each parent keeps every child grouped under the reason that
				// lists it.
				childReasonList=new ArrayList<ChildReason>();
				for(int k=0;k<childReasonArray.length();k++){
					JSONObject childReasonJO=childReasonArray.getJSONObject(k);
					ChildReason childReason=new ChildReason();
					// Each child's ChildRtnReason key is stored as a plain string, next to its own
					// copy of the parent code.
					childReason.setChildRtnReason(childReasonJO.getString("ChildRtnReason"));
					childReason.setFatherReasonCode(childReasonJO.getString("FatherReasonCode"));
					childReason.setReason(childReasonJO.getString("Reason"));
					childReason.setReasonCode(childReasonJO.getString("ReasonCode"));
					childReasonList.add(childReason);
				}
				fatherReason.setChildReasonList(childReasonList);
				fatherReasonList.add(fatherReason);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void parse(JSONArray jsonArray) {
		
	}

}
