/*
 * Shows a bottom popup that announces a new version and installs a downloaded APK. The constructor
 * fills the version name and update message from the parsed version data and sets popup sizing,
 * focus, animation and background. Tapping install hands the stored file to Tools.installApk and
 * then dismisses the popup.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.bll.VersionJSONSAnalysis;
import com.belrotec.utils.Tools;

import java.io.File;

public class UpdatePopupWindows extends DialogOnBottom implements
		View.OnClickListener {
	private File apkFile;
	private Context ct;
	private View currentView;

	public UpdatePopupWindows(Context context, File file,
			VersionJSONSAnalysis.VersionMSG version) {
		super(context, R.layout.wifi_aredy_down_apk);
		apkFile = file;
		ct = context;
		currentView = mMenuView;
		// The cast requires the context to be a MainActivityGroup; any other context throws
		// ClassCastException.
		MainActivityGroup activity = (MainActivityGroup) context;

		int width = activity.dm.widthPixels;

		// 设置AddPopupWindow弹出窗体的宽
		setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置AddPopupWindow弹出窗体的高
		setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置AddPopupWindow弹出窗体可点击
		setFocusable(true);
		// Together with the non-null background set below, this lets a tap outside the popup
		// dismiss it.
		setOutsideTouchable(true);

		TextView vertionCode = (TextView) currentView
				.findViewById(R.id.tv_verson);
		TextView mess = (TextView) currentView.findViewById(R.id.tv_content);
		TextView install = (TextView) currentView
				.findViewById(R.id.tv_install);

		vertionCode.setText(version.VersionName);
		mess.setText(version.UpdateMess);
		install.setOnClickListener(this);

		// 设置AddPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.NoAnimBottom);
		// 设置空的BitmapDrawable作为背景
		this.setBackgroundDrawable(new BitmapDrawable());
		setOnDismissListener(new poponDismissListener());
	}

	@Override
	public void onClick(View v) {
		// Only the install view has this class as its listener; other ids fall through to default
		// and do nothing.
		switch (v.getId()) {
		case R.id.tv_install:
			Tools.installApk(ct, apkFile);
			this.dismiss();
			break;

		default:
			break;
		}
	}
}
