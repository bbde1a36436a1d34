/*
 * Collects search request parameters as nullable strings; a field left unset stays null. Numbers
 * such as page number and price are also stored as text.
 */
package com.belrotec.android.entity.search;

public class Query {

	public String keyword;// 搜索关键字	
	public String brand;// 品牌id
	public String site;// 指定对应搜索系统
	public String webchannel;// 频道
	public String excludewebchannel;// 排除频道
	public String imagesize;// 图片规格
	public String pbh;  // 品牌名称
	public String cn;// 指定条数
	public String model;// 男装女装
	public String color;// 颜色
	public String spec;// 尺寸大小
	public String traced;// 溯源服务id
	public String countforced;// 结果计数
	public String callback;// jsonp回调
	public String pvh; //  属性名称
	public String colortype;
	public String season;// 季节(归属季节)
	public String gender;// 性别
	public String hprice;// 最高价格
	public String order;// 排序
	public String attribute;// 搜索所属属性
	public String productinfo; //精确到pvh对应pbh的id
	public String pids;         //精确到pid
	public String pageno;       //当前页号
	public String orderby;      //排序
	public String overseatype;  //海外商品
	public String filternoqty;  //是否显示0库存
	public String shippercode;  //渠道id筛选
	/**
	 * The fields from here on have no description and hold raw string values like those above.
	 */
	public String cp;  
	public String mauid; 
	public String currentbrand; 
	public String method; 
	public String smallcategory; 
	public String cid; 
	public String hlclass; 
	public String isself; 
	public String uid; 
	public String hltag; 
	public String supercategory; 
	public String category; 
	public String ip; 
	public String filterwebshow; 
	public String filterbyhistory; 
	public String filterkit; 
	public String filterwebsale; 
	public String lprice;	
	public String pagesize; 
	public String styles; 
	public String ispromotion;
}
