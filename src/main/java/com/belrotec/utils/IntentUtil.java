/*
 * Static shortcuts that open the search entrance, product search and order settlement screens,
 * handing the launch to each activity's own static starter or to Context.startActivity.
 */
package com.belrotec.utils;

import android.content.Context;
import android.content.Intent;

import com.belrotec.activity.order.OrderSettlementActivityV2;
import com.belrotec.activity.search.SearchEntranceActivity;
import com.belrotec.activity.search.SearchProductActivityV3;

public class IntentUtil {
	
	/** 调用SearchEntranceActivity的方法 */
	public static void callSearchEntranceActivity(Context context,
			boolean isCouponSearch) {
		SearchEntranceActivity.launche(context, isCouponSearch);
	}

	public static void callSearchProductActivityV2(Context context, Intent intent) {

		// setClass rewrites the caller's intent in place and keeps its extras, so the same Intent
		// object ends up targeting SearchProductActivityV3.
		intent.setClass(context, SearchProductActivityV3.class);
		context.startActivity(intent);
	}

	public static void callSearchEntranceActivityByKeyword(Context context,
			boolean isCouponSearch, String KeyWord) {
		SearchEntranceActivity.launcheByKeyWord(context, isCouponSearch, KeyWord);
	}

	public static void callOrderSettlementActivityV2(Context context) {
		OrderSettlementActivityV2.launche(context);
	}
}
