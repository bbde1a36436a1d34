/*
 * Turns a CMS home-page response into a flat list of CMSEntity items. parse reads IsError into
 * result, then walks the Body array and expands each block by its Sort value. Sorts 1 and 2 pair
 * comma-separated picture URLs with pipe-separated links, Sort 3 pairs comma-separated titles with
 * links, and any other Sort is skipped. Each link is a comma-separated set of key=value parts
 * whose values, not keys, fill the entity.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdHomeCMSAnalysis extends DefaultJSONAnalysis
{

	private String result;// 结果
	/**
	 * Holds the Body block being parsed; left at the last block afterwards.
	 */
	private JSONObject obj;
	private ArrayList<CMSEntity> cmslist;
	private CMSEntity cms;
	private String picarray[];
	private String titlearray[];
	private String linkarray[];
	private String  gototypecode[];
	
	public String getResult()
	{
		return result;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public void setCmslist(ArrayList<CMSEntity> cmslist)
	{
		this.cmslist = cmslist;
	}
	
	public ArrayList<CMSEntity> getCmslist()
	{
		return cmslist;
	}

	public void setCms(CMSEntity cms)
	{
		this.cms = cms;
	}

	@Override
	public void parse(JSONArray obj)
	{
		
	}

	@Override
	public void parse(JSONObject object)
	{
		try
		{
			setResult(object.getString("IsError"));
			JSONArray arr_body = object.getJSONArray("Body");

			// A new list per call; on a JSONException the list keeps the items added before the
			// failing block.
			cmslist = new ArrayList<CMSEntity>();
			for (int i = 0; i < arr_body.length(); i++)
			{
				obj = arr_body.getJSONObject(i);
				
				if(obj.getString("Sort").equals("1")||obj.getString("Sort").equals("2")){
					picarray = obj.getString("PicUrl").split(",");
					// The pipe is escaped because split takes a regular expression.
					linkarray = obj.getString("AdHrefUrl").split("\\|");
					
					// Items are made only for the shorter of the two lists, so with 3 pictures and
					// 2 links only the first 2 pictures are used; the else branch covers the
					// opposite case.
					if(picarray.length>=linkarray.length){
						for(int k=0;k<linkarray.length;k++){
							cms = new CMSEntity();
							gototypecode = linkarray[k].split(",");
							if(obj.getString("Sort").equals("1")){
								// A Sort 1 link needs exactly two parts, each with one '=', for
								// example type=3,code=A12 giving GotoType 3 and GotoCode A12; a
								// part like code= splits into one piece because split drops
								// trailing empty strings, so that link and its picture are
								// skipped.
								if(!(gototypecode.length==2&&gototypecode[0].split("=").length==2&&gototypecode[1].split("=").length==2))continue;
							}else
							if(obj.getString("Sort").equals("2")){
								if(!(gototypecode.length==3&&gototypecode[0].split("=").length==2&&gototypecode[1].split("=").length==2&&gototypecode[2].split("=").length==2))continue;
								// A Sort 2 link carries a third part whose value is the price, set
								// before the fields shared with Sort 1.
								cms.setPrice(gototypecode[2].split("=")[1]);
							}
							
							// Block-level Id, CmsId, Text, BgUrl and Sort are copied onto every
							// item of the block.
							cms.setId(obj.getString("Id"));
							cms.setCmsid(obj.getString("CmsId"));
							cms.setImage(picarray[k]);
							cms.setGotoType(gototypecode[0].split("=")[1]);
							cms.setGotoCode(gototypecode[1].split("=")[1]);
							cms.setTitle(obj.getString("Text"));
							cms.setBgpicurl(obj.getString("BgUrl"));
							cms.setOrder(obj.getString("Sort"));
							
							cmslist.add(cms);
						}
					}else{
						for(int k=0;k<picarray.length;k++){
							cms = new CMSEntity();
							gototypecode = linkarray[k].split(",");
							if(obj.getString("Sort").equals("1")){
								if(!(gototypecode.length==2&&gototypecode[0].split("=").length==2&&gototypecode[1].split("=").length==2))continue;
							}else
							if(obj.getString("Sort").equals("2")){
								if(!(gototypecode.length==3&&gototypecode[0].split("=").length==2&&gototypecode[1].split("=").length==2&&gototypecode[2].split("=").length==2))continue;
								cms.setPrice(gototypecode[2].split("=")[1]);
							}
							
							cms.setId(obj.getString("Id"));
							cms.setCmsid(obj.getString("CmsId"));
							cms.setImage(picarray[k]);
							cms.setGotoType(gototypecode[0].split("=")[1]);
							cms.setGotoCode(gototypecode[1].split("=")[1]);
							cms.setTitle(obj.getString("Text"));
							cms.setBgpicurl(obj.getString("BgUrl"));
							cms.setOrder(obj.getString("Sort"));
							
							cmslist.add(cms);
						}
					}
				}else 
					if(obj.getString("Sort").equals("3")){
						// Sort 3 blocks are text links without pictures: titles come from Text split
						// by commas, and each link needs three key=value parts, the third setting
						// the highlight flag.
						titlearray = obj.getString("Text").split(",");
						linkarray = obj.getString("AdHrefUrl").split("\\|");
						
				// Same pairing rule as for pictures: only as many items as the shorter of titles
				// and links.
				if(titlearray.length>=linkarray.length){
					for(int k=0;k<linkarray.length;k++){
						gototypecode = linkarray[k].split(",");
						if(!(gototypecode.length==3&&gototypecode[0].split("=").length==2&&gototypecode[1].split("=").length==2&&gototypecode[2].split("=").length==2))continue;
						
						cms = new CMSEntity();
						cms.setId(obj.getString("Id"));
						cms.setCmsid(obj.getString("CmsId"));
						cms.setGotoType(gototypecode[0].split("=")[1]);
						cms.setGotoCode(gototypecode[1].split("=")[1]);
						cms.setIsHighLight(gototypecode[2].split("=")[1]);
						cms.setTitle(titlearray[k]);
						
						cms.setBgpicurl(obj.getString("BgUrl"));
						cms.setOrder(obj.getString("Sort"));
						
						cmslist.add(cms);
					}
				}else{
					for(int k=0;k<titlearray.length;k++){
						gototypecode = linkarray[k].split(",");
						if(!(gototypecode.length==3&&gototypecode[0].split("=").length==2&&gototypecode[1].split("=").length==2&&gototypecode[2].split("=").length==2))continue;
						
						cms = new CMSEntity();
						cms.setId(obj.getString("Id"));
						cms.setCmsid(obj.getString("CmsId"));
						cms.setGotoType(gototypecode[0].split("=")[1]);
						cms.setGotoCode(gototypecode[1].split("=")[1]);
						cms.setIsHighLight(gototypecode[2].split("=")[1]);
						cms.setTitle(titlearray[k]);
						
						cms.setBgpicurl(obj.getString("BgUrl"));
						cms.setOrder(obj.getString("Sort"));
						
						cmslist.add(cms);
					}
				}
			}
			}

		} catch (JSONException e)
		{
			// The error is only printed; result and cmslist keep whatever was set before it.
			e.printStackTrace();
		}
	}
	
	public CMSEntity getCms()
	{
		return cms;
	}

}
