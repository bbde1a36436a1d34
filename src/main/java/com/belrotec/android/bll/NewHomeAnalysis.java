/*
 * Turns a home-page content response into lists and single CMSEntity entries, which callers read
 * through the getters after calling parse(JSONObject). Each element of the Body array carries a
 * Text tag whose second comma field is a key, a PicUrl list split on commas, and an AdHrefUrl
 * whose link items are split on '|' and whose fields are split on commas. parse picks one branch
 * per element by the first tag substring found in Text, in a fixed order, and fills the matching
 * field. Some sections arrive as two elements keyed 1 and 2, and the second adds to what the first
 * created, so their order in Body matters.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CMSEntity;
import com.belrotec.utils.JsonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewHomeAnalysis extends DefaultJSONAnalysis{
	/**
	 * Holds the IsError value of the last parsed response, read as a string.
	 */
	private String result;
	private ArrayList<CMSEntity> titlelist;
	private ArrayList<CMSEntity> bannerlist;
	private ArrayList<CMSEntity> adlist;
	private ArrayList<CMSEntity> focuslist;
	private CMSEntity image_tips;
	private ArrayList<CMSEntity> fashionlist;
	//美国原生推荐活动
	private ArrayList<CMSEntity> USShopList;
	//本周特色品牌
	private CMSEntity weekBigbrand;
	private CMSEntity brandShop;
	private ArrayList<CMSEntity> hotCategary;
	private CMSEntity weekNew;
	
	/**
	 * Set only when a promote entry is found; parse leaves it unchanged otherwise.
	 */
	public List<CMSEntity> promoteList;

	/**
	 * Set only when an entry reaches the act branch; parse leaves it unchanged otherwise.
	 */
	public List<CMSEntity> activityList;

	public CMSEntity getWeekBigbrand() {
		return weekBigbrand;
	}

	public ArrayList<CMSEntity> getHotCategary() {
		return hotCategary;
	}

	public CMSEntity getBrandShop() {
		return brandShop;
	}

	public CMSEntity getWeekNew() {
		return weekNew;
	}

	public ArrayList<CMSEntity> getUSShopList() {
		return USShopList;
	}

	public CMSEntity getImage_tips() {
		return image_tips;
	}

	public void setImage_tips(CMSEntity image_tips) {
		this.image_tips = image_tips;
	}

	public ArrayList<CMSEntity> getFocuslist() {
		return focuslist;
	}

	public void setFocuslist(ArrayList<CMSEntity> focuslist) {
		this.focuslist = focuslist;
	}

	public ArrayList<CMSEntity> getAdlist() {
		return adlist;
	}

	public void setAdlist(ArrayList<CMSEntity> adlist) {
		this.adlist = adlist;
	}

	public ArrayList<CMSEntity> getTitlelist() {
		return titlelist;
	}

	public void setTitlelist(ArrayList<CMSEntity> titlelist) {
		this.titlelist = titlelist;
	}

	public ArrayList<CMSEntity> getBannerlist() {
		return bannerlist;
	}

	public void setBannerlist(ArrayList<CMSEntity> bannerlist) {
		this.bannerlist = bannerlist;
	}

	private Map<String, ArrayList<CMSEntity>> picturelist;
	private Map<String, ArrayList<CMSEntity>> contextlist;
	
	/**
	 * Carries the title read from the hotCategary entry keyed 1 into every item built from the
	 * entry keyed 2.
	 */
	private String name;

	public Map<String, ArrayList<CMSEntity>> getPicturelist() {
		return picturelist;
	}

	public void setPicturelist(Map<String, ArrayList<CMSEntity>> picturelist) {
		this.picturelist = picturelist;
	}

	public Map<String, ArrayList<CMSEntity>> getContextlist() {
		return contextlist;
	}

	public void setContextlist(Map<String, ArrayList<CMSEntity>> contextlist) {
		this.contextlist = contextlist;
	}
	/**
	 * Points at the Body element being parsed, and after parse at the last one reached.
	 */
	private JSONObject obj;

	public JSONObject getObj() {
		return obj;
	}

	public void setObj(JSONObject obj) {
		this.obj = obj;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public ArrayList<CMSEntity> getFashionList() {
		return fashionlist;
	}
	
	/**
	 * Ignores its input; all parsing happens in parse(JSONObject).
	 */
	@Override
	public void parse(JSONArray array) {
	}

	@Override
	public void parse(JSONObject object) {
		// Any exception ends the whole loop here, for example a missing key, too few comma fields,
		// or an entry keyed 2 with no entry keyed 1. Elements already handled keep their results
		// and later ones are skipped.
		try {
			setResult(object.getString("IsError"));
            JSONArray jsonArray = object.getJSONArray("Body");
            // Only these four collections are renewed on every call; the other fields keep earlier
            // values until their own entry appears.
            titlelist = new ArrayList<CMSEntity>();
            bannerlist = new ArrayList<CMSEntity>();
            picturelist = new HashMap<String, ArrayList<CMSEntity>>();
            contextlist = new HashMap<String, ArrayList<CMSEntity>>();
            for(int i = 0; i<jsonArray.length();i++){
            	obj = jsonArray.getJSONObject(i);
                // Tags are tested with indexOf, so the first match in this order wins: a Text
                // containing both 'title' and 'banner' goes to the title branch.
                if(obj.getString("Text").indexOf("title")>=0){
                	CMSEntity entity = new CMSEntity();
                	// One comma field gives a bare title. Otherwise the fields are type, code and
                	// an optional title, so '2,1001,Sale' gives type 2, code 1001 and title Sale.
                	String[] texttemp = obj.getString("AdHrefUrl")
                			.split(",");
                	if(texttemp.length==1){
                		entity.setTitle(texttemp[0]);
                	}else{
                		entity.setGotoType(texttemp[0]);
                    	entity.setGotoCode(texttemp[1]);
                    	if(texttemp.length>2)
                    	entity.setTitle(texttemp[2]);
                	}
                	// Text must have a second comma field, which becomes the entry id.
                	entity.setId(obj.getString("Text")
                			.split(",")[1]);
                	titlelist.add(entity);
                }else if(obj.getString("Text").indexOf("banner")>=0){
                	CMSEntity entity = new CMSEntity();
                	// AdHrefUrl needs at least two comma fields, else the index throws and parsing
                	// stops.
                	String[] texttemp = obj.getString("AdHrefUrl")
                			.split(",");
                	entity.setImage(obj.getString("PicUrl"));
                	entity.setGotoType(texttemp[0]);
                	entity.setGotoCode(texttemp[1]);
                	entity.setId(obj.getString("Text")
                			.split(",")[1]);
                	bannerlist.add(entity);
                }else if(obj.getString("Text").indexOf("picture")>=0){
                	ArrayList<CMSEntity> temparray = new ArrayList<CMSEntity>();
                	//两张图的接口都有|，所以默认处理成有|
                	String[] adHrefUrlarr = obj.getString("AdHrefUrl").split("\\|");
                	String[] picUrlarr = obj.getString("PicUrl").split(",");
                	// One entity per picture. The j-th '|' item, if any, supplies the link, but
                	// only when it has at least two comma fields. With PicUrl 'a.jpg,b.jpg' and
                	// AdHrefUrl '1,100|', split drops the trailing empty item, so b.jpg gets no
                	// link.
                	for(int j=0;j<picUrlarr.length;j++){
                		
                		CMSEntity entity = new CMSEntity();
                		if(adHrefUrlarr.length>j){
                			//如果有url
                			String[] temp = adHrefUrlarr[j].split(",");
                			if(temp.length > 1){
                			entity.setGotoType(temp[0]);
                			entity.setGotoCode(temp[1]);
                			}
                		}
                		entity.setImage(picUrlarr[j]);
                		temparray.add(entity);
                	}
                	String text = obj.getString("Text");
                	// A repeated key replaces the list stored earlier under it.
                	picturelist.put(text.split(",")[1],temparray);
                }else if(obj.getString("Text").indexOf("context")>=0){
                	ArrayList<CMSEntity> temparray = new ArrayList<CMSEntity>();
                	// One entity per '|' item, each needing three comma fields: type, code and
                	// title.
                	String[] texts = obj.getString("AdHrefUrl").split("\\|");
                	for(int j=0;j<texts.length;j++){
                		CMSEntity entity = new CMSEntity();
                		if(texts.length>j){
                			//如果有url
                			String[] temp = texts[j].split(",");
                			entity.setGotoType(temp[0]);
                			entity.setGotoCode(temp[1]);
                			entity.setTitle(temp[2]);
                		}
                		temparray.add(entity);
                	}
                	String text = obj.getString("Text");
                	contextlist.put(text.split(",")[1],temparray);
                }
                else if(obj.getString("Text").indexOf("adlist")>=0){
                	// Replaced for each adlist entry, so only the last such entry in Body
                	// survives.
                	adlist = new ArrayList<CMSEntity>();
                	//两张图的接口都有|，所以默认处理成有|
                	String[] adHrefUrlarr = obj.getString("AdHrefUrl").split("\\|");
                	String[] picUrlarr = obj.getString("PicUrl").split(",");
                	for(int j=0;j<picUrlarr.length;j++){
                		
                		CMSEntity entity = new CMSEntity();
                		if(adHrefUrlarr.length>j){
                			//如果有url
                			String[] temp = adHrefUrlarr[j].split(",");
                			if(temp.length > 1){
                			entity.setGotoType(temp[0]);
                			entity.setGotoCode(temp[1]);
                			}
                		}
                		entity.setImage(picUrlarr[j]);
                		adlist.add(entity);
                	}
                }else if(obj.getString("Text").indexOf("focus")>=0){
                	// As with adlist, a later focus entry replaces this list.
                	focuslist = new ArrayList<CMSEntity>();
                	//两张图的接口都有|，所以默认处理成有|
                	String[] adHrefUrlarr = obj.getString("AdHrefUrl").split("\\|");
                	String[] picUrlarr = obj.getString("PicUrl").split(",");
                	for(int j=0;j<picUrlarr.length;j++){
                		
                		CMSEntity entity = new CMSEntity();
                		if(adHrefUrlarr.length>j){
                			//如果有url
                			String[] temp = adHrefUrlarr[j].split(",");
                			if(temp.length > 1){
                			entity.setGotoType(temp[0]);
                			entity.setGotoCode(temp[1]);
                			}
                		}
                		entity.setImage(picUrlarr[j]);
                		focuslist.add(entity);
                	}
                }else if(obj.getString("Text").indexOf("tips")>=0){
                	// Each pass replaces image_tips, so PicUrl 'a,b' leaves an entity whose image
                	// is b.
                	image_tips = new CMSEntity();
                	String[] picUrlarr = obj.getString("PicUrl").split(",");
                	for(int j=0;j<picUrlarr.length;j++){
                		CMSEntity entity = new CMSEntity();
                		entity.setImage(picUrlarr[j]);
                		image_tips = entity;
                	}
                }else if(obj.getString("Text").indexOf("fashionInfo")>=0){
                	// Built like adlist, except that spaces are stripped from type and code, and
                	// every link item present must have two comma fields.
                	fashionlist = new ArrayList<CMSEntity>();
                	String[] picUrlarr = obj.getString("PicUrl").split(",");
                	String[] adHrefUrlarr = obj.getString("AdHrefUrl").split("\\|");
                	
                	for(int j=0;j<picUrlarr.length;j++){
                		CMSEntity entity = new CMSEntity();
                		if(adHrefUrlarr.length>j){
                			//如果有url
                			String[] temp = adHrefUrlarr[j].split(",");
                			entity.setGotoType(temp[0].replaceAll(" +", ""));
                			entity.setGotoCode(temp[1].replaceAll(" +", ""));
                		}
                		entity.setImage(picUrlarr[j]);
                		fashionlist.add(entity);
                	}
                	//美国原生推荐活动
                }else if(obj.getString("Text").indexOf("USShop")>=0){
                	// Parsed the same way as fashionInfo.
                	USShopList = new ArrayList<CMSEntity>();
                	String[] picUrlarr = obj.getString("PicUrl").split(",");
                	String[] adHrefUrlarr = obj.getString("AdHrefUrl").split("\\|");
                	
                	for(int j=0;j<picUrlarr.length;j++){
                		CMSEntity entity = new CMSEntity();
                		if(adHrefUrlarr.length>j){
                			//如果有url
                			String[] temp = adHrefUrlarr[j].split(",");
                			entity.setGotoType(temp[0].replaceAll(" +", ""));
                			entity.setGotoCode(temp[1].replaceAll(" +", ""));
                		}
                		entity.setImage(picUrlarr[j]);
                		USShopList.add(entity);
                	}
                }else if(obj.getString("Text").indexOf("weekBigbrand")>=0){
                	// The entry keyed 1 creates the entity, with the third comma field of
                	// AdHrefUrl as its title. The entry keyed 2 then adds type, code and image to
                	// that same entity. An entry keyed 2 with no entity yet throws on the null
                	// field; after an earlier parse, it updates that parse's entity instead.
                	if("1".equals(obj.getString("Text").split(",")[1])){
                		weekBigbrand = new CMSEntity();
                		weekBigbrand.setTitle(obj.getString("AdHrefUrl").split(",")[2]);
                	}else if("2".equals(obj.getString("Text").split(",")[1])){
                		String[] temp = obj.getString("AdHrefUrl").split(",");
        				weekBigbrand.setGotoType(temp[0]);
        				weekBigbrand.setGotoCode(temp[1]);
        				weekBigbrand.setImage(obj.getString("PicUrl"));
                	}
                }else if(obj.getString("Text").indexOf("hotCategary")>=0){
                	// The entry keyed 1 starts a new list and keeps its title in name. Each entry
                	// keyed 2 appends one item per picture, titled with that name only where a
                	// link item exists. An entry keyed 2 with no list fails or appends in the same
                	// way as with weekBigbrand.
                	if("1".equals(obj.getString("Text").split(",")[1])){
                		hotCategary = new ArrayList<CMSEntity>();
                		name = obj.getString("AdHrefUrl").split(",")[2];
                	}else if("2".equals(obj.getString("Text").split(",")[1])){
                		String[] picUrlarr = obj.getString("PicUrl").split(",");
                    	String[] adHrefUrlarr = obj.getString("AdHrefUrl").split("\\|");
                    	
                    	for(int j=0;j<picUrlarr.length;j++){
                    		CMSEntity entity = new CMSEntity();
                    		if(adHrefUrlarr.length>j){
                    			//如果有url
                    			String[] temp = adHrefUrlarr[j].split(",");
                    			entity.setTitle(name);
                    			entity.setGotoType(temp[0].replaceAll(" +", ""));
                    			entity.setGotoCode(temp[1].replaceAll(" +", ""));
                    		}
                    		entity.setImage(picUrlarr[j]);
                    		hotCategary.add(entity);
                    	}
                	}
                }else if(obj.getString("Text").indexOf("brandShop")>=0){
                	// Same two-step build as weekBigbrand.
                	if("1".equals(obj.getString("Text").split(",")[1])){
                		brandShop = new CMSEntity();
                		brandShop.setTitle(obj.getString("AdHrefUrl").split(",")[2]);
                	}else if("2".equals(obj.getString("Text").split(",")[1])){
                		String[] temp = obj.getString("AdHrefUrl").split(",");
        				brandShop.setGotoType(temp[0]);
        				brandShop.setGotoCode(temp[1]);
        				brandShop.setImage(obj.getString("PicUrl"));
                	}
                }else if(obj.getString("Text").indexOf("weekNew")>=0){
                	// Same two-step build as weekBigbrand.
                	if("1".equals(obj.getString("Text").split(",")[1])){
                		weekNew = new CMSEntity();
                		weekNew.setTitle(obj.getString("AdHrefUrl").split(",")[2]);
                	}else if("2".equals(obj.getString("Text").split(",")[1])){
                		String[] temp = obj.getString("AdHrefUrl").split(",");
        				weekNew.setGotoType(temp[0]);
        				weekNew.setGotoCode(temp[1]);
        				weekNew.setImage(obj.getString("PicUrl"));
                	}
                }else if (obj.getString("Text").indexOf("promote") >= 0) {
					// The second comma field of Text lists the titles, split on '|', and fixes the
					// item count; pictures and links attach by index when present. Text
					// 'promote,A|B' with PicUrl 'p1' and AdHrefUrl '1,9' gives A with p1, type 1
					// and code 9, and gives B with only its title.
					if (JsonTool.getString(obj,"Text").split(",").length > 1) {
						promoteList = new ArrayList<CMSEntity>();
						String[] titlearr = JsonTool.getString(obj,"Text").split(",")[1].split("\\|");
						String[] pictureurlarr = JsonTool.getString(obj,"PicUrl").split(",");
						String[] urlarr = JsonTool.getString(obj,"AdHrefUrl").split("\\|");
						
						for (int j = 0; j < titlearr.length; j++) {
							
							CMSEntity entity = new CMSEntity();
							entity.setTitle(titlearr[j]);
							
							if(j < pictureurlarr.length){
								entity.setImage(pictureurlarr[j]);
							}
							if(j < urlarr.length){
								String[] temp = urlarr[j].split(",");
								if(temp.length > 1){
									entity.setGotoType(temp[0]);
									entity.setGotoCode(temp[1]);
								}
							}
							promoteList.add(entity);
						}
					}

				} else if (obj.getString("Text").indexOf("act") >= 0) {
					if (JsonTool.getString(obj,"Text").split(",").length > 1) {
						activityList = new ArrayList<CMSEntity>();
						// The second Text field holds '|'-separated show flags, but the item count
						// follows PicUrl. So 'act,on|off' with three pictures gives a shown first
						// item and a hidden second, and setShow is never called on the third.
						String[] isShowArr = JsonTool.getString(obj,"Text").split(",")[1].split("\\|");
						String[] pictureurlarr = JsonTool.getString(obj,"PicUrl").split(",");
						String[] urlarr = JsonTool.getString(obj,"AdHrefUrl").split("\\|");
						
						for (int j = 0; j < pictureurlarr.length; j++) {
							
							CMSEntity entity = new CMSEntity();
							boolean isShow = true;
							
							if (j < isShowArr.length){
								String s = isShowArr[j];
								// only "on" shows the entry, any other value hides it
								switch (s) {
								case "on":
									isShow = true;
									break;
								default:
									isShow = false;
									break;
								}
								
								entity.setShow(isShow);
							}
							
							entity.setImage(pictureurlarr[j]);
							
							if (j < urlarr.length) {
								String[] temp = urlarr[j].split(",");
								
								if (temp.length > 1) {
									entity.setGotoType(temp[0]);
									entity.setGotoCode(temp[1]);
								}
							}
							
							activityList.add(entity);
						}
					}
				}
            }
		} catch (Exception e) {
			// Exceptions are only printed; the caller gets whatever fields were filled before the
			// failure.
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// promoteList and activityList are not part of this text.
		return "NewHomeAnalysis [result=" + result + ", titlelist="
				+ titlelist + ", bannerlist=" + bannerlist + ", adlist="
				+ adlist + ", focuslist=" + focuslist + ", image_tips="
				+ image_tips + ", fashionlist=" + fashionlist + ", USShopList="
				+ USShopList + ", weekBigbrand=" + weekBigbrand
				+ ", hotCategary=" + hotCategary + ", brandShop=" + brandShop
				+ ", weekNew=" + weekNew + ", picturelist=" + picturelist
				+ ", contextlist=" + contextlist + ", name="
				+ name + ", obj=" + obj + "]";
	}
	
	
}
