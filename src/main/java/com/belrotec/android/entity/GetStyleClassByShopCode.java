/*
 * Maps a list of DataBean entries, each holding a category code and a style class name in public
 * fields.
 */
package com.belrotec.android.entity;

import java.util.List;

/**
 * The shop's style classes (Gson shape of Body).
 */
public class GetStyleClassByShopCode {

	public List<DataBean> Data;

	public static class DataBean {
		public String WareCategoryCode;
		public String StyleClassName;
	}
}
