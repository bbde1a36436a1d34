/*
 * Flattens a CMS page template into one list of CMSEntity items, each tagged with an order string
 * that places it in a slot. parse walks Body.Template.SubTemplateList: type 5 sub-templates give
 * ad images, image-with-link items and keyword items from ShortAdData, type 1 sub-templates give
 * product styles from ShortCmsData, and other types are skipped. The cms field ends up holding the
 * last entity built.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandsCMSAnalysis extends DefaultJSONAnalysis {
	/**
	 * 结果是否有误
	 */
	private String result;
	/**
	 * cms实体类
	 */
	private CMSEntity cms;

	private ArrayList<CMSEntity> cmslist;

	private JSONObject obj;

	private String[] linkarray;

	private String[] titlearray;

	private String[] gototypecode;

	private String[] picarray;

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

	@Override
	public void parse(JSONObject object) {
		try {
			this.setResult(object.getString("IsError"));

			JSONArray jsonArray = object.getJSONObject("Body").getJSONObject("Template").getJSONArray("SubTemplateList");

			// totalbrand is half the sub-template count, rounded down: 7 sub-templates give 3.
			this.setTotalbrand(jsonArray.length() / 2);
			cmslist = new ArrayList<CMSEntity>();
			Integer order;
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject template = jsonArray.getJSONObject(i);
				
				

				if (template.getInt("TemType") == 5) {
					JSONArray adArray = template.getJSONArray("ShortAdData");

					for (int j = 0; j < adArray.length(); j++) {
						JSONObject ad = adArray.getJSONObject(j);
						switch (Integer.valueOf(ad.getInt("Sort"))) {
						case 1:

							// 当Sort=1时，广告图片
							cms = new CMSEntity();
							cms.setImage(ad.getString("PicUrl"));
							cms.setId(ad.getString("Id"));
							cms.setCmsid(ad.getString("CmsId"));
							
							// Order is (i/2)*4+j+1, so sub-templates pair up and each pair takes a
							// block of four slots; for i=3 and j=1 the block starts at 4 and the
							// order is 6.
							cms.setOrder((i/2)*4+j + 1 + "");
							cms.setSiteid(ad.getString("AdHrefUrl"));
							cmslist.add(cms);
							break;
						case 2:

							// 当Sort=2时，广告图片以及名字
							cms = new CMSEntity();
							// AdHrefUrl is split on commas, with part 0 as the go-to type and part
							// 1 as the go-to code, so it must hold at least two parts.
							linkarray = ad.getString("AdHrefUrl").split(",");

							cms.setId(ad.getString("Id"));
							cms.setCmsid(ad.getString("CmsId"));
							cms.setImage(ad.getString("PicUrl"));
							cms.setGotoType(linkarray[0]);
							cms.setGotoCode(linkarray[1]);
							cms.setTitle(ad.getString("Text"));
							cms.setBgpicurl(ad.getString("BgUrl"));
							cms.setOrder((i/2)*4+j + 1 + "");
							cmslist.add(cms);

							break;
						case 3:

							Integer count;
							titlearray = ad.getString("Text").split(",");
							linkarray = ad.getString("AdHrefUrl").split(",");
							// Keywords and highlight values pair up by position and count is the
							// shorter of the two arrays, so extras on either side are dropped;
							// three texts and two links give two entities sharing one order.
							if (titlearray.length >= linkarray.length) {
								count = linkarray.length;
							} else {
								count = titlearray.length;
							}
							// 当Sort=3时，广告文字
							for (int k = 0; k < count; k++) {
								cms = new CMSEntity();
								cms.setId(ad.getString("Id"));
								cms.setCmsid(ad.getString("CmsId"));
								cms.setKeyword(titlearray[k]);
								 cms.setIsHighLight(linkarray[k]);

								cms.setOrder((i/2)*4+j + 1 + "");
								cmslist.add(cms);

							}

							break;

						default:

							break;
						}

					}
				}

				else if (template.getInt("TemType") == 1) {
					JSONArray styleArray = template.getJSONArray("ShortCmsData");
					// Every style in a type 1 sub-template shares the last slot of its pair's
					// block; for i=1 that is (1/2)*4+4 = 4.
					order=(i/2)*4+4;
					for (int j = 0; j < styleArray.length(); j++) {

						JSONObject style = styleArray.getJSONObject(j);

						cms = new CMSEntity();
						cms.setBrandCode(style.getString("BrandCode"));
						// The image path is StylePicPath joined directly to PicUrl, with no
						// separator added.
						cms.setImage(style.getString("StylePicPath") + style.getString("PicUrl"));
						cms.setGotoCode(style.getString("StyleCode"));

						cms.setPrice(style.getString("SalePrice"));
						cms.setIsKit(style.getString("IsKit"));
						cms.setTitle(style.getString("StyleName"));
						cms.setOrder(order+"");
						cmslist.add(cms);
					}
				}

			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	public CMSEntity getCms() {
		return cms;
	}

	private Integer totalbrand;

	
	public void setTotalbrand(Integer totalbrand) {
		this.totalbrand = totalbrand;
	}

	public Integer getTotalbrand() {
		return totalbrand;
	}

	@Override
	public void parse(JSONArray array) {

	}

}
