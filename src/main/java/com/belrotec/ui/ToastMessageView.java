package com.belrotec.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast with a rounded dark box holding the message.
 */
public class ToastMessageView extends Toast {

	public ToastMessageView(Context context, CharSequence message) {
		super(context);
		float dp = context.getResources().getDisplayMetrics().density;
		TextView tv = new TextView(context);
		tv.setText(message);
		tv.setTextColor(Color.WHITE);
		int pad = (int) (16 * dp);
		tv.setPadding(pad, pad / 2, pad, pad / 2);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(6 * dp);
		tv.setBackground(bg);
		setView(tv);
		setDuration(LENGTH_SHORT);
	}
}
