/*
 * Body of the recommendations response: paging and layout numbers plus a list of
 * ProductStyleDetail items.
 */
package com.belrotec.android.entity;

import com.belrotec.android.entity.homepage.ProductStyleDetail;

import java.util.List;

public class GetRecommends extends BaseBody {

	/**
	 * Data :
	 * {"ColumnCount":2,"RowCount":1,"SortType":0,"PageIndex":1,"PageSize":999,"Name":"","RecordCount":48
	 * ,"WareCategory":"EX4","StyleDetail":[]}
	 */

	public DataBean Data;

	public static class DataBean {
		/**
		 * ColumnCount : 2 RowCount : 1 SortType : 0 PageIndex : 1 PageSize : 999
		 * Name : RecordCount : 48 WareCategory : EX4 StyleDetail : []
		 */

	    public int PageIndex;
	    public int PageSize;
	    public int ColumnCount;
	    public int RowCount;
	    public int SortType;
	    public String Name;
	    public int RecordCount;
	    public String WareCategory;
	    /**
	     * This list can be empty, as in the sample, so check its size before reading items.
	     */
	    public List<ProductStyleDetail> StyleDetail;
	}
}
