/*
 * Shows an update prompt for a version record passed in the launching intent, and works out
 * whether a cached APK for that version can be installed now or the download must start or
 * continue. The actual download is handed to UpdateService through intent extras, and the activity
 * then closes. The "ignore_update" flag in the "user" preferences is shared with whatever reads it
 * elsewhere. An UpdateMethod of 2 makes the update forced: the ignore box is hidden, the flag is
 * cleared, the back key is swallowed and cancel reports RESULT_OK.
 */
package com.belrotec.activity.DownloadUpdate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.android.bll.VersionJSONSAnalysis;
import com.belrotec.utils.Tools;

import java.io.File;

public class UpdateDialogActivity extends BaseActivity {
	private Button btn_update, btn_re_download, btn_cancel;

	private CheckBox cb_ignore_update;
	private TextView tv_update_content;
	public VersionJSONSAnalysis.VersionMSG versionMSG;

	public File apkFile;

	public String savePath = Environment.getExternalStorageDirectory() + "/belrotec/apk/";
	public String saveFileName = "belrotec.apk";
	public String apkPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_dialog);
		tv_update_content = (TextView) findViewById(R.id.tv_update_content);
		cb_ignore_update = (CheckBox) findViewById(R.id.cb_ignore_update);
		btn_update = (Button) findViewById(R.id.btn_update);
		btn_re_download = (Button) findViewById(R.id.btn_re_download);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		// The version record must arrive as a Serializable extra under "versionMSG"; without it
		// the activity closes at once.
		versionMSG = (VersionJSONSAnalysis.VersionMSG) getIntent().getSerializableExtra("versionMSG");

		if (versionMSG == null) {
			finish();
			return;
		}

		tv_update_content.setText(versionMSG.UpdateMess);

		// The cached file name is the last URL segment without its extension, plus the version
		// name. For example, ".../dl/app.apk" with VersionName "2.1" gives "app2.1.apk". If there
		// is no dot after the last slash, the whole tail is kept.
		int nameStart = versionMSG.UpdateUrl.lastIndexOf("/") + 1;
		int nameEnd = versionMSG.UpdateUrl.lastIndexOf(".");
		saveFileName = versionMSG.UpdateUrl.substring(nameStart,
				nameEnd >= nameStart ? nameEnd : versionMSG.UpdateUrl.length())
				+ versionMSG.VersionName + ".apk";
		apkPath = savePath + saveFileName;
		apkFile = new File(apkPath);

		// Re-download is offered only when a file for this exact version is already on disk. A
		// true result from Tools.getUnInstallApkInfo sets the install label, and anything else
		// sets the continue-download label.
		if (apkFile.exists()) {

			if (Tools.getUnInstallApkInfo(this, apkPath)) {
				btn_update.setText("立即安装");
			} else {
				btn_update.setText("继续下载");
			}

			btn_re_download.setVisibility(View.VISIBLE);
		} else {
			btn_update.setText("立即更新");
		}


		btn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button label is the only record of which action to take, so this string must
				// match the one set above.
				if (btn_update.getText().toString().equals("立即安装")) {
					Tools.installApk(UpdateDialogActivity.this, apkFile);
					UpdateDialogActivity.this.finish();
				} else {
					Toast.makeText(UpdateDialogActivity.this, "已开始下载", Toast.LENGTH_SHORT).show();
					// The extra keys must match the ones UpdateService.onStartCommand reads. The
					// service builds its own path from its savePath plus this name, so both
					// savePath values must agree for this screen to find the file the service
					// writes.
					Intent updateIntent = new Intent(UpdateDialogActivity.this, UpdateService.class);
					updateIntent.putExtra("titleName", "梦芭莎");
					updateIntent.putExtra("saveFileName", saveFileName);
					updateIntent.putExtra("url", versionMSG.UpdateUrl);
					startService(updateIntent);
					UpdateDialogActivity.this.finish();
				}
			}
		});

		btn_re_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Deleting the file first means the service starts from an empty file instead of
				// appending to the old bytes.
				Tools.RecursionDeleteFile(apkFile);
				Toast.makeText(UpdateDialogActivity.this, "已删除旧安装包，正在重新下载", Toast.LENGTH_SHORT).show();
				Intent updateIntent = new Intent(UpdateDialogActivity.this, UpdateService.class);
				updateIntent.putExtra("titleName", "梦芭莎");
				updateIntent.putExtra("saveFileName", saveFileName);
				updateIntent.putExtra("url", versionMSG.UpdateUrl);
				startService(updateIntent);
				UpdateDialogActivity.this.finish();
			}
		});

		// UpdateMethod 为 2 时强制更新，不可忽略
		if (versionMSG.UpdateMethod == 2) {
			// Clearing the flag here stops an ignore choice made for an earlier optional update
			// from hiding a forced one.
			SharedPreferences sb = getSharedPreferences("user", MODE_PRIVATE);
			sb.edit().putBoolean("ignore_update", false).commit();
			cb_ignore_update.setVisibility(View.GONE);
			btn_cancel.setText("退出软件");
		} else {
			cb_ignore_update.setVisibility(View.VISIBLE);
			btn_cancel.setText("以后再说");
		}

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a forced update sets RESULT_OK; otherwise the activity finishes with the
				// default result.
				if (UpdateDialogActivity.this.versionMSG.UpdateMethod == 2) {
					setResult(RESULT_OK);
				}
				UpdateDialogActivity.this.finish();
			}
		});

		cb_ignore_update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				SharedPreferences sb = UpdateDialogActivity.this.getSharedPreferences("user", MODE_PRIVATE);
				// The flag follows every toggle, and commit writes it synchronously before the
				// listener returns.
				if (cb_ignore_update.isChecked()) {
					sb.edit().putBoolean("ignore_update", true).commit();
				} else {
					sb.edit().putBoolean("ignore_update", false).commit();
				}
			}
		});
	}

	/**
	 * For a forced update, the first back-key press is consumed so the dialog cannot be dismissed.
	 * All other key events go to the default handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0
					&& versionMSG.UpdateMethod == 2) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

}
