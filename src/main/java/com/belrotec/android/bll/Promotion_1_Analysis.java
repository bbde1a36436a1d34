/*
 * Flattens a template response into a list of CMSEntity items, one per picture, text piece or
 * product. parse stores "IsError" as the result, then walks Body.Template.SubTemplateList: TemType
 * "5" entries hold ad records handled by their Sort value, TemType "1" entries hold product
 * records, and other types are skipped. obj, cms and the split arrays are scratch fields reused
 * for every record, so getCms returns the last entity built. A JSONException ends the walk and
 * keeps whatever was already added.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Promotion_1_Analysis extends DefaultJSONAnalysis{
	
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
		try {
			setResult(object.getString("IsError"));
			jbody=object.getJSONObject("Body");
			jbank=jbody.getJSONObject("Template");
			jArray=jbank.getJSONArray("SubTemplateList");
			// The list is only replaced once Body, Template and SubTemplateList all resolve; if
			// one is missing, the previous list stays.
			cmslist=new ArrayList<>();
			
			for(int index=0;index<jArray.length();index++){
				if(jArray.getJSONObject(index).getString("TemType").equals("5")){
					jbankcommodity = jArray.getJSONObject(index);
					JSONArray jArrTop_scroll = jbankcommodity.getJSONArray("ShortAdData");
					for(int i=0;i<jArrTop_scroll.length();i++){
						obj = jArrTop_scroll.getJSONObject(i);
						/*-----------Sort  1   picurl--------------*/
						/*-----------Sort  3   picurl--------------*/
						if(obj.getString("Sort").equals("1")||obj.getString("Sort").equals("3")){
							// PicUrl is comma-separated and AdHrefUrl pipe-separated, each link
							// being "type,code"; PicUrl "a.jpg,b.jpg" with AdHrefUrl "1,100|2,200"
							// gives two entities, the first with image a.jpg, type "1" and code
							// "100".
							picarray = obj.getString("PicUrl").split(",");
							linkarray = obj.getString("AdHrefUrl").split("\\|");
							// With at least as many pictures as links, one entity is made per
							// link, so surplus pictures are dropped; a link with fewer than two
							// comma parts leaves type and code unset.
							if(picarray.length>=linkarray.length){
								for(int k=0;k<linkarray.length;k++){
									gototypecode = linkarray[k].split(",");
									cms = new CMSEntity();
									if(gototypecode.length>=2){
										 cms.setGotoType(gototypecode[0]);
										 cms.setGotoCode(gototypecode[1]);
									}
									cms.setId(obj.getString("Id"));
									cms.setCmsid(obj.getString("CmsId"));
									cms.setImage(picarray[k]);
									cms.setOrder(obj.getString("Sort"));
									cms.setTitle(obj.getString("Text"));
									cmslist.add(cms);
								}
							}else{
								// With more links than pictures, one entity is made per picture
								// and the surplus links are ignored; "t=1,c=100" yields type "1"
								// and code "100".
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
						/*-----------Sort  2   text--------------*/
						}else if(obj.getString("Sort").equals("2")){
							// Sort 2 records are text links: Text is comma-separated, and each
							// entity keeps the raw link segment in isHighLight and its text piece
							// as both title and keyword.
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
								// When texts outnumber links, only as many entities as links are
								// made, and none gets a goto type or code.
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
					// "Img/Middle-m01.jpg" becomes "img/large-l01.jpg"; StylePicPath is prefixed
					// as it is.
					String string=(obj.getString("PicUrl").toLowerCase()).replace("middle", "large").replace("m0", "l0").replace("-m", "-l");
					cms.setImage(obj.getString("StylePicPath")+string);
					cms.setMarketPrice(obj.getString("MarketPrice"));
					cms.setIsKit(obj.getString("IsKit"));
					cms.setStyleName(obj.getString("StyleName"));
					// The style code serves as the goto code, and every product entity gets order
					// "4".
					cms.setGotoCode(obj.getString("StyleCode"));
					cms.setPrice(obj.getString("SalePrice"));
					cms.setPrmPrice(obj.getString("PrmPrice"));
					cms.setDataType(obj.getInt("DataType"));
					cms.setOrder("4");
					cmslist.add(cms);
				}
			}
			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
