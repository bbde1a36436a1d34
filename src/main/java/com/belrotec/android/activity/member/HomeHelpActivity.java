/*
 * Shows one help or message article as HTML in a WebView. onCreate reads the user and device ids
 * and the messageid, flag and title extras, then picks a loader: downLoadMessageDetail when title
 * is "frompindaopage", downLoadData1 when flag is "flag", and downLoadData otherwise. Each loader
 * fetches on a worker thread, copies the parsed fields into shared fields and signals handler. On
 * the main thread, handler loads the HTML, shows the server message, or offers a retry.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.bll.GetMessageDetailAnalysis;
import com.belrotec.android.bll.GetTextInfoAnalysis;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 帮助中心问题
 */
public class HomeHelpActivity extends BaseBlankActivity {
	WebView textViewdata;
	String info;
	private Activity currentActivity;
	String update;
	private String flag;
	String title;
	private ImageView bottomsearch;// 底部搜索
	private ImageView search;// 顶部搜索
	 
	private ImageView classify;
	private ImageView shop_car;
	private ImageView index;
	private String userid;
	private String udid;
	private ImageView more;
	private static final int GETDATAOK = 101;
	private static final int GETDATATIMEOUT = 102;
	private static final int GETDATAERROR = 103;
	private DisplayMetrics dm = null;// 窗口信息
	private String item_message;
	/**
	 * Set in onDestroy; for replies that arrive afterwards, handler shows the network notice
	 * instead of touching the views.
	 */
	private boolean isExit = false;
	/**
	 * Overwritten in onCreate by the messageid extra, which is null when the extra is absent.
	 */
	private String newsid = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();
		setCurrentActivity();
		SharedPreferences pref = getSharedPreferences("user",
				MODE_PRIVATE);
		userid = pref.getString("u_cuscode", "");
		SharedPreferences pref1 = getSharedPreferences("system", MODE_PRIVATE);
		// The stored udid is preferred, but Tools.getDeviceId is still evaluated on every call as
		// the default argument.
		udid = pref1.getString("udid", Tools.getDeviceId(this));
		newsid = getIntent().getStringExtra("messageid");
		textViewdata = (WebView) findViewById(R.id.help_content_answer_textview);
		flag = getIntent().getStringExtra("flag");
		
		String title = getIntent().getStringExtra("title");
		
		
		if(title != null && title.equals("frompindaopage")){
			downLoadMessageDetail();
		}else{
			
			if ("flag".equals(flag)) {
				downLoadData1();
			} else {
				downLoadData();
			}
		}
		
		
	
		
		
		SaveAppLog.saveVisit(this, "HomeHelpActivity", "", "");
	}

	@Override
	protected void onStart() {
		super.onStart();
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	@Override
	protected void onResume() {
		super.onResume();
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// When a child started with request code 0 returns 1111, this screen passes 1111 on to
			// its own caller and closes.
			if (resultCode == 1111) {
				setResult(1111);
				finish();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both branches defer to the default handling, so Back behaves as usual.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void downLoadData() {
		// Without a network the notice is shown and GETDATAERROR is still posted; handler
		// re-checks the network and shows the notice again instead of the retry dialog.
		if (!Tools.isAccessNetwork(this)) {
			Tools.netError(this);
			handler.sendEmptyMessage(GETDATAERROR);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> keyValue = new HashMap<String, String>();
				keyValue.put("method", "getnewsinfo");// getnewsinfo
				keyValue.put("newsid", newsid);
				JSONObject jsonObject = AccessServer.get(HomeHelpActivity.this, "https://app.shop.example/Apphome.json",
						keyValue, "getnewsinfo");
				// A null reply becomes GETDATAERROR; a reply whose result is not "1" becomes
				// GETDATATIMEOUT, which shows item_message.
				if (jsonObject != null) {
					GetTextInfoAnalysis handler2 = new GetTextInfoAnalysis();
					handler2.parse(jsonObject);
					// All four fields are written before the message is sent, so the main thread
					// reads the finished values.
					if ("1".equals(handler2.getResult())) {
						info = handler2.getDescription();// 获取公告内容
						update = handler2.getItemPubdate();// 时间
						title = handler2.getItemTitle();
						item_message = handler2.getDes();
						handler.sendEmptyMessage(GETDATAOK);
					} else {
						handler.sendEmptyMessage(GETDATATIMEOUT);
					}
				} else {
					handler.sendEmptyMessage(GETDATAERROR);
				}

			}
		}).start();
	}

	private void downLoadData1() {
		if (!Tools.isAccessNetwork(this)) {
			Tools.netError(this);
			handler.sendEmptyMessage(GETDATAERROR);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> keyValue = new HashMap<String, String>();
				// Same flow as downLoadData, but the id goes under "id" to a different endpoint
				// and is parsed with GetMessageDetailAnalysis.
				keyValue.put("id", newsid);
				JSONObject jsonObject = AccessServer.get(HomeHelpActivity.this, "https://app.shop.example/Appuser.json",
						keyValue, "getmessagedetail");
				if (jsonObject != null) {
					GetMessageDetailAnalysis handler2 = new GetMessageDetailAnalysis();
					handler2.parse(jsonObject);
					if ("1".equals(handler2.getResult())) {
						info = handler2.getDescription();// 获取公告内容
						update = handler2.getItemPubdate();// 时间
						title = handler2.getItemTitle();
						item_message = handler2.getDes();
						handler.sendEmptyMessage(GETDATAOK);
					} else {
						handler.sendEmptyMessage(GETDATATIMEOUT);
					}
				} else {
					handler.sendEmptyMessage(GETDATAERROR);
				}

			}
		}).start();
	}
	
	
	private void downLoadMessageDetail() {
		if (!Tools.isAccessNetwork(this)) {
			Tools.netError(this);
			handler.sendEmptyMessage(GETDATAERROR);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> keyValue = new HashMap<String, String>();
				// Sends the id as "newsId" and reads date and title through getDate and getTitle;
				// this loader leaves item_message unchanged.
				keyValue.put("newsId", newsid);
				JSONObject jsonObject = AccessServer.get(HomeHelpActivity.this, "https://app.shop.example/Apphome.json",
						keyValue, "getnewsinfo");
				
				if (jsonObject != null) {
					GetTextInfoAnalysis handler2 = new GetTextInfoAnalysis();
					handler2.parse(jsonObject);
					if ("1".equals(handler2.getResult())) {
						info = handler2.getDescription();// 获取公告内容
						update = handler2.getDate();// 时间
						title = handler2.getTitle();
						handler.sendEmptyMessage(GETDATAOK);
					} else {
						handler.sendEmptyMessage(GETDATATIMEOUT);
					}
				} else {
					handler.sendEmptyMessage(GETDATAERROR);
				}

			}
		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs before every case: with no network, or after onDestroy, the reply is dropped
			// and only the network notice is shown.
			if (!Tools.isAccessNetwork(HomeHelpActivity.this) || isExit) {
				Tools.netError(HomeHelpActivity.this);
				return;
			}
			AlertDialog.Builder builder;
			switch (msg.what) {
			case GETDATAOK:
				// info is loaded as HTML with no base URL, so relative links and images in it have
				// no origin to resolve against.
				textViewdata.loadDataWithBaseURL(null, info, "text/html",
						"utf-8", null);
				break;
			case GETDATATIMEOUT:
				builder = new AlertDialog.Builder(HomeHelpActivity.this);
				builder.setTitle("温馨提示:");
				builder.setMessage(item_message);
				builder.setPositiveButton("确定", null);
				if (!currentActivity.isFinishing()) {
					builder.show();
				}
				break;
			case GETDATAERROR:
				builder = new AlertDialog.Builder(HomeHelpActivity.this);
				builder.setTitle("温馨提示");
				builder.setMessage("网络连接出错，是否重试？");
				builder.setPositiveButton("好", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Retry chooses only by flag, so content first loaded through
						// downLoadMessageDetail is retried through downLoadData or downLoadData1.
						if ("flag".equals(flag)) {
							downLoadData1();
						} else {
							
							downLoadData();
						}

					}
				});
				builder.setNegativeButton("取消", null);
				if (!currentActivity.isFinishing()) {
					builder.show();
				}
				break;
			}

		}
	};

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
		// Set after super.onDestroy; messages still queued are then dropped by handler's first
		// check.
		isExit = true;
	}

	public void setCurrentActivity() {
		currentActivity = HomeHelpActivity.this;
	}

	public void setView() {
		setContentView(R.layout.home_help);
	}
}
