/*
 * Opens the separately installed zone app when it exists; otherwise it shows an intro page whose
 * button either installs a package already downloaded or starts a background download. launch is
 * the static entry point for other screens. initView builds apkPath from savePath and
 * saveFileName. The button's branch depends on UILApplication.application.isRemindUpdate and on
 * Tools.getUnInstallApkInfo for that path.
 */
package com.belrotec.activity.moonzone.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.DownloadUpdate.UpdateService;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.Tools;

import java.io.File;

/**
 * 下载梦族APP介绍页
 * 
 */
public class MoonZoneDownloadActivity extends BaseBlankActivity {

	private Button bt_download;
	/**
	 * The folder on external storage; joined with saveFileName it gives apkPath. The file name
	 * alone is also passed to UpdateService.
	 */
	public String savePath = Environment.getExternalStorageDirectory()
			+ "/belrotec/apk/";
	public String saveFileName = "belrotec.zone.apk";
	public File apkFile;
	public String apkPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moon_zone_download);
		initView();
	}

	public static void launch(Context context) {
		PackageManager packageManager = context.getPackageManager();
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launch activity.
		Intent intent = packageManager
				.getLaunchIntentForPackage("com.belrotec.zone");
		if (intent != null) {
			context.startActivity(intent);
		} else {
			// 未安装梦族，打开下载介绍页
			context.startActivity(new Intent(context,
					MoonZoneDownloadActivity.class));
		}
	}

	private void initView() {

		// 返回
		findViewById(R.id.iv_goback).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

		apkPath = savePath + saveFileName;
		apkFile = new File(apkPath);
		bt_download = (Button) findViewById(R.id.bt_download);
		bt_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When this flag is false, only a toast is shown and no download is started.
				if (UILApplication.application.isRemindUpdate) {
					// If this returns true, the existing file is installed and the screen closes.
					// Otherwise the file at apkPath is deleted and UpdateService is started with
					// the title, the file name and the download URL as extras.
					if (Tools.getUnInstallApkInfo(
							MoonZoneDownloadActivity.this, apkPath)) {
						Tools.installApk(MoonZoneDownloadActivity.this, apkFile);
						finish();
					} else {
						Tools.RecursionDeleteFile(apkFile);
						Toast.makeText(MoonZoneDownloadActivity.this,
								"梦族已经在后台下载...", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(
								MoonZoneDownloadActivity.this,
								UpdateService.class);
						intent.putExtra("titleName", "梦族");
						intent.putExtra("saveFileName", saveFileName);
						intent.putExtra("url",
								"https://static.downloads.example/zone/app.zone_1.0.apk");
						startService(intent);
					}
				} else {
					Toast.makeText(MoonZoneDownloadActivity.this,
							"当前正在下载安装包", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
