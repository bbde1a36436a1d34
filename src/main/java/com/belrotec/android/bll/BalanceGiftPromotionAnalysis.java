/*
 * Parses a response of IsError, ErrorMsg and a Body array into a list of GifPromotionBean entries,
 * each holding a promotion name, start time, end time and limit value as strings.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.GifPromotionBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceGiftPromotionAnalysis extends DefaultJSONAnalysis {

	private String result;
	private String des = "";

	private ArrayList<GifPromotionBean> list;

	public ArrayList<GifPromotionBean> getList() {
		return list;
	}

	public void setList(ArrayList<GifPromotionBean> list) {
		this.list = list;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	@Override
	public void parse(JSONArray array) {

	}

	@Override
	public void parse(JSONObject object) {

		try {
			this.setResult(object.getString("IsError"));
			this.setDes(object.getString("ErrorMsg"));
			JSONArray Body = object.getJSONArray("Body");

			// The list is rebuilt only after both header fields and Body have been read; an entry
			// missing any of its four keys stops the loop, keeping the entries read before it.
			list = new ArrayList<GifPromotionBean>();
			for (int i = 0; i < Body.length(); i++) {
				GifPromotionBean bean = new GifPromotionBean();
				JSONObject ob = Body.getJSONObject(i);

				bean.prmName = ob.getString("PrmName");
				bean.startTime = ob.getString("StartTime");
				bean.endTime = ob.getString("EndTime");
				bean.limitedValue = ob.getString("LimitedValue");

				list.add(bean);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
