/*
 * Reads a search response object into the total hit count, page size, page number and one
 * SolrStyleEntity per element of "result". It covers the same result fields as the fuller search
 * parser but reads no facets and no ExpenseValue. A JSONException stops the loop and is only
 * printed, so the entities built before it stay in the list.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.SolrStyleEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SolrSearchAnalysis extends DefaultJSONAnalysis {
	private Integer hits;//总记录数
	private ArrayList<SolrStyleEntity> solrstylelist;
	private SolrStyleEntity solrstyle;
	private Integer pagesize;//每页显示条数
	private Integer pageno;//页码
	private JSONObject obj;
	
	public Integer getPagesize() {
		return pagesize;
	}
	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}
	public Integer getPageno() {
		return pageno;
	}
	public void setPageno(Integer pageno) {
		this.pageno = pageno;
	}
	
	public void setSolrstylelist(ArrayList<SolrStyleEntity> solrstylelist) {
		this.solrstylelist = solrstylelist;
	}
	public ArrayList<SolrStyleEntity> getSolrstylelist() {
		return solrstylelist;
	}
	@Override
	public void parse(JSONArray jsonObj) {
		
	}
	@Override
	public void parse(JSONObject jsonObj) {
		try
		{
			// The list is created before any key is read, so a missing totalhits still leaves an
			// empty list rather than null.
			solrstylelist=new ArrayList<SolrStyleEntity>();
			setHits(Integer.parseInt(jsonObj.getString("totalhits")));
			setPagesize(Integer.parseInt(jsonObj.getString("pagesize")));
			setPageno(Integer.parseInt(jsonObj.getString("pageno")));
			JSONArray solrary=jsonObj.getJSONArray("result");
			for (int i = 0; i < solrary.length(); i++) {
				// obj and solrstyle are fields that keep the last parsed element after the loop
				// ends.
				obj=solrary.getJSONObject(i);
				solrstyle=new SolrStyleEntity();
				solrstyle.setStylecode(obj.getString("styleCode"));
				try {
//					--中文字符编码
					solrstyle.setStylename(new String(obj.getString("styleName").getBytes("iso-8859-1"),"utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				solrstyle.setSellprice(obj.getString("salePrice"));
				solrstyle.setMarketprice(obj.getString("marketPrice"));
				solrstyle.setPicurl(obj.getString("picUrl"));
				solrstyle.setIskit(obj.getString("isKit"));
			    solrstylelist.add(solrstyle);
			}
		}catch(JSONException ex){
			ex.printStackTrace();
		}
	}
	public void setHits(Integer hits) {
		this.hits = hits;
	}
	public Integer getHits() {
		return hits;
	}
	
}
