/*
 * Builds a toast's custom view in code: a rounded, semi-transparent black panel holding an icon, a
 * 15 sp title and, if given, a 12 sp second line. The toast is short, and the caller still has to
 * call show().
 */
package com.belrotec.activity.Seckill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast showing an icon over a title line and an optional second line.
 */
public class ToastView extends Toast {

	public ToastView(Context context, Drawable icon, String title, String subTitle) {
		super(context);
		// 16 dp in pixels, used as the padding and, halved, as the corner radius.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(pad / 2f);
		layout.setBackgroundDrawable(bg);
		ImageView image = new ImageView(context);
		image.setImageDrawable(icon);
		layout.addView(image);
		layout.addView(line(context, title, 15));
		// An empty or null subtitle adds no line.
		if (!TextUtils.isEmpty(subTitle)) {
			layout.addView(line(context, subTitle, 12));
		}
		setView(layout);
		setDuration(Toast.LENGTH_SHORT);
	}

	private static View line(Context context, String text, int sp) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setTextSize(sp);
		// The gap above each line is half the text size in raw pixels; for example, 15 sp gives 7
		// px.
		view.setPadding(0, sp / 2, 0, 0);
		return view;
	}
}
