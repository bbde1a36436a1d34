/*
 * Reads the common response envelope, ErrorMsg, ErrorCode, IsError and Body, into fields, with
 * Body kept both as text and as a JSONObject. The fields are set in order, so a JSONException
 * stops at the first bad key; it is printed, and that field and all later ones keep their earlier
 * values.
 */
package com.belrotec.android.bll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultAnalysis extends DefaultJSONAnalysis {

	private String ErrorMsg;
	private String ErrorCode;
	private Boolean IsError;
	
	private String Body;
	
	private JSONObject JsonBody;
	
	
	public JSONObject getJsonBody() {
		return JsonBody;
	}

	public void setJsonBody(JSONObject jsonBody) {
		JsonBody = jsonBody;
	}
	
	@Override
	public void parse(JSONObject json) {
		try {
			setErrorMsg(json.getString("ErrorMsg"));
			setErrorCode(json.getString("ErrorCode"));
			setIsError(json.getBoolean("IsError"));
			setBody(json.getString("Body"));
			
			
			// Body is read a second time as an object; if it is not an object, this throws after
			// the text form is already stored, and JsonBody keeps its old value.
			setJsonBody(json.getJSONObject("Body"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Array input is ignored.
	 */
	@Override
	public void parse(JSONArray tempArray) {

	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

	public Boolean getIsError() {
		return IsError;
	}

	public void setIsError(Boolean isError) {
		IsError = isError;
	}

	public String getBody() {
		return Body;
	}

	public void setBody(String body) {
		Body = body;
	}

}
