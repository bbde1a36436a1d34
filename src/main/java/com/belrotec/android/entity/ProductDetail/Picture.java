/*
 * One product picture; parse copies each field from the key of the same name in a PicList or
 * HighPiclist item.
 */
package com.belrotec.android.entity.ProductDetail;

public class Picture {

	public long ID;
	public String PicType;
	public long SeqId;// 序列号
	public String StyleCode;
	public String FileName;
	public String FullPath;
	public String Description;
	public String WareCode;
	public String Title;
	public String ColorCode;
	public long Version;

}
