/*
 * Expands a welcome-image response into one CMSEntity per image. Each Body record's
 * comma-separated PicUrl is split, and every piece gets the record's Id and CmsId. IsError is kept
 * as the result, and getCms returns the last entity built.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [首页欢迎图解析]
 */
public class FirstHomeWelcomeImgAnalysis extends DefaultJSONAnalysis {

	/**
	 * 
	 * [是否有错]
	 */
	private String result;

	/**
	 * 
	 * [cms实体类]
	 */
	private CMSEntity cms;
	
	/**
	 * 
	 * [属性是否有错]
	 */
	public String getResult() {
		return result;
	}

	/**
	 * 
	 * [设置对应的值]
	 * @param result
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * 
	 * [cms列表]
	 */
	private ArrayList<CMSEntity> cmslist;

	/**
	 * 
	 * [设置cms列表]
	 */
	public void setCmslist(ArrayList<CMSEntity> cmslist) {
		this.cmslist = cmslist;
	}

	/**
	 * 
	 * [获取cms列表]
	 */
	public ArrayList<CMSEntity> getCmslist() {
		return cmslist;
	}
	
	/**
	 * 
	 * [设置cms]
	 * @param cms
	 */
	public void setCms(CMSEntity cms) {
		this.cms = cms;
	}

	private String[] picarray;
	private JSONObject obj;

	private String[] linkarray;
	public FirstHomeWelcomeImgAnalysis() {

	}

	/**
	 * 
	 * 
	 * [欢迎图解析]
	 */
	@Override
	public void parse(JSONObject json) {
		try {
			setResult(json.getString("IsError"));
			JSONArray jsonarray = json.getJSONArray("Body");
			// A new list for each call; a JSONException keeps the items parsed before it.
			cmslist = new ArrayList<CMSEntity>();
			for (int i = 0; i < jsonarray.length(); i++) {					
					obj = jsonarray.getJSONObject(i);
					picarray = obj.getString("PicUrl").split(",");
					// For example, "a.jpg,b.jpg" gives two entities that share one Id and CmsId.
					for (int j = 0; j < picarray.length; j++) {
						cms = new CMSEntity();
						cms.setId(obj.getString("Id"));
						cms.setCmsid(obj.getString("CmsId"));
						cms.setImage(picarray[j]);
						cmslist.add(cms);
					}
					
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * [获取cms]
	 */
	public CMSEntity getCms() {
		return cms;
	}

	/**
	 * Does nothing; only the JSONObject form fills the list.
	 */
	@Override
	public void parse(JSONArray json) {
		
	}

}
