/*
 * Turns a lottery-record reply into LotteryBean objects: parse walks the Body array, copies each
 * record's fields, maps the Lottery code to a cashback label, then reads IsError as the result.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.LotteryBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取摇奖记录
 * 
 */
public class LotteryListAnalysis extends DefaultJSONAnalysis {

	public String result;
	public ArrayList<LotteryBean> lotterylist;
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public ArrayList<LotteryBean> getLotterylist() {
		return lotterylist;
	}
	public void setLotterylist(ArrayList<LotteryBean> lotterylist) {
		this.lotterylist = lotterylist;
	}
	
	@Override
	public void parse(JSONObject obj) {
		
		try {
			JSONArray array = obj.getJSONArray("Body");
			lotterylist = new ArrayList<LotteryBean>();
			for(int i=0;i<array.length();i++){
				LotteryBean bean = new LotteryBean();
				JSONObject temp = array.getJSONObject(i);
				bean.id = temp.getString("ID");
				bean.cuscode = temp.getString("CusCode");
				bean.cusname = temp.getString("CusName");
				bean.lotterytime = temp.getString("LotteryTime");
				bean.ordercode = temp.getString("OrderCode");
				// Codes 11 to 15 map to 5%, 10%, 20%, 50% and 100% cashback, e.g. 13 gives 20%返现;
				// any other code leaves lottery unset.
				if(temp.getInt("Lottery")==11){
					bean.lottery = "5%返现";
				}else if(temp.getInt("Lottery")==12){
					bean.lottery = "10%返现";
				}else if(temp.getInt("Lottery")==13){
					bean.lottery = "20%返现";
				}else if(temp.getInt("Lottery")==14){
					bean.lottery = "50%返现";
				}else if(temp.getInt("Lottery")==15){
					bean.lottery = "100%返现";
				}
				lotterylist.add(bean);
			}

			// Read after the loop, so a record that fails to parse leaves result unchanged and the
			// list holding only earlier records.
			this.setResult(obj.getString("IsError"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void parse(JSONArray array) {
		
	}
	
	
}
