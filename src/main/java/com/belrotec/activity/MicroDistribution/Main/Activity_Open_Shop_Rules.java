/*
 * Shows a fixed rules text, titled 开店规则, in a padded scroll view built in code rather than from a
 * layout file.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrotec.activity.BaseActivity;

/**
 * The open-shop rules, shown to a user who has not joined micro-distribution yet.
 */
public class Activity_Open_Shop_Rules extends BaseActivity {

	/** Also from a non-activity context, hence a new task, as Activity_MicroDistribution_Main.launche. */
	public static void launche(Context context) {
		Intent intent = new Intent(context, Activity_Open_Shop_Rules.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("开店规则");
		TextView rules = new TextView(this);
		// 15 dp in pixels, truncated; at density 2 that is 30 px on every side.
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		rules.setPadding(padding, padding, padding, padding);
		rules.setText("您还没有开通微店。\n开通微店后，把商品分享给好友，好友通过您的分享购买，您即可获得返利收益；邀请好友开店，还可获得团队收益。");
		ScrollView scroll = new ScrollView(this);
		scroll.addView(rules);
		setContentView(scroll);
	}
}
