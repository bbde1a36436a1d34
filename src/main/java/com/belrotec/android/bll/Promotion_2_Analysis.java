/*
 * Turns a template response into a flat list of CMSEntity items. parse stores "IsError" as the
 * result, then walks Body.Template.SubTemplateList: TemType "5" entries carry ad records handled
 * by Sort ("1", "3" and "4" are pictures with links, "5" pictures alone, "2" text links), TemType
 * "1" entries carry product records, and other types or Sort values are skipped. Product entities
 * get order "6" and a relSort naming the TemType "1" template they came from. obj, cms and the
 * split arrays are scratch fields reused per record, and a JSONException ends the walk, keeping
 * what was already added.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Promotion_2_Analysis extends DefaultJSONAnalysis{
	
	private JSONObject obj;
	private String result;

	public void setResult(String result) {
		this.result = result;
	}
	
	public String getResult(){
		return this.result;
	}
	
	public void setCmslist(ArrayList<CMSEntity> cmslist) {
		this.cmslist = cmslist;
	}

	public ArrayList<CMSEntity> getCmslist() {
		return cmslist;
	}

	private ArrayList<CMSEntity> cmslist;
	private CMSEntity cms;
	private String[] picarray = null;
	private String[] linkarray = null;
	private String[] textarray = null;
	private String[] gototypecode = null;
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
		JSONObject  jbank,jbody,jbankcommodity;
		JSONArray  jArray;
		// counts the TemType 1 templates seen so far
		int relsort = 0;
		try {
			setResult(object.getString("IsError"));
			jbody=object.getJSONObject("Body");
			jbank=jbody.getJSONObject("Template");
			jArray=jbank.getJSONArray("SubTemplateList");
			// The list is only replaced after Body, Template and SubTemplateList all resolve; a
			// response missing one keeps the previous list.
			cmslist=new ArrayList<>();
			for(int index=0;index<jArray.length();index++){
				
				if(jArray.getJSONObject(index).getString("TemType").equals("5")){
					jbankcommodity = jArray.getJSONObject(index);
					
					JSONArray jArrTop_scroll = jbankcommodity.getJSONArray("ShortAdData");
					for(int i=0;i<jArrTop_scroll.length();i++){
						obj = jArrTop_scroll.getJSONObject(i);
					/*----------------Sort 1,3,4 picurl----------*/
						if(obj.getString("Sort").equals("1")||obj.getString("Sort").equals("3")||obj.getString("Sort").equals("4")){
								// PicUrl is comma-separated and AdHrefUrl pipe-separated, each
								// link holding "type,code"; a link with fewer than two comma parts
								// leaves type and code unset.
								picarray = obj.getString("PicUrl").split(",");
								linkarray = obj.getString("AdHrefUrl").split("\\|");
								// Every picture becomes an entity here; with three pictures and
								// links "1,100|2,200", the pictures get codes "100", "200" and
								// again "100".
								if(picarray.length>=linkarray.length){
									for(int k=0;k<picarray.length;k++){
										cms = new CMSEntity();
										// Pictures beyond the link count fall back to the
										// first link.
										if (linkarray.length<=k) {
											gototypecode = linkarray[0].split(",");
											if(gototypecode.length>=2){
												 cms.setGotoType(gototypecode[0]);
												 cms.setGotoCode(gototypecode[1]);
											}
										}else{
											gototypecode = linkarray[k].split(",");
											if(gototypecode.length>=2){
												 cms.setGotoType(gototypecode[0]);
												 cms.setGotoCode(gototypecode[1]);
											}
										
										}
										cms.setId(obj.getString("Id"));
										cms.setCmsid(obj.getString("CmsId"));
										cms.setImage(picarray[k]);
										cms.setOrder(obj.getString("Sort"));
										cms.setTitle(obj.getString("Text"));
										cmslist.add(cms);
									}
								}else{
									// Fewer pictures than links: one entity per picture, surplus
									// links are ignored, and "t=1,c=100" yields type "1" and code
									// "100".
									for(int k=0;k<picarray.length;k++){
										gototypecode = linkarray[k].split(",");
										cms = new CMSEntity();
										if(gototypecode.length>=2){
										// links here look like "key=type,key=code"
										if(gototypecode[0].split("=").length>=2&&gototypecode[1].split("=").length>=2)
										{
										cms.setGotoType(gototypecode[0].split("=")[1]);
										cms.setGotoCode(gototypecode[1].split("=")[1]);
										}
										}
										cms.setId(obj.getString("Id"));
										cms.setCmsid(obj.getString("CmsId"));
										cms.setImage(picarray[k]);
										cms.setOrder(obj.getString("Sort"));
										cms.setTitle(obj.getString("Text"));
										cmslist.add(cms);
									}
								}
					/*----------------Sort 5    picurl----------*/
						}else if(obj.getString("Sort").equals("5")){
							// Sort 5 records only split PicUrl; no link is read, so their entities
							// carry no goto type or code.
							picarray = obj.getString("PicUrl").split(",");
							for(int k=0;k<picarray.length;k++){
								cms = new CMSEntity();
								cms.setId(obj.getString("Id"));
								cms.setCmsid(obj.getString("CmsId"));
								cms.setImage(picarray[k]);
								cms.setOrder(obj.getString("Sort"));
								cms.setTitle(obj.getString("Text"));
								cmslist.add(cms);
							}
					 /* -----------------Sort 2 text-----------------*/
						}else if(obj.getString("Sort").equals("2")){
								// Text is comma-separated; each entity stores the raw link segment
								// in isHighLight and its text piece as both title and keyword.
								linkarray = obj.getString("AdHrefUrl").split("\\|");
								textarray = obj.getString("Text").split(",");
								if(linkarray.length>=textarray.length){
									for(int k=0;k<textarray.length;k++){
										gototypecode = linkarray[k].split(",");
										cms = new CMSEntity();
										if(gototypecode.length>=2){
											 cms.setGotoType(gototypecode[0]);
											 cms.setGotoCode(gototypecode[1]);
										}
										cms.setId(obj.getString("Id"));
										cms.setCmsid(obj.getString("CmsId"));
										cms.setOrder(obj.getString("Sort"));
										cms.setIsHighLight(linkarray[k]);
										cms.setTitle(textarray[k]);
										cms.setKeyword(textarray[k]);
										cmslist.add(cms);
									}
								}else{
									// When texts outnumber links, only as many entities as links
									// are made and no goto type or code is set.
									for(int k=0;k<linkarray.length;k++){
										cms = new CMSEntity();
										cms.setId(obj.getString("Id"));
										cms.setCmsid(obj.getString("CmsId"));
										cms.setOrder(obj.getString("Sort"));
										cms.setIsHighLight(linkarray[k]);
										cms.setTitle(textarray[k]);
										cms.setKeyword(textarray[k]);
										cmslist.add(cms);
									}
								}
						}
					}
				}else if(jArray.getJSONObject(index).getString("TemType").equals("1")){
					JSONArray ShortCmsData=jArray.getJSONObject(index).getJSONArray("ShortCmsData");
					for(int i=0;i<ShortCmsData.length();i++){
						obj = ShortCmsData.getJSONObject(i);
						cms = new CMSEntity();
						// The whole PicUrl is lowercased before every occurrence is replaced, so
						// "Img/Middle-m01.jpg" becomes "img/large-l01.jpg"; StylePicPath is
						// prefixed unchanged.
						String string=(obj.getString("PicUrl").toLowerCase()).replace("middle", "large").replace("m0", "l0").replace("-m", "-l");
						cms.setImage(obj.getString("StylePicPath")+string);
						cms.setMarketPrice(obj.getString("MarketPrice"));
						cms.setIsKit(obj.getString("IsKit"));
						cms.setStyleName(obj.getString("StyleName"));
						cms.setGotoCode(obj.getString("StyleCode"));
						cms.setPrice(obj.getString("SalePrice"));
						cms.setOrder("6");
						// Products of the first TemType "1" template get relSort "0", those of the
						// second "1", and so on.
						cms.setRelSort(relsort+"");
						cms.setPrmPrice(obj.getString("PrmPrice"));
						cms.setDataType(obj.getInt("DataType"));
						cmslist.add(cms);
					}
					// Incremented once per TemType "1" template even when it has no products, so
					// relSort follows template position, not product count.
					relsort++;
				}
			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
