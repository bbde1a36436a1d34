/*
 * Turns a home-page CMS response into a flat list of CMSEntity items, one for each image/link pair
 * or text link. parse stores IsError as the result, then walks Body and handles each record
 * according to its Sort value. For Sort "1" and "3" it pairs comma-separated PicUrl images with
 * '|'-separated AdHrefUrl links; Sort "2" reads a single text link, and any other Sort is skipped.
 * Call parse before the getters: getCmslist then returns the new list, and getCms returns the last
 * entity added.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [首页CMS解析]
 */
public class FirstHomeCMSAnalysis extends DefaultJSONAnalysis {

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

	/**
	 * Scratch arrays reused for each record; only parse writes them, so afterwards they hold the
	 * last record's split values.
	 */
	private String[] picarray,linkarray,gototypecode;
	
	private JSONObject obj;
	public FirstHomeCMSAnalysis() {

	}

	/**
	 * 
	 * 
	 * [首页CMS解析]
	 */
	@Override
	public void parse(JSONObject json) {
		try {
			setResult(json.getString("IsError"));
			JSONArray jsonarray = json.getJSONArray("Body");
			// A fresh list for each parse call; if a JSONException stops the loop, the items built
			// so far stay in it.
			cmslist = new ArrayList<CMSEntity>();
			for (int i = 0; i < jsonarray.length(); i++) {
				obj = jsonarray.getJSONObject(i);
				// For Sort "1", the loop count is the smaller of the image and link counts, so
				// extra images or links are dropped. For example, PicUrl "a,b,c" with AdHrefUrl
				// "1,10|2,20" gives two items: a with type 1 and code 10, and b with type 2 and
				// code 20.
				if(obj.getString("Sort").equals("1")){
					picarray = obj.getString("PicUrl").split(",");
					linkarray = obj.getString("AdHrefUrl").split("\\|");
					if(picarray.length >= linkarray.length){
						for(int k = 0;k<linkarray.length;k++){
							gototypecode = linkarray[k].split(",");
							// Only links of exactly "type,code" form produce an item; other links
							// are skipped, but their image index is still used up.
							if(gototypecode.length == 2)
							{
								cms = new CMSEntity();
								cms.setId(obj.getString("Id"));
								cms.setCmsid(obj.getString("CmsId"));
								cms.setImage(picarray[k]);
								cms.setOrder(obj.getString("Sort"));
								cms.setGotoType(gototypecode[0]);
								cms.setGotoCode(gototypecode[1]);
								cmslist.add(cms);
							}
						}
					}
					else
					{
						// Same pairing as above, run when there are more links than images, so the
						// index stays inside picarray.
						for(int k = 0;k<picarray.length;k++){
							gototypecode = linkarray[k].split(",");
							if(gototypecode.length == 2)
							{
								cms = new CMSEntity();
								cms.setId(obj.getString("Id"));
								cms.setCmsid(obj.getString("CmsId"));
								cms.setImage(picarray[k]);
								cms.setOrder(obj.getString("Sort"));
								cms.setGotoType(gototypecode[0]);
								cms.setGotoCode(gototypecode[1]);
								cmslist.add(cms);
							}
						}
					}
				}
				else if(obj.getString("Sort").equals("2"))
				{
					// Sort "2" carries no image: AdHrefUrl must be exactly "type,code", and Text
					// becomes the title.
					linkarray = obj.getString("AdHrefUrl").split(",");
					if(linkarray.length == 2)
					{
						cms = new CMSEntity();
						cms.setId(obj.getString("Id"));
						cms.setCmsid(obj.getString("CmsId"));
						cms.setOrder(obj.getString("Sort"));
						cms.setTitle(obj.getString("Text"));
						cms.setGotoType(linkarray[0]);
						cms.setGotoCode(linkarray[1]);
						cmslist.add(cms);
					}
				}
				else if(obj.getString("Sort").equals("3"))
				{
					// Sort "3" pairs images and links as Sort "1" does, but each link must split
					// into three comma parts (code, keyword and style), and no goto type is set.
					picarray = obj.getString("PicUrl").split(",");
					linkarray = obj.getString("AdHrefUrl").split("\\|");
					if(picarray.length >= linkarray.length){
						for(int k = 0;k<linkarray.length;k++){
							gototypecode = linkarray[k].split(",");
							if(gototypecode.length == 3)
							{
								cms = new CMSEntity();
								cms.setId(obj.getString("Id"));
								cms.setCmsid(obj.getString("CmsId"));
								cms.setImage(picarray[k]);
								cms.setOrder(obj.getString("Sort"));
								cms.setGotoCode(gototypecode[0]);
								cms.setKeyword(gototypecode[1]);
								cms.setStyle(gototypecode[2]);
								cmslist.add(cms);
							}
						}
					}
					else
					{
						for(int k = 0;k<picarray.length;k++){
							gototypecode = linkarray[k].split(",");
							if(gototypecode.length == 3)
							{
								cms = new CMSEntity();
								cms.setId(obj.getString("Id"));
								cms.setCmsid(obj.getString("CmsId"));
								cms.setImage(picarray[k]);
								cms.setOrder(obj.getString("Sort"));
								cms.setGotoCode(gototypecode[0]);
								cms.setKeyword(gototypecode[1]);
								cms.setStyle(gototypecode[2]);
								cmslist.add(cms);
							}
						}
					}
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
	 * Does nothing; only the JSONObject form fills the fields.
	 */
	@Override
	public void parse(JSONArray json) {
		
	}

}
