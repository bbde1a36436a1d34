/*
 * Reads a response object, keeping its "IsError" value as the result string and turning each
 * element of its "Body" array into a string in cmslist.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionCMSAnalysis extends DefaultJSONAnalysis{
	
	private JSONObject obj;
	private String result;

	public void setResult(String result) {
		this.result = result;
	}
	
	public String getResult(){
		return this.result;
	}
	
	public void setCmslist(ArrayList<String> cmslist) {
		this.cmslist = cmslist;
	}

	public ArrayList<String> getCmslist() {
		return cmslist;
	}

	private ArrayList<String> cmslist;
	private CMSEntity cms;
	
	/**
	 * @return the cms
	 */
	public CMSEntity getCms() {
		return cms;
	}

	/**
	 * @param cms the cms to set
	 */
	public void setCms(CMSEntity cms) {
		this.cms = cms;
	}

	@Override
	public void parse(JSONArray array) {
		
	}

	@Override
	public void parse(JSONObject object) {
		JSONArray  jArray;
	
		try {
			setResult(object.getString("IsError"));
			jArray=object.getJSONArray("Body");
			// The list is rebuilt on every call, but only after "IsError" and "Body" are both
			// read, so a response lacking either leaves the earlier list in place; elements go
			// through toString, so nested objects are kept as JSON text.
			cmslist=new ArrayList<>();
			for(int index=0;index<jArray.length();index++){
					cmslist.add(jArray.get(index).toString());
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
