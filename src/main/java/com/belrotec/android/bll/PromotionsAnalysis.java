/*
 * Reads a promotion response. parse stores Code as the result and Message as the message, then
 * copies each element of Data.PromoteItem into a PromotionInnerBean with six string fields and
 * collects them in proList; proBean is left pointing at the last bean.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.PromotionInnerBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionsAnalysis extends DefaultJSONAnalysis {

	private JSONObject proObj;
	public String PrmCode, PrmType, PrmName, PromoteItem;
	public String message;
	public String result;
	public ArrayList<PromotionInnerBean> proList;
	public PromotionInnerBean proBean;
	private JSONArray promotionArr;
	private JSONObject promotionObj;

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result_
	 *            the result to set
	 */
	public void setResult(String result_) {

		result = result_;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message_
	 *            the message to set
	 */
	public void setMessage(String message_) {
		message = message_;
	}

	@Override
	public void parse(JSONObject jsonobj) {
		try {
			setResult(jsonobj.getString("Code"));
			setMessage(jsonobj.getString("Message"));

			promotionObj = jsonobj.getJSONObject("Data");

			// The list is replaced only after Code, Message and Data have been read. A missing key
			// throws JSONException, which is printed, and the list keeps only the beans added
			// before the failure.
			proList = new ArrayList<PromotionInnerBean>();
			promotionArr = promotionObj.getJSONArray("PromoteItem");
			for (int i = 0; i < promotionArr.length(); i++) {
				proBean = new PromotionInnerBean();
				proObj = promotionArr.getJSONObject(i);
				proBean.ImgUrl = proObj.getString("ImgUrl");
				proBean.IsKit = proObj.getString("IsKit");
				proBean.Price = proObj.getString("Price");
				proBean.PrmPrice = proObj.getString("PrmPrice");
				proBean.StyleCode = proObj.getString("StyleCode");
				proBean.StyleName = proObj.getString("StyleName");
				proList.add(proBean);
			}
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parse(JSONArray jsonobj) {

	}
}
