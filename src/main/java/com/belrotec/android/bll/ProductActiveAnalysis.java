/*
 * Reads Code, Message and the promotion text found at Data.Value. A missing key throws
 * JSONException, which is printed and swallowed. The result codes are noted on the result field.
 */
package com.belrotec.android.bll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductActiveAnalysis extends DefaultJSONAnalysis {
	private String result; // 0-失败   1-成功
	private String message; // 消息
	private String promotionContent; // 促销内容

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}
	public String getPromotionContent() {
		return promotionContent;
	}

	public void setPromotionContent(String promotionContent) {
		this.promotionContent = promotionContent;
	}
	@Override
	public void parse(JSONObject json) {
		try {
			setResult(json.getString("Code"));
			setMessage(json.getString("Message"));
			
			// If "Data" is absent or not an object, this throws: result and message keep their new
			// values, but promotionContent keeps its previous one.
			JSONObject dataobject=json.getJSONObject("Data");
			setPromotionContent(dataobject.getString("Value") );
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Ignores its input and changes no state.
	 */
	@Override
	public void parse(JSONArray jsontray) {

	}
}
