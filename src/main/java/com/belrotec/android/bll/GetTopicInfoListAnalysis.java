/*
 * Parses a topic product list. It stores page counters from the top level, then reads each element
 * of Data for its background image, background color, topic type and productlist entries. Products
 * from every Data element are appended to one flat productList, but the three topic fields are
 * overwritten on each element, so after parse they hold the values of the last element. All counts
 * are kept as the strings returned. A JSONException is printed and stops parsing, and productList
 * keeps the items added so far.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.TopicProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题商品列表解析类
 * 
 */
public class GetTopicInfoListAnalysis extends DefaultJSONAnalysis {
	// 公共属性
	private String result; // 返回代码
	private String errorcode; // 错误代码
	private String message; // 返回的信息
	private String pagecount; // 总页数
	private String curpage; // 当前页码
	private String totalcount; // 商品数量
	private String topicbackimage; // 专题界面背景图
	private String topicbackcolor; // 专题界面背景色
	private String topicType;
	private ArrayList<TopicProduct> productList;
	private TopicProduct product;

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

	public String getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTopicbackimage() {
		return topicbackimage;
	}

	public void setTopicbackimage(String topicbackimage) {
		this.topicbackimage = topicbackimage;
	}

	public String getTopicbackcolor() {
		return topicbackcolor;
	}

	public void setTopicbackcolor(String topicbackcolor) {
		this.topicbackcolor = topicbackcolor;
	}

	public String getTopicType() {
		return topicType;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	public ArrayList<TopicProduct> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<TopicProduct> productList) {
		this.productList = productList;
	}

	@Override
	public void parse(JSONObject json) {
		try {
			setResult(json.getString("Code"));
			// Both errorcode and message receive the same Message value; no separate error key is
			// read.
			setErrorcode(json.getString("Message"));
			setMessage(json.getString("Message"));
			setPagecount(json.getString("PageCount"));
			setCurpage(json.getString("PageIndex"));
			setTotalcount(json.getString("RecordCount"));

			// A new list on each parse, so calling parse again replaces the products rather than
			// adding to them.
			productList = new ArrayList<TopicProduct>();
			JSONArray data = json.getJSONArray("Data");
			for (int i = 0; i < data.length(); i++) {
				// Both loops rebind json. This works because each loop reads its next element from
				// its own local array (data or list) rather than from json.
				json = data.getJSONObject(i);
				// Overwritten for every Data element, so the last one wins. If Data is empty,
				// these keep whatever they held before.
				setTopicbackimage(json.getString("backimage"));
				setTopicbackcolor(json.getString("backcolor"));
				setTopicType(json.getString("topicType"));
				JSONArray list = json.getJSONArray("productlist");
				for (int j = 0; j < list.length(); j++) {
					json = list.getJSONObject(j);
					product = new TopicProduct();
					// Response keys map to differently named setters: StylePicPath is stored as
					// imgurl and SalePrice as price.
					product.setImgurl(json.getString("StylePicPath"));
					product.setIskit(json.getString("IsKit"));
					product.setMarketprice(json.getString("MarketPrice"));
					product.setPrice(json.getString("SalePrice"));
					product.setStylecode(json.getString("StyleCode"));
					product.setStylename(json.getString("StyleName"));
					productList.add(product);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parse(JSONArray json) {

	}

}
