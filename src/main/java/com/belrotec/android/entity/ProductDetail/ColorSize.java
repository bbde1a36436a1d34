/*
 * Public-field holder for one colour and spec row of a style, with counts and flags as long and
 * dates as text. It has no methods, so whatever code builds it fills every field.
 */
package com.belrotec.android.entity.ProductDetail;

public class ColorSize {
	  	public String CStyleCode;  
       public String StyleCode;  
       public String WareCode;  
       public String SpecCode;  
       public String SpecName;  
       public long ActiveQty;  
       public String ActiveQtyInfo;  
       public long IsWebShow;  
       public long IsWebSale;  
       public long ShowSort;  
       public long Sort;  
       public String ColorCode;  
       public String ColorName;  
       public String CStyleCode2;  
       public String StylePicPath;  
       public String FullPath;  
       public String PicType;  
       public String NextArriveDate;
}
