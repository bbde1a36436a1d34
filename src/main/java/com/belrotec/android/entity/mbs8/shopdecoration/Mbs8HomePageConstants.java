/*
 * Holds the string and int codes for module levels, business type, platform, reuse mode, stop
 * state, module kinds, and carousel focus and paging positions. It also has one helper that scales
 * a component's height to the width it is actually shown at.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

public class Mbs8HomePageConstants {

	/**************************************    层级级别    **************************************/
	public static final int MODULE_LEVEL_L = 1;
	public static final int MODULE_LEVEL_M = 2;

	/**************************************    业务类型：0:官网  1:店铺    **************************************/
	public static final String BusinessType = "0";
	/**
	 * The int forms sit beside the string BusinessType; BusinessType is BusinessType_PAGE's value
	 * written as text.
	 */
	public static final int BusinessType_PAGE = 0;
	public static final int BusinessType_SHOP = 1;

	/**************************************    业务编码 1:官网首页、店铺首页、体验店等    **************************************/
	public static final String BusinessCode = "1";
	/**************************************    平台 11:APP 12:微信    **************************************/
	public static final String Platform = "11"; // APP

	/**************************************    模块内容重用 0:单次  1：多次可新建 2：多次不可新建 **************************************/
	public static final int ReuseMode_0 = 0;
	public static final int ReuseMode_1 = 1;
	public static final int ReuseMode_2 = 2;

	/**************************************模块状态  0:启用 1: 禁用
	 **************************************/
	public static final int IsStop_0 = 0;
	public static final int IsStop_1 = 1;

/**************************************    模块Code(moduleCode)    **************************************/
	public static final String ModuleCodeDianZhao =		        "001";      		  //--店招
	/**
	 * Module codes are zero-padded three-character strings, so compare them with equals, not as
	 * numbers; "16" would not match "016".
	 */
	public static final String ModuleCodeDaoHangLan =		    "002";            	  //--导航栏
	public static final String ModuleCodeLunBo =		        "003";      		  //--轮播
	public static final String ModuleCodeTuPian =		        "004";      		  //--图片
	public static final String ModuleCodeZhuanTi =		        "005";      		  //--专题
	public static final String ModuleCodeShanPingLieBiao =	    "006";      		  //--商品列表
	public static final String ModuleCodeZiDingYi =			    "007";      		  //--自定义
	public static final String ModuleCodeLunBOZhuanTi =	        "008";      		  //--轮播专题
	public static final String ModuleCodeGunDongGuangBo =		"009";  			  //--滚动广播
	public static final String ModuleCodeLottery =		    	"010";  			  //--大转盘
	public static final String ModuleCodeNineBox =		    	"011";  			  //--九宫格
	public static final String ModuleCodeDraw =		    		"012";  			  //--抽奖
	public static final String ModuleCodeTab =		    		"015";  			  //--tab标签
	public static final String ModuleCodeShanPingLieBiaoPaixu =	"017";                //--商品列表排序
	public static final String ModuleCodeVideo =	    		"018";                //--视频

	public static final String ModuleCodePictureTemplate =	    "050";                //--智能导购-图片模版
	public static final String ModuleCodeIntelligencePromote =  "051";   			  //--智能导购-智能导购列表模块

	public static final String ModuleCodeRecommended =	       "061";  			      //--智能导购-推荐组合
	/**
	 * The codes are grouped by feature, not by value: 016 sits with the smart-shopping codes, and
	 * 013 and 014 come further down.
	 */
	public static final String ModuleCodeRecommendedTop =	   "016";  			      //--智能导购-商品搭配 - 二方

	public static final String ModuleCodeGuessYouLike =	       "013";  			      //--猜你喜欢
	public static final String ModuleCodeGuessRanking =	       "014";  			      //--会员周销售

	public static final String ModuleCodeHorizentalProduct =	"666";  			       //--H商品列表
	public static final String ModuleCodeHorizentalLunBo =	    "777";  			      //--H轮播

	/**************************************轮播图片位置
	 **************************************/
	public static final String FocusPosTypeAT = "2";	      //--居上
	public static final String FocusPosTypeMT = "1";	      //--居中

	/**************************************分页位置【下】
	 **************************************/
	public static final String PagingPositionLEFT = "1";       //--居左
	public static final String PagingPositionMIDDLE = "2";	   //--居中
	public static final String PagingPositionRIGHT = "3";	   //--居右

	/**
	 * 按宽度比例计算组件高度，基准宽度为 0 时按 640 计算
	 *
	 * @param componentHeight  组件预留的高度
	 * @param componentScale  基准宽度
	 * @param width  实际宽度
	 */
	public static int countComponentHeight(float componentHeight, float componentScale, int width) {
		// The height is multiplied by width over base. Width 1080, height 320 and base 750 give
		// 345600 / 750 = 460.8, truncated to 460. With base 0 the divisor becomes 640, which gives
		// 540. The product is computed in float, so a large width does not overflow int before the
		// division.
		return (int) ((width * componentHeight) / (componentScale == 0 ? 640 : componentScale));
	}
}
