/*
 * Reads the home-page template response into display lists: parse takes IsError as the result,
 * then walks Body.Template.SubTemplateList. Templates with TemType 5 hold ad slots whose Text
 * picks the focus, brand or ad image list, or a keyword string; templates with TemType 1 hold
 * product entries grouped by RelSort. After the walk, keywords and product groups are joined by a
 * shared number into k_productlist. Callers call parse once and then read the getters.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CMSEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析首页模板数据
 */
public class HomeBrandAnalysis extends DefaultJSONAnalysis {

	/**
	 * Keywords in the order read, across every Keyword slot, duplicates kept.
	 */
	private ArrayList<String> keylist;
	//首页关键词(key),data
	private HashMap<String,ArrayList<CMSEntity>> k_productlist;
	//焦点图
	private ArrayList<CMSEntity> focuslist;
	//品牌街图
	private ArrayList<CMSEntity> brandlist;
	//广告短图
	private ArrayList<CMSEntity> adlist;
	/**
	 * Scratch reference to the ad or product object being read; after parse it holds the last one
	 * visited, which is what getObj returns.
	 */
	private JSONObject obj;
	private String result;
	
	
	
	public ArrayList<String> getKeylist() {
		return keylist;
	}
	public void setKeylist(ArrayList<String> keylist) {
		this.keylist = keylist;
	}
	public HashMap<String, ArrayList<CMSEntity>> getK_productlist() {
		return k_productlist;
	}
	public void setK_productlist(
			HashMap<String, ArrayList<CMSEntity>> k_productlist) {
		this.k_productlist = k_productlist;
	}
	public ArrayList<CMSEntity> getFocuslist() {
		return focuslist;
	}
	public void setFocuslist(ArrayList<CMSEntity> focuslist) {
		this.focuslist = focuslist;
	}
	public ArrayList<CMSEntity> getBrandlist() {
		return brandlist;
	}
	public void setBrandlist(ArrayList<CMSEntity> brandlist) {
		this.brandlist = brandlist;
	}
	public ArrayList<CMSEntity> getAdlist() {
		return adlist;
	}
	public void setAdlist(ArrayList<CMSEntity> adlist) {
		this.adlist = adlist;
	}
	
	public JSONObject getObj() {
		return obj;
	}
	public void setObj(JSONObject obj) {
		this.obj = obj;
	}
	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public void parse(JSONObject object) {
		try {
			this.setResult(object.getString("IsError"));
			JSONObject Body = object.getJSONObject("Body");
			JSONObject Template = Body.getJSONObject("Template");
			JSONArray array = Template.getJSONArray("SubTemplateList");
			focuslist = new ArrayList<CMSEntity>();
			brandlist = new ArrayList<CMSEntity>();
			adlist = new ArrayList<CMSEntity>();
			HashMap<String, String> map = new HashMap<String, String>();
			k_productlist = new HashMap<String,ArrayList<CMSEntity>>();
			keylist = new ArrayList<String>();
			HashMap<String, ArrayList<CMSEntity>> map_product = new HashMap<String, ArrayList<CMSEntity>>();
			for (int i = 0; i < array.length(); i++) {
				// Only TemType 5 and 1 are read; any other template is skipped.
				if (array.getJSONObject(i).getString("TemType").equals("5")) {
					JSONArray temp = array.getJSONObject(i).getJSONArray("ShortAdData");
					for (int j = 0; j < temp.length(); j++) {
						obj = temp.getJSONObject(j);
						//首页图片											
						if(obj.getString("Text").indexOf("FocusImage")>=0){//焦点图
							try {
								String AdHrefUrl = obj.getString("AdHrefUrl");
								// Links are split on | (escaped because split takes a regex),
								// images on commas; link f pairs with image f, e.g. two links and
								// three images give two entries, and the third image is skipped by
								// the length check.
								String[] AdHrefUrls = AdHrefUrl.split("\\|");
								String PicUrl = obj.getString("PicUrl");
								String[] PicUrls = PicUrl.split(",");
								for(int f = 0;f<PicUrls.length;f++){
									try{
										if(AdHrefUrls.length>=f+1){
											CMSEntity cms = new CMSEntity();
											// Each link is type,code; a link with no comma makes
											// gotocode[1] throw, and the inner catch drops just
											// that image.
											String[] gotocode = AdHrefUrls[f].split(",");
											if(gotocode!=null){
												cms.setGotoType(gotocode[0]);
												cms.setGotoCode(gotocode[1]);
											}
											cms.setImage(PicUrls[f]);
											focuslist.add(cms);
										}
									}catch(Exception e){
										//如果从后台配置推广位错误，就抛弃此数据
									}
								}								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else if(obj.getString("Text").indexOf("BrandImage")>=0){//品牌街
							try {		
								CMSEntity cms = new CMSEntity();
								String AdHrefUrl = obj.getString("AdHrefUrl");
								String[] AdHrefUrls = AdHrefUrl.split("\\|");
								String PicUrl = obj.getString("PicUrl");
								String[] PicUrls = PicUrl.split(",");
								for(int f = 0;f<PicUrls.length;f++){
									try {
										if(AdHrefUrls.length>=f+1){
											CMSEntity cms2 = new CMSEntity();
											String[] gotocode = AdHrefUrls[f].split(",");
											if(gotocode!=null){
												cms2.setGotoType(gotocode[0]);
												cms2.setGotoCode(gotocode[1]);
											}
											cms2.setImage(PicUrls[f]);
											brandlist.add(cms2);
										}
									} catch (Exception e) {
										//如果从后台配置推广位错误，就抛弃此数据
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else if(obj.getString("Text").indexOf("AdImage")>=0){//广告短图
							try {		
								CMSEntity cms = new CMSEntity();
								String AdHrefUrl = obj.getString("AdHrefUrl");
								String[] AdHrefUrls = AdHrefUrl.split("\\|");
								String PicUrl = obj.getString("PicUrl");
								String[] PicUrls = PicUrl.split(",");
								for(int f = 0;f<PicUrls.length;f++){
									try {
										if(AdHrefUrls.length>=f+1){
											CMSEntity cms2 = new CMSEntity();
											String[] gotocode = AdHrefUrls[f].split(",");
											if(gotocode!=null){
												cms2.setGotoType(gotocode[0]);
												cms2.setGotoCode(gotocode[1]);
											}
											cms2.setImage(PicUrls[f]);
											adlist.add(cms2);
										}
									} catch (Exception e) {
										//如果从后台配置推广位错误，就抛弃此数据
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else if (obj.getString("Text").indexOf("Keyword") >= 0) {//首页关键词
							try {
								String AdHrefUrl = obj.getString("AdHrefUrl");
								String[] AdHrefUrls = AdHrefUrl.split("\\|");
								for (int m = 0; m < AdHrefUrls.length; m++) {
									// Keyword m is stored under the number m+2 as text, e.g. A|B
									// gives {2:A, 3:B}; a later Keyword slot reuses keys from 2
									// upward and replaces earlier entries, while keylist keeps
									// them all.
									map.put(m + 2 + "", AdHrefUrls[m]);
									keylist.add(AdHrefUrls[m]);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}else if(array.getJSONObject(i).getString("TemType").equals("1")){//商品
					try {
						JSONArray temp = array.getJSONObject(i).getJSONArray("ShortCmsData");
						ArrayList<CMSEntity> list = new ArrayList<CMSEntity>();
						for (int j = 0; j < temp.length(); j++) {
							try {
								obj = temp.getJSONObject(j);
								CMSEntity cms3 = new CMSEntity();									
								// The picture name is lowercased before being appended to
								// StylePicPath; an entry missing any field is dropped silently by
								// the catch below.
								String picurl = obj.getString("PicUrl").toLowerCase();	
								cms3.setImage(obj.getString("StylePicPath")+picurl);
								cms3.setMarketPrice(obj.getString("MarketPrice"));
								cms3.setIsKit(obj.getString("IsKit"));
								cms3.setStyleName(obj.getString("StyleName"));
								cms3.setGotoCode(obj.getString("StyleCode"));
								cms3.setPrice(obj.getString("SalePrice"));
								// Every product carries its template's RelSort as id, the number
								// that links it to a keyword.
								cms3.setId(array.getJSONObject(i).getString("RelSort"));
								list.add(cms3);	
							} catch (Exception e) {								
							}								
						}
						// When two product templates share a RelSort, the first one read is kept.
						if(!map_product.containsKey(array.getJSONObject(i).getString("RelSort"))){
							map_product.put(array.getJSONObject(i).getString("RelSort"), list);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			//按照编号重新组织数据：关键词,推广商品序列
			try {
				// Join: a keyword numbered n gets the products whose RelSort is n, e.g. keyword 3
				// = B and RelSort 3 give B mapped to those products; numbers without a match on
				// both sides are left out, and equal keyword texts share one key, so only one of
				// their lists survives.
				if(map.size()>0&&map_product.size()>0){						
					for(String key:map.keySet()){
						if(map_product.containsKey(key)){
							k_productlist.put(map.get(key),map_product.get(key));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parse(JSONArray array) {
		
	}


}
