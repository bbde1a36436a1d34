package com.belrotec.android.entity.ProductDetail;

import java.util.ArrayList;

/**
 * Groups a colour's name and picture URL with its sizes; SizeList is null until set, and Size is a
 * non-static inner class.
 */
public class ColorSizeEntity {
	public String ColorName ;
	public String ColorUrl ;
	public ArrayList<Size> SizeList;
	
	public class Size{
		public long ActiveQty ;
		public String WareCode ;
		public int IsWebSale ;
		public String SpecName ;
	}
}
