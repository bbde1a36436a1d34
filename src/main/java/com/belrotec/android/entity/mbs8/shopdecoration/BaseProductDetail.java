package com.belrotec.android.entity.mbs8.shopdecoration;

/**
 *   产品数据基类
 */

public class BaseProductDetail {
	public String PicUrl;       //产品图片
	public String StyleCode;    //款式编号
	public String StylePicPath; //款式图片路径
	public String FullPath;     //产品路径
	public String StyleName;    //款式名字
	public float SalePrice;     //销售价格
}
