/*
 * Holds a screened search response: product hits, facets, category filters and paging data, plus a
 * red-packet flag and code. The lists start empty, so callers can loop over them even if parsing
 * leaves them unset.
 */
package com.belrotec.android.entity.search;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索结果筛选实体
 * 
 */
public class SearchScreen implements Serializable {

	public boolean IsRedBag;// 是否可领取红包
	public String RedBagCode;// 红包编码
	/**
	 * Starts as an empty list, but parsing may replace it, including with null.
	 */
	public ArrayList<Result> Result = new ArrayList<Result>();
	public ArrayList<Facet> Facet = new ArrayList<Facet>();
	public int QtTme;
	public int TotalHits;
	public int PageSize;
	public int PageNo;
	public String SearchWord;
	public String Collation;

	/**
	 * The category filter tree; each entry may nest further entries.
	 */
	public ArrayList<SearchScts> SearchScts = new ArrayList<SearchScts>();

	@Override
	public String toString() {
		// Leaves out IsRedBag, RedBagCode and SearchScts.
		return "SearchScreen [Result=" + Result + ", Facet=" + Facet
				+ ", QtTme=" + QtTme + ", TotalHits=" + TotalHits
				+ ", PageSize=" + PageSize + ", PageNo=" + PageNo
				+ ", SearchWord=" + SearchWord + ", Collation=" + Collation
				+ "]";
	}

}
