/*
 * Turns a search response object into paging numbers, a list of style entities and the lists of
 * filter values offered for the next search. parse(JSONObject) reads the three paging values
 * first, then builds one SolrStyleEntity per element of "result", then walks the "facet" array,
 * filling one filter list per recognised facet field. Every list is replaced with a new one on
 * each call, so results from repeated calls never pile up. A JSONException ends parsing where it
 * occurs and is only printed, so fields assigned before that point keep their new values and later
 * ones keep their old values.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.SolrStyleEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *比solrsearchanalysis更全，包括帅选条件
 */
public class SolrFullSearchAnalysis extends DefaultJSONAnalysis {
	private Integer hits;//总记录数
	private ArrayList<SolrStyleEntity> solrstylelist;
	private SolrStyleEntity solrstyle;
	private Integer pagesize;//每页显示条数
	private Integer pageno;//页码
	private ArrayList<String> superclasslist;//大分类
	public ArrayList<String> getSuperclasslist() {
		return superclasslist;
	}
	public void setSuperclasslist(ArrayList<String> superclasslist) {
		this.superclasslist = superclasslist;
	}

	private ArrayList<String> genderlist;//性别
	private ArrayList<String> middleclasslist;//中类
	private ArrayList<String> smallclasslist;//小分类
	private ArrayList<Integer> brandlist;//品牌
	private ArrayList<Integer> sitelist;//站点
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
			// The server sends these numbers as JSON strings, so they are read with getString and
			// converted with Integer.parseInt rather than getInt.
			setHits(Integer.parseInt(jsonObj.getString("totalhits")));
			setPagesize(Integer.parseInt(jsonObj.getString("pagesize")));
			setPageno(Integer.parseInt(jsonObj.getString("pageno")));
			JSONArray solrary=jsonObj.getJSONArray("result");
			 solrstylelist=new ArrayList<SolrStyleEntity>();
			for (int i = 0; i < solrary.length(); i++) {
				// obj and solrstyle are fields, so after the loop they still hold the last element
				// and entity, and toString prints them.
				obj=solrary.getJSONObject(i);
				solrstyle=new SolrStyleEntity();
				solrstyle.setStylecode(obj.getString("styleCode"));
				// Only this call is guarded, so an unsupported charset leaves this entity's name
				// unset while the rest of the entity is still filled and added.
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
				// isNull is true both when the key is absent and when it holds JSON null, so in
				// either case the entity keeps its default ExpenseValue.
				if(!obj.isNull("ExpenseValue")){//可能存在此项，也可能没有
					solrstyle.setExpenseValue(obj.getInt("ExpenseValue"));
				}
			    solrstylelist.add(solrstyle);
			}
			JSONArray solrsearchary=jsonObj.getJSONArray("facet");
			for(int i=0;i<solrsearchary.length();i++){
				String facet_fields=solrsearchary.getJSONObject(i).getString("facet_fields");
				// A facet_fields value matching none of these branches is skipped, and a field
				// that appears twice replaces the list built the first time.
				if(facet_fields.equals("Gender")){
					// facet_result is a flat text of value counts, and only the values are kept.
					// For example, {"M":12,"F":3} loses its braces and quotes to become M:12,F:3,
					// splits into M:12 and F:3, and yields [M, F]. A piece that splits into more
					// or fewer than two parts, such as one holding an extra colon, is dropped.
					String[] gender=solrsearchary.getJSONObject(i).getString("facet_result").replace("{", "").replace("}", "").replaceAll("\"", "").split(",");
					genderlist=new ArrayList<String>();
					for(int j=0;j<gender.length;j++){
					   if(gender[j].split(":").length==2){
						   genderlist.add(gender[j].split(":")[0]);//性别数组
					   }
					}
				}else if(facet_fields.equals("SuperCategoryId")){
					// The same key extraction as for Gender, with the results stored in
					// superclasslist.
					String[] middlecls=solrsearchary.getJSONObject(i).getString("facet_result").replace("{", "").replace("}", "").replaceAll("\"", "").split(",");
					superclasslist=new ArrayList<String>();
					for(int j=0;j<middlecls.length;j++){
						if(middlecls[j].split(":").length==2){
							superclasslist.add(middlecls[j].split(":")[0]);
						}
					}
				}else if(facet_fields.equals("CategoryId")){
					String[] middlecls=solrsearchary.getJSONObject(i).getString("facet_result").replace("{", "").replace("}", "").replaceAll("\"", "").split(",");
					middleclasslist=new ArrayList<String>();
					for(int j=0;j<middlecls.length;j++){
						if(middlecls[j].split(":").length==2){
							middleclasslist.add(middlecls[j].split(":")[0]);
						}
					}
				}else if(facet_fields.equals("SiteId")){
					// Site keys are converted to Integer. A key that is not numeric throws
					// NumberFormatException, which the JSONException handler does not catch.
					String[] site=solrsearchary.getJSONObject(i).getString("facet_result").replace("{", "").replace("}", "").replaceAll("\"", "").split(",");
				    sitelist =new ArrayList<Integer>();
					for(int j=0;j<site.length;j++){
						if(site[j].split(":").length==2){
							sitelist.add(Integer.parseInt(site[j].split(":")[0]));
						}
					}
				}else if(facet_fields.equals("BrandId")){
					// Brand keys are converted to Integer in the same way as site keys.
					String[] brand=solrsearchary.getJSONObject(i).getString("facet_result").replace("{", "").replace("}", "").replaceAll("\"", "").split(",");
					brandlist=new ArrayList<Integer>();
					for(int j=0;j<brand.length;j++){
						if(brand[j].split(":").length==2){
							brandlist.add(Integer.parseInt(brand[j].split(":")[0]));
						}
					}
				}	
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
	public void setGenderlist(ArrayList<String> genderlist) {
		this.genderlist = genderlist;
	}
	public ArrayList<String> getGenderlist() {
		return genderlist;
	}
	public void setBrandlist(ArrayList<Integer> brandlist) {
		this.brandlist = brandlist;
	}
	public ArrayList<Integer> getBrandlist() {
		return brandlist;
	}
	public void setMiddleclasslist(ArrayList<String> middleclasslist) {
		this.middleclasslist = middleclasslist;
	}
	public ArrayList<String> getMiddleclasslist() {
		return middleclasslist;
	}
	public void setSmallclasslist(ArrayList<String> smallclasslist) {
		this.smallclasslist = smallclasslist;
	}
	public ArrayList<String> getSmallclasslist() {
		return smallclasslist;
	}
	public void setSitelist(ArrayList<Integer> sitelist) {
		this.sitelist = sitelist;
	}
	public ArrayList<Integer> getSitelist() {
		return sitelist;
	}
	@Override
	public String toString() {
		return "SolrFullSearchAnalysis [hits=" + hits + ", solrstylelist="
				+ solrstylelist + ", solrstyle=" + solrstyle + ", pagesize="
				+ pagesize + ", genderlist=" + genderlist + ", superclasslist="
				+ superclasslist + ", middleclasslist=" + middleclasslist
				+ ", smallclasslist=" + smallclasslist + ", brandlist="
				+ brandlist + ", sitelist=" + sitelist + ", pageno=" + pageno
				+ ", obj=" + obj + "]";
	}
}
