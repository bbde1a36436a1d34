/*
 * Parses an operation-result envelope in two steps: first the top-level ErrorCode, IsError, Body
 * object and ErrorMsg, then, when Body is set, its Message, Code and boolean Data, using Body's
 * Message as ErrorMsg when the top-level one is empty.
 */
package com.belrotec.android.bll;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyNumAnalysis {

	private boolean IsError;
	private String Message;
	private String Code;
	private String ErrorMsg;
	private String ErrorCode;
	private JSONObject Body;// 该Body是json对象
	private boolean Data;

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public boolean isIsError() {
		return IsError;
	}

	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public boolean isData() {
		return Data;
	}

	public void setData(boolean data) {
		Data = data;
	}

	public JSONObject getBody() {
		return Body;
	}

	public void setBody(JSONObject body) {
		Body = body;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public void setErrorMsg(String msg) {
		ErrorMsg = msg;
	}

	public void parse(JSONObject object) {
		try {
			ErrorCode = object.getString("ErrorCode");
			IsError = object.getBoolean("IsError");
			Body = object.getJSONObject("Body");
			ErrorMsg = object.getString("ErrorMsg");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If an earlier key is missing, Body keeps its previous value, null on first use; a null
		// ErrorMsg left by a missing key is not replaced, since only an exact "" triggers the
		// fallback.
		if (Body != null) {
			try {
				Message = Body.getString("Message");
				if ("".equals(ErrorMsg)) {
					ErrorMsg = Message;
				}
				Code = Body.getString("Code");
				Data = Body.getBoolean("Data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
