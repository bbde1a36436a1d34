/*
 * Turns Data.promoteCanUse into a list of MMPromoteModel objects, one per array element, with its
 * string, double and long fields copied over by key. Unlike most parsers here, parse declares
 * JSONException, so a missing or non-numeric key stops parsing and the exception reaches the
 * caller. The entries added before the failure remain in the list.
 */
package com.belrotec.android.bll;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisPromoteAnalysis {
	//最终返回的数据
	private ArrayList<MMPromoteModel> promoteCanUseList;
	//优惠模型
	private MMPromoteModel mMMPromoteModel;
	/**
	 * The raw array from the last parse; besides the parse loop, it is used only by toString.
	 */
	private JSONArray promoteCanUse; 
	
	public void parse(JSONObject json) throws JSONException {
		// A null input does nothing, and the list from any earlier call is kept.
		if(json != null){
			// The list is replaced before the lookup, so a failing Data lookup leaves an empty
			// list rather than the old one.
			promoteCanUseList = new ArrayList<MMPromoteModel>();
			promoteCanUse = json.getJSONObject("Data").getJSONArray("promoteCanUse");
			for (int i = 0; i < promoteCanUse.length(); i++) {//循环
				final JSONObject jObj = promoteCanUse.getJSONObject(i);
				// Each element gets its own model, so list entries stay distinct; the field keeps
				// only the last one.
				mMMPromoteModel = new MMPromoteModel();
				mMMPromoteModel.setPrmCode(jObj.getString("PrmCode"));
				mMMPromoteModel.setPrmName(jObj.getString("PrmName"));
				mMMPromoteModel.setPrmDesc(jObj.getString("PrmDesc"));
				// LimitedValue and PrmSubId are read as doubles and the flag and count fields as
				// longs; a value that cannot convert throws out of parse.
				mMMPromoteModel.setLimitedValue(jObj.getDouble("LimitedValue"));
				mMMPromoteModel.setLimitedType(jObj.getString("LimitedType"));
				mMMPromoteModel.setLqCode(jObj.getString("LqCode"));
				mMMPromoteModel.setOpearteCode(jObj.getString("OpearteCode"));
				mMMPromoteModel.setPrmTypeCode(jObj.getString("PrmTypeCode"));
				mMMPromoteModel.setPrmSubId(jObj.getDouble("PrmSubId"));
				mMMPromoteModel.setExclusiveType(jObj.getLong("ExclusiveType"));
				mMMPromoteModel.setLimitedQty(jObj.getLong("LimitedQty"));
				mMMPromoteModel.setPrmWay(jObj.getLong("PrmWay"));
				mMMPromoteModel.setAddWay(jObj.getLong("AddWay"));
				mMMPromoteModel.setIsCanReturn(jObj.getLong("IsCanReturn"));
				mMMPromoteModel.setIsWholeReturn(jObj.getLong("IsWholeReturn"));
				mMMPromoteModel.setIsSealTop(jObj.getLong("IsSealTop"));
				mMMPromoteModel.setIsSecKill(jObj.getLong("IsSecKill"));
				mMMPromoteModel.setIPSecKillQty(jObj.getLong("IPSecKillQty"));
				mMMPromoteModel.setCusSecKillQty(jObj.getLong("CusSecKillQty"));
				mMMPromoteModel.setIsStop(jObj.getLong("IsStop"));
				mMMPromoteModel.setPrmImgUrl(jObj.getString("PrmImgUrl"));
				mMMPromoteModel.setStatus(jObj.getString("Status"));
				mMMPromoteModel.setSalesType(jObj.getLong("SalesType"));
				mMMPromoteModel.setShipperCode(jObj.getString("ShipperCode"));
				promoteCanUseList.add(mMMPromoteModel);
			}
		}
		
	}

	public ArrayList<MMPromoteModel> getPromoteCanUseList() {
		return promoteCanUseList;
	}

	public void setPromoteCanUseList(ArrayList<MMPromoteModel> promoteCanUseList) {
		this.promoteCanUseList = promoteCanUseList;
	}

	@Override
	public String toString() {
		// Shows the last model built and the raw array as well as the result list.
		return "DisPromoteAnalysis [promoteCanUseList=" + promoteCanUseList + ", mMMPromoteModel=" + mMMPromoteModel + ", promoteCanUse=" + promoteCanUse + "]";
	}
}
