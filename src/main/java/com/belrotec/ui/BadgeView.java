package com.belrotec.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Red round count badge (the cart count) with white text.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = context.getResources().getDisplayMetrics().density;
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.RED);
		bg.setCornerRadius(9 * dp);
		setBackground(bg);
		setTextColor(Color.WHITE);
		setTextSize(10);
		setGravity(Gravity.CENTER);
		setMinWidth((int) (18 * dp));
		setMinHeight((int) (18 * dp));
		setPadding((int) (4 * dp), 0, (int) (4 * dp), 0);
	}
}
