/*
 * Turns a list reply into CMSEntity items. IsError is kept as text, then each entry of
 * Body.Template.ShortCmsData becomes one entity with a large-image URL, prices, kit flag, name and
 * style code. Each call replaces cmslist, and a missing key stops the loop at that entry, keeping
 * the items built before it.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewDailyCMSAnalysis extends DefaultJSONAnalysis {
	private String result;
	private ArrayList<CMSEntity> cmslist;
	private CMSEntity cms;
	private Integer totalbrand;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setCmslist(ArrayList<CMSEntity> cmslist) {
		this.cmslist = cmslist;
	}

	public ArrayList<CMSEntity> getCmslist() {
		return cmslist;
	}

	public void setCms(CMSEntity cms) {
		this.cms = cms;
	}

	private JSONObject obj;

	@Override
	public void parse(JSONObject object) {
		try {
			this.setResult(object.getString("IsError"));
			JSONArray arr = object.getJSONObject("Body")
					.getJSONObject("Template").getJSONArray("ShortCmsData");
			cmslist = new ArrayList<CMSEntity>();

			String WareMiddlePicPath = "";

			for (int i = 0; i < arr.length(); i++) {
				// obj and cms are fields, so after parse they refer to the last entry handled.
				obj = arr.getJSONObject(i);
				cms = new CMSEntity();

				// switch the picture path from the middle size to the large one
				WareMiddlePicPath = obj.getString("PicUrl").toLowerCase();
				// Each replace hits every occurrence. For example "/P/ABC-M.JPG" lowercases to
				// "/p/abc-m.jpg" and the "-m" rule gives "/p/abc-l.jpg", which is appended to
				// StylePicPath left in its original case.
				WareMiddlePicPath = WareMiddlePicPath.replace("middle", "large");
				WareMiddlePicPath = WareMiddlePicPath.replace("m0", "l0");
				WareMiddlePicPath = WareMiddlePicPath.replace("-m", "-l");

				cms.setImage(obj.getString("StylePicPath")
						+ WareMiddlePicPath);

				cms.setMarketPrice(obj.getString("MarketPrice"));
				cms.setIsKit(obj.getString("IsKit"));
				cms.setStyleName(obj.getString("StyleName"));
				cms.setGotoCode(obj.getString("StyleCode"));
				cms.setPrice(obj.getString("SalePrice"));
				cmslist.add(cms);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public CMSEntity getCms() {
		return cms;
	}

	public void setTotalbrand(Integer totalbrand) {
		this.totalbrand = totalbrand;
	}

	public Integer getTotalbrand() {
		return totalbrand;
	}

	@Override
	public void parse(JSONArray result) {
	}
}
