package com.belrotec.android.entity;

import java.util.List;

/**
 * Nested Gson shape for the classification list; field names match JSON keys directly.
 */
public class ClassifyBody extends BaseBody{
    public List<ClassifyData> Data;

	public static class ClassifyData {
		/**
		 * Detail : [{"BrandCode":11,"WareCategoryCode":"1A","StyleClassName":"分类一","WareTypeCode":"1A1","StyleClassCode":"003","ImgPath":""}]
		 * BrandCode : 11 WareCategoryCode : 1A StyleClassName : ＋ WareTypeCode :
		 * 1A1 StyleClassCode :
		 */
		public List<ClassilfyDetail> Detail;
		public int BrandCode;
		public String WareCategoryCode;
		public String StyleClassName;
		public String WareTypeCode;
		public String StyleClassCode;

		/**
		 * The class name spelling is used as is by the field type above; renaming must change
		 * both.
		 */
		public static class ClassilfyDetail {
			/**
			 * BrandCode : 11 WareCategoryCode : 1A StyleClassName : 分类一 WareTypeCode
			 * : 1A1 StyleClassCode : 003 ImgPath :
			 */
			public int BrandCode;
			public String WareCategoryCode;
			public String StyleClassName;
			public String WareTypeCode;
			public String StyleClassCode;
		}
	}

}
