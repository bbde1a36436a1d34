/*
 * Shows a settings-style menu whose rows open other screens, clear a file cache and check for a
 * new app version. Rows are wired in initData and routed by id in onClick. The cache clear and the
 * version check both run on a background thread and report back by sending a code to `handler`,
 * which runs on the main thread and shows toasts or dialogs. `progressDialog` is shared by both
 * jobs, and `versionMSG` is written by the worker before the success code is sent. Choosing to
 * upgrade starts and binds DownloadService, and `conn` tells the bound service to start once it
 * connects.
 */
package com.belrotec.android.activity.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.member.BrowseRecordActivity;
import com.belrotec.android.activity.member.PushActivity;
import com.belrotec.android.bll.VersionJSONSAnalysis;
import com.belrotec.constant.Constant;
import com.belrotec.service.DownloadService;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class MoreActivity extends BaseBlankActivity implements View.OnClickListener{
	/**
	 * Codes sent to `handler`; a failed version check uses the literal code 2 beside these.
	 */
	private static final int SUCCESSED = 100;
	private static final int CLEARCACHE = 102;
	private static final int CLEARCACHEERROR = 103;
	/**
	 * Directory that the cache clear deletes, built once when the class loads from the external
	 * storage root.
	 */
	private static final String PATH = Environment.getExternalStorageDirectory().getPath()+"/belrotec/file"; 
	private Activity currentActivity;
	/**
	 * Set on the version-check worker thread, then read on the main thread only after the
	 * SUCCESSED message is sent.
	 */
	private VersionJSONSAnalysis versionBean;
	private VersionJSONSAnalysis.VersionMSG versionMSG;
	
	// 意见反馈
	private RelativeLayout feedback_more;
	// 新浪微博
	private RelativeLayout share_more;
	// 帮助
	private RelativeLayout help_more;
	// 关于
	private RelativeLayout about_more;
	// 清理缓存
	private RelativeLayout clearCache;
	// 返回
	private ImageView back_arrow;
	// 更新版本
	private RelativeLayout update_version;
	/**
	 * Replaced in onCreate by the stored or device-derived id.
	 */
	private String udid = "";
	private String property;
	private String otherProperty;
	
	/**
	 * Shared by the version check and the cache clear; the handler cancels whichever dialog was
	 * created last.
	 */
	private ProgressDialog progressDialog = null;
	private DownloadService.DownloadBinder binder;
	
	/**
	 * Kept by `conn`: true after the download service connects, false after it disconnects.
	 */
	private boolean isBinded;
	
	// 查看记录，设置推送
	private RelativeLayout browse_more,set_push;
	
	private ImageView index;
	private ImageView classify;
	
	private DisplayMetrics dm = null;
	
	private ImageView search;
	private ImageView shop_car;
	private ImageView shopcar_num;
	private ImageView more;
	private ImageView bottomsearch;
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();
		setCurrentActivity();
		initData();
		SharedPreferences sharedPreferences = this.getSharedPreferences("system", Activity.MODE_PRIVATE);
		// Reads the "system" preferences and falls back to Tools.getDeviceId when no "udid" key is
		// stored.
		udid = sharedPreferences.getString("udid", Tools.getDeviceId(MoreActivity.this));
		
		property = "";
		otherProperty = "";
		SaveAppLog.saveVisit(currentActivity,"MoreActivity", property, otherProperty);   
	}
	
	/**
	 * Each id must exist in R.layout.more; otherwise findViewById returns null and the following
	 * setOnClickListener throws.
	 */
	private void initData() {
		help_more = (RelativeLayout) findViewById(R.id.help_more);
		help_more.setOnClickListener(this);
		about_more = (RelativeLayout) findViewById(R.id.about_more);
		about_more.setOnClickListener(this);
		share_more = (RelativeLayout) findViewById(R.id.share_more);
		share_more.setOnClickListener(this);
		feedback_more = (RelativeLayout) findViewById(R.id.feedback_more);
		feedback_more.setOnClickListener(this);
		clearCache = (RelativeLayout) findViewById(R.id.clear_cache);
		clearCache.setOnClickListener(this);
		update_version = (RelativeLayout) findViewById(R.id.update_version);
		update_version.setOnClickListener(this);
		browse_more = (RelativeLayout)findViewById(R.id.browse);
		browse_more.setOnClickListener(this);
		set_push = (RelativeLayout)findViewById(R.id.set_push);
		set_push.setOnClickListener(this);
		
		back_arrow = (ImageView)findViewById(R.id.back_arrow);
		back_arrow.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_arrow:
			this.finish();
			break;
			
		case R.id.feedback_more:
			if (!(Tools.isAccessNetwork(this))) {
				Tools.netError(this);
				return;
			} else {
				startActivityForResult(
						new Intent(MoreActivity.this,
								MoreFeedbackActivity.class), 0);
			}
			break;
		case R.id.share_more:
			if (!(Tools.isAccessNetwork(this))) {
				Tools.netError(this);
				return;
			} else {
				startActivityForResult(new Intent(MoreActivity.this,
						MoreWeiboActivity.class), 0);
			}
			break;
		case R.id.browse:
			startActivityForResult(new Intent(MoreActivity.this,
					BrowseRecordActivity.class), 0);
			break;
		case R.id.help_more:
			if (!(Tools.isAccessNetwork(this))) {
				Tools.netError(this);
				return;
			} else {
				startActivityForResult(
						new Intent(MoreActivity.this, HelpActivity.class), 0);
			}
			break;
		case R.id.about_more:
			startActivityForResult(new Intent(MoreActivity.this,
					AboutActivity.class), 0);
			break;
		case R.id.clear_cache:
			// The delete runs only when the value returned by Tools.getSDSize exceeds 10 MiB
			// (10,485,760). For example, 20,000,000 starts the delete, while 5,000,000 goes
			// straight to the error toast without deleting anything.
			long size = Tools.getSDSize();
			if(size>1024*1024*10){
				showDialog();
				// Deletion runs off the main thread, and the outcome is posted to `handler`
				// because toasts and dialogs must be shown on the main thread.
				new Thread(){
					@Override
					public synchronized void run() {
						if (Tools.deleteDirectory(PATH)) {
							handler.sendEmptyMessage(CLEARCACHE);
						}else{
							handler.sendEmptyMessage(CLEARCACHEERROR);
						}
					}
				}.start();
			}else{
				handler.sendEmptyMessage(CLEARCACHEERROR);
			}
			break;
			
		case R.id.update_version:
			this.updateVersion();
			break;
		case R.id.set_push:
			startActivityForResult(
					new Intent(this,
							PushActivity.class), 0);
			break;
		}
	}
	/**
	 * Shows a progress dialog, then posts "GetStartInfo" with the platform and client version on a
	 * worker thread. A null response, or a parsed result with no `ver`, sends code 2; otherwise
	 * SUCCESSED is sent.
	 */
	private void updateVersion() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在检查新版本...");
		progressDialog.show();
		new Thread(new Runnable() {
			public void run() {

				Map<String, String> params = new HashMap<String, String>();
				params.put("platform", "android");
				params.put("clientVersion", Constant.APPVERSIONVALUE);

				// API user, password and key come from string resources.
				JSONObject versionRoot = AccessServer.postapi7(MoreActivity.this, "https://mobileapi.shop.example/service/invoke/", params,
						getString(R.string.spapiuser),
						getString(R.string.spapipwd),
						getString(R.string.APPproductapikey),"GetStartInfo");
				if (versionRoot != null) {
					versionBean = new VersionJSONSAnalysis();
					versionBean.parse(versionRoot);
					versionMSG = versionBean.ver;
					if (versionBean.ver != null) {
							handler.sendMessage(handler.obtainMessage(SUCCESSED));
					} else {
						handler.sendMessage(handler.obtainMessage(2));
					}
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/**
	 * Created without a Looper while the activity is built on the main thread, so worker messages
	 * are handled on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SUCCESSED:
					if (progressDialog != null) {
						progressDialog.cancel();
					}
					// UpdateMethod 2 offers only an upgrade button, 1 offers upgrade or "not now",
					// and 0 shows an up-to-date toast. Any other value shows nothing after the
					// progress dialog closes.
					if (versionMSG.UpdateMethod == 2) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MoreActivity.this);
						builder.setTitle("温馨提示");
						builder.setMessage(versionMSG.UpdateMess);
						builder.setPositiveButton("升级",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Static fields are filled before startService so they are
										// in place when the service runs.
										DownloadService.apkUrl = versionMSG.UpdateUrl;
										DownloadService.verMsg = versionMSG.UpdateMess;
										Intent intent = new Intent(
												MoreActivity.this,
												DownloadService.class);
										startService(intent);
										// The service is both started and bound. Binding leads to
										// conn.onServiceConnected, which calls binder.start.
										bindService(intent, conn,
												Context.BIND_AUTO_CREATE);
										startActivity(new Intent(MoreActivity.this,
												MainActivityGroup.class));
									}
								});

						// Skips showing the dialog while the activity is finishing, since its
						// window may already be gone.
						if (!currentActivity.isFinishing()) {
							builder.show();
						}
					} else if (versionMSG.UpdateMethod == 1) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MoreActivity.this);
						builder.setTitle("温馨提示");
						builder.setMessage(versionMSG.UpdateMess);
						builder.setPositiveButton("升级",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										DownloadService.apkUrl = versionMSG.UpdateUrl;
										DownloadService.verMsg = versionMSG.UpdateMess;
										Intent intent = new Intent(
												MoreActivity.this,
												DownloadService.class);
										startService(intent);
										bindService(intent, conn,
												Context.BIND_AUTO_CREATE);
										startActivity(new Intent(MoreActivity.this,
												MainActivityGroup.class));
									}
								});
						builder.setNegativeButton("暂不",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						if (!currentActivity.isFinishing()) {
							builder.show();
						}
					} else if (versionMSG.UpdateMethod == 0) {
						Toast.makeText(MoreActivity.this, "您的版本已经是最新版本！",
								Toast.LENGTH_SHORT).show();
					}
					break;
				// Retry reruns updateVersion, which makes a new progress dialog; Exit cancels the
				// current progress dialog.
				case 2:
					AlertDialog.Builder b = new AlertDialog.Builder(
							MoreActivity.this);
					b.setTitle("温馨提示");
					b.setMessage("升级出错");
					b.setPositiveButton("重试", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							updateVersion();
						}
					});
					b.setNegativeButton("退出", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (progressDialog != null) {
								progressDialog.cancel();
							}
						}
					});
					if (!currentActivity.isFinishing()) {
						b.show();
					}
					break;
				// Cancels the dialog created by showDialog for the cache clear.
				case CLEARCACHE:
					if(progressDialog!=null){
						progressDialog.cancel();
					}
					Toast.makeText(MoreActivity.this, "恭喜你，缓存清空成功！", Toast.LENGTH_SHORT).show();
					break;
				case CLEARCACHEERROR:
					if(progressDialog!=null){
						progressDialog.cancel();
					}
					Toast.makeText(MoreActivity.this, "缓存清空出错，请稍后再试！", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded = false;
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast assumes the service returns its own DownloadBinder from onBind.
			binder = (DownloadService.DownloadBinder) service;
			System.out.println("服务启动!!!");
			isBinded = true;
			binder.start();
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	 /**
	  * Stores the dialog in `progressDialog` so the CLEARCACHE and CLEARCACHEERROR handlers can
	  * cancel it.
	  */
	 private void showDialog(){
		 progressDialog = new ProgressDialog(this);
		 progressDialog.setMessage("正在清空缓存，请稍后");
		 progressDialog.show();
	 }

	public void setCurrentActivity() {
		currentActivity = MoreActivity.this;
	}
	public void setView() {
		setContentView(R.layout.more);
	}


}
