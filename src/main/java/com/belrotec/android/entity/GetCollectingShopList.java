/*
 * Body of the followed-shops response: a Data list with one DataBean per shop.
 */
package com.belrotec.android.entity;

import java.util.List;

public class GetCollectingShopList extends BaseBody {

	/**
	 * Data : [{"ShopCode":"1177","ShopName":"韩都","Url":"KDHZW","ShopType":0,"ShopLogo":"nothing.jpg","CollectingTime":"2017-05-31T11:00:36","Collecting":"/ATGWeb/home/Shop/1177?CollectingId=2995033&MenuId=","CollectingId":"2995033","CollectingCode":"1177","SalesType":0,"PlatformCategory":0}]
	 */

	public List<DataBean> Data;

	public static class DataBean {
		/**
		 * ShopCode : 1177 ShopName : 韩都 Url : KDHZW ShopType : 0 ShopLogo :
		 * nothing.jpg CollectingTime : 2017-05-31T11:00:36 Collecting :
		 * /ATGWeb/home/Shop/1177?CollectingId=2995033&MenuId= CollectingId :
		 * 2995033 CollectingCode : 1177 SalesType : 0 PlatformCategory : 0
		 */

		public String ShopCode;
		public String ShopName;
		public String Url;
		/**
		 * ShopType, SalesType and PlatformCategory are int codes read from JSON numbers.
		 */
		public int ShopType;
		public String ShopLogo;
		/**
		 * Kept as the raw timestamp string with no zone part, so callers must parse it themselves.
		 */
		public String CollectingTime;
		public String Collecting;
		/**
		 * CollectingId and CollectingCode are strings even though the sample values are numeric.
		 */
		public String CollectingId;
		public String CollectingCode;
		public int SalesType;
		public int PlatformCategory;
	}
}
