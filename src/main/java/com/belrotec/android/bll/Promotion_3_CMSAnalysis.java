/*
 * Turns a promotion template response into a flat list of CMSEntity items. parse stores IsError as
 * the result, walks Body.Template.ShortAdData, and lets each entry's Sort value decide how PicUrl
 * and AdHrefUrl are split into one or more entities. Every entity carries its Sort as a string
 * order, so callers can regroup the flat list by layout. The array fields are scratch buffers
 * overwritten for each entry, and cms ends up holding the last entity built.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Promotion_3_CMSAnalysis extends DefaultJSONAnalysis{

	private JSONObject obj;
	private String result;
	private CMSEntity cms;
	private ArrayList<CMSEntity> cmslist;
	private String [] linkarray;
	private String [] textarray;
	private String [] imagearray;
	private String [] sublinkarray;
	
	
	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}
	/**
	 * @param result_ the result to set
	 */
	public void setResult(String result_) {
		result = result_;
	}
	
	
	
	public void setCmslist(ArrayList<CMSEntity> cmslist_) {
		cmslist = cmslist_;
	}
	
	public ArrayList<CMSEntity> getCmslist(){return cmslist;}
	public void setCms(CMSEntity cms_) {
		cms = cms_;
	}
	@Override
	public void parse(JSONObject jsonobj) {
		try {
			setResult(jsonobj.getString("IsError"));
			JSONArray jArray = jsonobj.getJSONObject("Body").getJSONObject("Template").getJSONArray("ShortAdData");
			// The list is replaced only after IsError and the ShortAdData path have been read, so
			// if either is missing the previous call's list stays in place.
			cmslist = new ArrayList<CMSEntity>();
			Integer index = 1;
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject shortadata = jArray.getJSONObject(i);
				Integer sort = shortadata.getInt("Sort");
				// Sort values other than 1 to 4 match no case and add nothing; a missing Sort
				// throws, which ends the loop with only the entries added so far.
				switch(sort){
				case 1:
					// AdHrefUrl is expected as "type,code"; an entry with no comma keeps no link.
					linkarray = shortadata.getString("AdHrefUrl").split(",");
					cms = new CMSEntity();
					cms.setTitle(shortadata.getString("Text"));
					cms.setImage(shortadata.getString("PicUrl"));
					cms.setOrder(sort+"");
					if(linkarray.length > 1){
						cms.setGotoType(linkarray[0]);
						cms.setGotoCode(linkarray[1]);
					}
					cmslist.add(cms);
				break;
				case 2:
					// Each "|"-separated part is the "type,code" link for the picture at the same
					// position: PicUrl "a.jpg,b.jpg" with AdHrefUrl "1,X|2,Y" yields two entities,
					// a.jpg with 1/X and b.jpg with 2/Y.
					linkarray = shortadata.getString("AdHrefUrl").split("\\|");
					imagearray = shortadata.getString("PicUrl").split(",");
					int length = imagearray.length;
					// If the picture and link counts differ, the whole entry is dropped rather
					// than partly added.
					if(length == linkarray.length){
						for(int n = 0;n < length;n++){
							sublinkarray = linkarray[n].split(",");
							cms = new CMSEntity();
							cms.setImage(imagearray[n]);
							cms.setOrder(sort+""); 
							if(sublinkarray.length > 1){
								cms.setGotoType(sublinkarray[0]);
								cms.setGotoCode(sublinkarray[1]);
							}
							cmslist.add(cms);
						}
					}
				break;
				case 3:
					cms = new CMSEntity();
					linkarray = shortadata.getString("AdHrefUrl").split(",");
					cms.setImage(shortadata.getString("PicUrl"));
					if(linkarray.length > 1){
						cms.setGotoType(linkarray[0]);
						cms.setGotoCode(linkarray[1]);
					}
					cms.setOrder(sort+"");
					cmslist.add(cms);
				break;
				case 4:
					linkarray = shortadata.getString("AdHrefUrl").split("\\|");
					imagearray = shortadata.getString("PicUrl").split(",");
					// Unlike Sort 2, counts may differ here; only pictures that have a matching
					// link are added.
					int dlength = imagearray.length;
					for(int n = 0;n < dlength && n < linkarray.length;n++){
						sublinkarray = linkarray[n].split(",");
						cms = new CMSEntity();
						cms.setImage(imagearray[n]);
						cms.setOrder(sort+""); 
						if(sublinkarray.length > 1){
							cms.setGotoType(sublinkarray[0]);
							cms.setGotoCode(sublinkarray[1]);
						}
						cmslist.add(cms);
					}
				break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void parse(JSONArray jsonobj) {
		
	}
	/**
	 * @return the cms
	 */
	public CMSEntity getCms() {
		return cms;
	}
}
