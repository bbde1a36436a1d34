/*
 * Parses a paged topic list. It reads Code, Message, PageCount, RecordCount and PageIndex from the
 * top level, then builds one TopicNew per Data entry from its ClickUrl object and from its own
 * title, subtitle, time, site and image fields. Each topic also gets a list of HomeTopicBean
 * keywords built from its KeyWords array. Unlike the other parsers here, it extends nothing and
 * returns the list directly, besides keeping it for getTopicNewList. The topicNew and keyword
 * fields are working references that parse overwrites for every entry, so after a run topicNew
 * points at the last topic added.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.HomeTopicBean;
import com.belrotec.android.entity.TopicNew;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题列表json解析类
 *
 */
public class GetHomeTopicNewJSONAnalysis {
	private String pagecount;
	private String curpage;
	/**
	 * Holds the RecordCount value, while curpage holds PageIndex.
	 */
	private String totalcount;
	private String result;
	private String message;
	private TopicNew topicNew;
	private ArrayList<TopicNew> topicNewList;
	private HomeTopicBean keyword;
	
	
	public String getPagecount() {
		return pagecount;
	}
	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}
	public String getCurpage() {
		return curpage;
	}
	public void setCurpage(String curpage) {
		this.curpage = curpage;
	}
	public String getTotalcount() {
		return totalcount;
	}
	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public TopicNew getTopicNew() {
		return topicNew;
	}
	public void setTopicNew(TopicNew topicNew) {
		this.topicNew = topicNew;
	}
	public ArrayList<TopicNew> getTopicNewList() {
		return topicNewList;
	}
	public void setTopicNewList(ArrayList<TopicNew> topicNewList) {
		this.topicNewList = topicNewList;
	}
	
	/**
	 * Returns topicNewList. If one of the five header keys is missing, the list is not re-created,
	 * so the call returns the list from an earlier parse, or null on the first call.
	 */
	public ArrayList<TopicNew> parse(JSONObject json){
		try {
			this.setResult(json.getString("Code"));
			this.setMessage(json.getString("Message"));
			this.setPagecount(json.getString("PageCount"));
			this.setTotalcount(json.getString("RecordCount"));
			this.setCurpage(json.getString("PageIndex"));
			topicNewList=new ArrayList<TopicNew>();
			ArrayList<HomeTopicBean> keywordsList=null;
			JSONObject clickurlJSONObject=null;
			JSONArray dataJSONArray=json.getJSONArray("Data");
			  for (int i = 0; i < dataJSONArray.length(); i++) {
				JSONObject temp=dataJSONArray.getJSONObject(i);
	              clickurlJSONObject=temp.getJSONObject("ClickUrl");
	              // A new keyword list per Data entry keeps each topic's keywords apart.
	              keywordsList=new ArrayList<HomeTopicBean>();
	              // Dropping the previous reference leaves topics already added untouched, since
	              // each topic is a new object.
	              if(topicNew!=null){
	            	  topicNew=null;
	              }
	             topicNew=new TopicNew();
	             topicNew.setStylecode(clickurlJSONObject.getString("stylecode"));
	             topicNew.setBrandid(clickurlJSONObject.getString("brandid"));
	             topicNew.setClassid(clickurlJSONObject.getString("classid"));
	             topicNew.setIskit(clickurlJSONObject.getString("iskit"));
	             topicNew.setMessageid(clickurlJSONObject.getString("messageid"));
	             topicNew.setTipictype(clickurlJSONObject.getString("topictype"));
	             topicNew.setTopicid(clickurlJSONObject.getString("topicid"));
	             topicNew.setType(clickurlJSONObject.getString("type"));
	             if(clickurlJSONObject.getString("url")!=null){
	            	 topicNew.setUrl(clickurlJSONObject.getString("url"));
	             }else{
	            	 topicNew.setUrl("0");
	             }
	             // Title, subtitle, time, site and image come from the Data entry itself rather
	             // than from ClickUrl; CreateTime is stored as the start time.
	             topicNew.setTitle(temp.getString("Title"));
	             topicNew.setSubtitle(temp.getString("SubTitle"));
	             topicNew.setStarttime(temp.getString("CreateTime"));
	             topicNew.setSiteid(temp.getString("SiteId"));
	             topicNew.setEndtime(temp.getString("EndTime"));
	             topicNew.setImgurl(temp.getString("ImgUrl"));
				// 获取keywords
				JSONArray jsonArray = temp.getJSONArray("KeyWords");
				for (int j = 0; j < jsonArray.length(); j++) {
					keyword = new HomeTopicBean();
					JSONObject tempKeyword = jsonArray.getJSONObject(j);
					keyword.setClassid(tempKeyword.getString("classid"));
					keyword.setClassname(tempKeyword.getString("classname"));
					// The keyword title reuses classname and its image URL reuses url, so both
					// repeat values set by other setters.
					keyword.setTitle(tempKeyword.getString("classname"));
					keyword.setImgurl(tempKeyword.getString("url"));
					keyword.setStylecode(tempKeyword.getString("stylecode"));
					keyword.setIskit(tempKeyword.getString("iskit"));
					keyword.setBrandid(tempKeyword.getString("brandid"));
					keyword.setClassid(tempKeyword.getString("classid"));
					keyword.setIskit(tempKeyword.getString("iskit"));
		             keyword.setMessageid(tempKeyword.getString("messageid"));
		             keyword.setTipictype(tempKeyword.getString("topictype"));
		             keyword.setTopicid(tempKeyword.getString("topicid"));
		             keyword.setType(tempKeyword.getString("type"));
		             if(tempKeyword.getString("url")!=null){
		            	 keyword.setUrl(tempKeyword.getString("url"));
		             }else{
		            	 keyword.setUrl("0");
		             }
					keywordsList.add(keyword);
					// Only the working reference is cleared; the bean itself stays in
					// keywordsList.
					keyword=null;
				}
             topicNew.setKeywordsList(keywordsList);
             topicNewList.add(topicNew);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On failure the current topic reference is cleared, but the topics already added stay
			// in the returned list.
			topicNew=null;
		}
		return topicNewList;
	}

}
