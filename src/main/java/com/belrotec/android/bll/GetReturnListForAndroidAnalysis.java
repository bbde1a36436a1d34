/*
 * Parses the return request data. From Data it reads the order code, sum amount and door-change
 * flag into a ReturnInfo, the rtnitems array into OrderSub entries, and the rtnrefundlist array
 * into PayType refund options. The ReturnInfo is created once with the parser and refilled by each
 * parse, so a caller holding it sees the values of later parses. A JSONException is printed, and
 * the items already read stay in their lists.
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
 *退货申请列表 json解析类
 */
public class GetReturnListForAndroidAnalysis extends DefaultJSONAnalysis{
	//父亲原因
	private FatherReason fatherReason;
	private ArrayList<ChildReason> childReasonList;
	private ArrayList<FatherReason> fatherReasonList;
	private  String result;
	private String message;
	private ArrayList<OrderSub> orderList;
	private ArrayList<PayType> payList;
	private OrderSub orderSub;
	/**
	 * Assigned only here, so getReturnInfo never returns null, even before parse runs.
	 */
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
			JSONObject result=json.getJSONObject("Data");
			returnInfo.setOrdercode(result.getString("ordercode"));
			returnInfo.setSumamt(result.getString("sumamt"));
			returnInfo.setIsDoorChange(result.getString("isdoorchange"));
			orderList=new ArrayList<OrderSub>();
			JSONArray  jsnSubArry= result.getJSONArray("rtnitems");
			for(int i=0;i<jsnSubArry.length();i++){
			JSONObject tempOrder=jsnSubArry.getJSONObject(i);
			orderSub= new OrderSub();
			orderSub.setCanrtnqty(tempOrder.getString("canrtnqty"));
			// realprice is stored through setFxcantrnprice, so that getter carries the item's real
			// price.
			orderSub.setFxcantrnprice(tempOrder.getString("realprice"));
			orderSub.setIsgift(tempOrder.getString("isgift"));
			orderSub.setOrdersubid(tempOrder.getString("styleclasscode"));
			orderSub.setWarecode(tempOrder.getString("waretypecode"));
			orderSub.setWarename(tempOrder.getString("warename"));
			orderList.add(orderSub);
			}
			// The refund list is built after the items, so a failure inside rtnitems leaves
			// payList as it was before the call.
			payList=new ArrayList<PayType>();
			JSONArray refJsonArray=result.getJSONArray("rtnrefundlist");
			for(int k=0;k<refJsonArray.length();k++){
				JSONObject refObj=refJsonArray.getJSONObject(k);
				PayType pay=new PayType();
				pay.setId(refObj.getString("refundconcode"));
				pay.setValues(refObj.getString("refundconname"));
				payList.add(pay);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void parse(JSONArray jsonArray) {
		
	}

}
