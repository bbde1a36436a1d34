/*
 * Parses a response with an error code, an error message and a Body array of promotion entries
 * into AliPayPromoteEntity objects whose four time fields are turned into dates. parse(JSONObject)
 * stores the error fields, keeps the raw Body array in obj, and builds list only when Body holds
 * at least one entry; parse(JSONArray) does nothing.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.AliPayPromoteEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝优惠解析类
 * 
 */
public class AliPayPromoteAnalysis extends DefaultJSONAnalysis {

	/**
	 * 传过来的支付宝优惠存储的ArrayList
	 */
	private ArrayList<AliPayPromoteEntity> list;

	public ArrayList<AliPayPromoteEntity> getList() {
		return list;
	}

	public void setList(ArrayList<AliPayPromoteEntity> list) {
		this.list = list;
	}
	
	

	@Override
	public void parse(JSONObject object) {
		try {
			// The pattern uses "HH", the 24-hour field, so hours such as "12" and "15" are read
			// on a 24-hour clock.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			// 错误码
			this.setErrorCode(object.getString("ErrorCode"));
			// 错误信息
			this.setErrorMsg(object.getString("ErrorMsg"));

			// 返回的数据体

			obj =  object.getJSONArray("Body");
			
			// When Body is empty, list keeps whatever it held before, which is null before any
			// successful parse.
			if(obj != null && obj.length() > 0 ){
				list = new ArrayList<AliPayPromoteEntity>();
				
				JSONArray jay = new JSONArray();
				for(int i = 0 ; i < obj.length(); i++){
					AliPayPromoteEntity aliEntity = new AliPayPromoteEntity();
					aliEntity.setID(obj.getJSONObject(i).getString("ID"));
					aliEntity.setContent(obj.getJSONObject(i).getString("Content"));
					aliEntity.setTitle(obj.getJSONObject(i).getString("Title"));
					aliEntity.setStatus(obj.getJSONObject(i).getInt("Status"));
					// Every time string must fit the yyyy-MM-dd HH:mm:ss pattern; one that does
					// not throws ParseException, which ends the loop and is ignored without a
					// trace, while entries already added stay in list.
					aliEntity.setBeginTime(sdf.parse(obj.getJSONObject(i).getString("BeginTime")));
					aliEntity.setEndTime(sdf.parse(obj.getJSONObject(i).getString("EndTime")));
					aliEntity.setCreateTime(sdf.parse(obj.getJSONObject(i).getString("CreateTime")));
					aliEntity.setRequsetTime(sdf.parse(obj.getJSONObject(i).getString("RequsetTime")));
					
					list.add(aliEntity);
				}
			}
			

		} catch (ParseException e) {
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parse(JSONArray array) {
		

	}

	/**
	 * 反序列化后的优惠封装的内容
	 */

	private String Body;
	/**
	 * 反序列化后的错误信息
	 */
	private String ErrorMsg;
	/**
	 * 反序列化后的错误码
	 */
	private String ErrorCode;
	
	/**
	 * 是否有误
	 */
	private String IsError;
	
	/**
	 * Holds the Body array from the last parse that reached it, even an empty one; if Body is
	 * missing, getJSONArray throws first and the earlier array stays.
	 */
	private JSONArray obj;
	
	

	public JSONArray getObj() {
		return obj;
	}

	public void setObj(JSONArray obj) {
		this.obj = obj;
	}

	public String getBody() {
		return Body;
	}

	public void setBody(String body) {
		Body = body;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public String getIsError() {
		return IsError;
	}

	public void setIsError(String isError) {
		IsError = isError;
	}

}
