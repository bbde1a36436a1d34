/*
 * Collects the endpoint URLs, the service and method names sent with requests, the database name
 * and string keys. Each BAV_ URL is BASE_URL1 followed by a method name; for example, BASE_URL1 +
 * "GetWareSalesInfo" gives BAV_RANKING_SALE.
 */
package com.belrotec.businessadviser.net;

/**
 * 定义常用字段
 *
 */
public class Define {
	public static final String BASE_URL1 = "https://api.shop-service.example/v2/v2/POPBAApi.";

	public static final String AppNewBAVApi = "POPBAApi";

	public static final String SALESDATA = "GetSupplierSalesCompareInfo";
	public static final String BAV_MAIN_ADDRESS_DATA = BASE_URL1 + "GetSupplierShopnameInfo";
	/**
	 * This ends in the same method name as SALESDATA, which every request in
	 * BusinessAdviserManager except GetBAVMainAddress also sends as its method name.
	 */
	public static final String BAV_SALES_DATA = BASE_URL1 + "GetSupplierSalesCompareInfo";

	public static final String BAV_MEMBER_DATE = BASE_URL1 + "GetCustomerSalesInfo";
	public static final String BAV_RANKING_SALE = BASE_URL1 + "GetWareSalesInfo";
	public static final String BAV_RETURN_GOODS = BASE_URL1 + "GetReturnWareSalesInfo";

	public static final String BAV_STOCK_GOODS = BASE_URL1 + "GetWareStockSalesInfo";
	public static final String BAV_SHOP_SALE_FORM = BASE_URL1 + "GetMarketingActivitiesInfo";
	public static final String BAV_SHOP_SALE_ORDER_DETAILS = BASE_URL1 + "GetSupplierSalesDetailsCompareInfo";
	public static final String BAV_SHOP_SALE_DETAILS = BASE_URL1 + "GetWareSalesDetailsInfo";

	/**
	 * 数据库名
	 */
	public final static String DB_NAME = "bav_db";

	/**
	 * Each key's value is the same text as its constant name.
	 */
	public final static String SHOP_CODE = "SHOP_CODE";
	public final static String STYLE_CODE = "STYLE_CODE";

	public final static String STARTTIME = "STARTTIME";

	public final static String ENDTIME = "ENDTIME";

	public final static String ADDRESS = "ADDRESS";

	public final static String INCREASE = "INCREASE";
	public final static String CASH = "CASH";

	public final static String SHOPNAME = "SHOPNAME";
	public final static String TYPE = "TYPE";
	public final static String SHOPIMG = "SHOPIMG";

}
