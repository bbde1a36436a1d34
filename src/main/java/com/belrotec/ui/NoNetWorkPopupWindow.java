/*
 * Shows a full-width, tappable warning bar below an anchor view. A tap opens the system wireless
 * settings from the activity given at construction. showPopupWindow and hidePopupWindow check the
 * current state first, so they can be called on every network change without double-showing or
 * dismissing twice.
 */
package com.belrotec.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bar shown under the title while there is no network; a tap opens the network settings.
 */
public class NoNetWorkPopupWindow extends PopupWindow {
	private final Activity activity;

	public NoNetWorkPopupWindow(final Activity activity) {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.activity = activity;
		TextView tv = new TextView(activity);
		int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(0xFFFFE4E1);
		tv.setTextColor(Color.DKGRAY);
		tv.setText("当前网络不可用，请检查您的网络设置");
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		setContentView(tv);
	}

	public void showPopupWindow(View anchor) {
		// Skips showing while already shown, or once the activity is finishing and its window can
		// no longer host a popup.
		if (!isShowing() && !activity.isFinishing()) {
			showAsDropDown(anchor);
		}
	}

	public void hidePopupWindow() {
		if (isShowing()) {
			dismiss();
		}
	}
}
