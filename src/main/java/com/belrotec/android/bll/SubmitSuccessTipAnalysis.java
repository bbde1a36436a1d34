/*
 * Reads a submit-success tip from a response object, storing the "IsError" string as result and
 * "Body" as tipcontent. If IsError is missing, neither is set. If only Body is missing, result is
 * still updated.
 */
package com.belrotec.android.bll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitSuccessTipAnalysis extends DefaultJSONAnalysis {
	private String result;
	private String tipcontent;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getTipcontent() {
		return tipcontent;
	}
	public void setTipcontent(String tipcontent) {
		this.tipcontent = tipcontent;
	}
	@Override
	public void parse(JSONArray jsonObj) {
		
	}
	@Override
	public void parse(JSONObject jsonObj) {
		try
		{
			setResult(jsonObj.getString("IsError"));
			setTipcontent(jsonObj.getString("Body"));
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}
	}
	
	
}
