/*
 * Builds CMSEntity items for a slider template. The response's Body.Template must have TemType
 * "5"; any other type yields an empty cmslist. Each ShortAdData element has comma-separated PicUrl
 * pictures and bar-separated AdHrefUrl links, and one entity is made per picture, paired with a
 * link that is split on commas into a goto type and code. The Id, CmsId, Sort and Text of the
 * element are copied into every entity made from it.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取礼品活动图片信息
 * 
 *
 */
public class GiftEvents_Analysis extends DefaultJSONAnalysis{
	private CMSEntity cms;
	private ArrayList<CMSEntity> cmslist;
	private String result;//他表示返回是否正常的
	/**
	 * obj, picarray, linkarray and gototypecode are scratch values rewritten for each element;
	 * after parse they hold the last ones used.
	 */
	private JSONObject obj; // 通过ShortAdData得到 轮播图数据集对象
	private String[] picarray; // 轮播图 PicUrl 中的字符串按逗号拆成数组
	private String[] linkarray; // 广告链接 按照竖线“|”拆成数组
	private String[] gototypecode; // gototype goto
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
	public void parse(JSONObject json) {
		JSONArray sliper;
		try {
			// 解析json
			setResult(json.getString("IsError"));
			json = json.getJSONObject("Body").getJSONObject("Template");
			cmslist = new ArrayList<CMSEntity>();
			if (json.getString("TemType").equals("5")) // 属性TemType=5的为Slider类型
			{
				sliper = json.getJSONArray("ShortAdData");
				for (int i = 0; i < sliper.length(); i++) {
					obj = sliper.getJSONObject(i);
					picarray = obj.getString("PicUrl").split(",");
					// split takes a regular expression, so the bar must be escaped; an unescaped
					// "|" would split between every character.
					linkarray = obj.getString("AdHrefUrl").split("\\|");
					
					// When there are at least as many pictures as links, one entity is made per
					// picture, and pictures beyond the link count take the first link.
					if(picarray.length>=linkarray.length)
					{
						for (int j = 0; j < picarray.length; j++) {
							cms = new CMSEntity();
							// For such extra pictures, the first link is applied only if it has at
							// least two comma parts; otherwise the entity gets no goto values.
							if(linkarray.length<=j)
							 {
								gototypecode = linkarray[0].split(",");
								 if(gototypecode.length>=2)
								 {
								   cms.setGotoType(gototypecode[0]);
								   cms.setGotoCode(gototypecode[1]);
								 }
							 }
							 else
							 {
								 gototypecode = linkarray[j].split(",");
								 if(gototypecode.length>=2)
								 {
								   cms.setGotoType(gototypecode[0]);
								   cms.setGotoCode(gototypecode[1]);
								 }
								 else
								 {
									 // A link without a comma is stored whole as the goto code,
									 // with no goto type.
									 cms.setGotoCode(linkarray[j]);
								 }
							 }
							
							cms.setId(obj.getString("Id"));
							cms.setCmsid(obj.getString("CmsId"));
						    cms.setImage(picarray[j]);					
						    cms.setOrder(obj.getString("Sort"));						
							cms.setTitle(obj.getString("Text"));
													
							cmslist.add(cms);
						}
					}
					else
					{						
						// Here links outnumber pictures, so j always stays within linkarray and
						// surplus links are ignored. For example, 2 pictures and 3 links use links
						// 0 and 1.
						for (int j = 0; j < picarray.length; j++) {
							gototypecode = linkarray[j].split(",");
							cms = new CMSEntity();
							 if(gototypecode.length>=2)
							 {
								 // In this branch each comma part is treated as text around an '='
								 // and only the second '='-separated piece is kept. For example,
								 // "a=1,b=2" gives type "1" and code "2". A link without two such
								 // parts leaves the entity without goto values.
								 if(gototypecode[0].split("=").length>=2&&gototypecode[1].split("=").length>=2)
								 {
								   cms.setGotoType(gototypecode[0].split("=")[1]);
								   cms.setGotoCode(gototypecode[1].split("=")[1]);
								 }
							 }
								cms.setId(obj.getString("Id"));
								cms.setCmsid(obj.getString("CmsId"));
							    cms.setImage(picarray[j]);					
							    cms.setOrder(obj.getString("Sort"));						
								cms.setTitle(obj.getString("Text"));
														
								cmslist.add(cms);
						}
					}					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}
	/**
	 * Returns the last entity built by parse, or whatever was passed to setCms.
	 */
	public CMSEntity getCms() {
		return cms;
	}
	@Override
	public void parse(JSONArray json) {
		
	}
	

}
