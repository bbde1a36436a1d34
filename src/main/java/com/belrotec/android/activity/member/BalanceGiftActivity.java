/*
 * Builds a balance and gift page from three independent requests started in onCreate: two account
 * lists parsed by BalanceGiftAnalysis, the total sign-in score, and the total sign-in day count.
 * Each request runs on its own thread and reports through a main-thread Handler using the integer
 * message codes declared as fields. Results can arrive in any order, and each success updates only
 * its own views. Field values such as xmlhandler, signScore and signCount are written by worker
 * threads before their message is posted. The quit flag, set in onDestroy, makes the Handler
 * ignore messages that arrive after destruction.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.BalanceGiftAdapter;
import com.belrotec.android.bll.BalanceGiftAnalysis;
import com.belrotec.android.bll.DefaultAnalysis;
import com.belrotec.android.entity.AccountPayBean;
import com.belrotec.constant.Constant;
import com.belrotec.ui.MyListView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BalanceGiftActivity extends BaseBlankActivity{
	
	private  ArrayList<AccountPayBean> list1;
	private  ArrayList<AccountPayBean> list2;
	private  MyListView listview1;
	private  MyListView listview2;
	private  BalanceGiftAdapter adapter1;
	private  BalanceGiftAdapter adapter2;
	private  String result ;
	private  TextView nodata;
	/**
	 * GETDATA_ERREOR_ is shared by all three requests for server-reported errors, while
	 * SUBMITDATA_ERROR comes only from a null list response.
	 */
	private  final int GETIDATA_OK = 111;
	private  final int SUBMITDATA_ERROR = 114;
	private  final int GETDATA_ERREOR_ = 1122;
	private  final int ISNOTNET = 115;
	private  final int GETPOINTS = 116;
	private  final int GETDAYS = 117;
	/**
	 * Worker threads use this for strings and API calls, so setCurrentActivity must run before any
	 * download starts, as onCreate does.
	 */
	private  Activity currentActivity;
	private  SharedPreferences pref;
	private  TextView text3;
	private  String userid;
	// 签到积分、总签到天数
	private Integer signScore, signCount;
	private TextView totalpoint;
	private TextView totaldays;
	
	private String property;
	private String otherProperty;
	
	private boolean quit;
	
	
	/**
	 * Replaced by each list download, including retries; also used as the text source for
	 * GETDATA_ERREOR_ dialogs.
	 */
	private BalanceGiftAnalysis xmlhandler;
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Messages queued before onDestroy would otherwise update views or open dialogs on a
			// destroyed activity.
			if(!quit){
				switch (msg.what) {
				case GETIDATA_OK:
					initPage();
					break;
					
				case GETPOINTS:
					totalpoint.setText("" + String.valueOf(signScore));
					break;

				case GETDAYS:
					totaldays.setText("" + String.valueOf(signCount));
					break;
	
					
				case ISNOTNET:
					alertDialog(getString(R.string.errorTitle), getString(R.string.timeout));
					break;
				case GETDATA_ERREOR_:
					AlertDialog.Builder builder = new AlertDialog.Builder(
							BalanceGiftActivity.this);
					builder.setTitle("温馨提示");
					// The list parser's description is used whenever one exists, even when the
					// error came from the score or day-count request; before any list response,
					// the timeout text is shown.
					builder.setMessage(xmlhandler == null ? getString(R.string.timeout) : xmlhandler.getDes());
					builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
	
						}
					});
					// Prevents showing a dialog on an activity that is already closing.
					if(!currentActivity.isFinishing()){
						builder.show();}
					break;
					
				case SUBMITDATA_ERROR:
					alertDialog(getString(R.string.errorTitle), getString(R.string.timeout));
					break;
				}
			}
		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 自动隐藏键盘

		// The layout must be set before findviewByid, and userid must be read before the score and
		// day threads put it in their parameters.
		setView();
		setCurrentActivity();
		findviewByid();
		pref = getSharedPreferences("user", Context.MODE_PRIVATE);
		userid = pref.getString("u_cuscode", "");
		// list数据
		downloadData();
		
		//签到积分
		downloadPointsData();
		
		//获取签到天数
		downloadPointDaysData();
		
		property = "";
		otherProperty = "";
		SaveAppLog.saveVisit(currentActivity, "BalanceGiftActivity", property, otherProperty);
		
	}

	private void initPage() {
		// list数据
		list1 = xmlhandler.getList1();
		list2 = xmlhandler.getList2();
		adapter1 = new BalanceGiftAdapter(this, list1);
		adapter2 = new BalanceGiftAdapter(this, list2);
		// Density is cached in a global and measured only while it is still 0.
		if (Constant.density == 0) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			Constant.density = displayMetrics.density;
		}
		if(list1.size() > 0){
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The header is added before setAdapter below, which older ListView versions require.
			listview1.addHeaderView(inflater.inflate(R.layout.balancegift_head_1, null));
			// The +1 counts the header row. Example: 3 items at density 2.0 gives (3+1)*40*2 = 320
			// px tall and 320*2 = 640 px wide.
			listview1.height = (int) ((list1.size() + 1) * 40 * Constant.density);
			listview1.width = (int) (320 * Constant.density);
		}else{
			((TextView)findViewById(R.id.text1)).setVisibility(View.GONE);
			listview1.setVisibility(View.GONE);
		}
		listview1.setAdapter(adapter1);
		if(list2.size() > 0){
			((TextView)findViewById(R.id.text2)).setVisibility(View.VISIBLE);
			LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			listview2.addHeaderView(inflater2.inflate(R.layout.balancegift_head_2, null));
			listview2.height = (int) ((list2.size() + 1) * 40 * Constant.density);
			listview2.width = (int) (320 * Constant.density);
		}else{
			((TextView)findViewById(R.id.text2)).setVisibility(View.GONE);
			listview2.setVisibility(View.GONE);
		}
		listview2.setAdapter(adapter2);
		nodata = (TextView) findViewById(R.id.nodata);
		// When both lists are empty, text3 is pushed down by a raw 400 px top margin, not scaled
		// by density.
		if (list1.size() == 0 && list2.size() == 0) {
			nodata.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) text3.getLayoutParams();
			layoutParams.topMargin = 400;
			text3.setLayoutParams(layoutParams);
		}
	}

	private void findviewByid() {
		listview1 = (MyListView) findViewById(R.id.list1);
		listview2 = (MyListView) findViewById(R.id.list2);
		totalpoint = (TextView) findViewById(R.id.totalpoint);
		totaldays = (TextView) findViewById(R.id.totaldays);
		text3 = (TextView) findViewById(R.id.text3);
	}

	/**
	 * Used for ISNOTNET and SUBMITDATA_ERROR; Retry reruns only the list download, even when the
	 * score or day-count request was the one offline.
	 */
	private void alertDialog(String title,String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(BalanceGiftActivity.this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadData();
					}
				});
		builder.setNeutralButton(getString(R.string.know), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		if(!currentActivity.isFinishing()){
			builder.show();}
	}

	@Override
	protected void onDestroy() {
		// Set before super so that any message handled afterwards is dropped.
		quit=true;
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void setView() {
		setContentView(R.layout.balancegift_activity);
	}

	public void downloadData() {
		final String tag = "getuserbanklist";
		// When offline at start, each of the three download methods posts ISNOTNET, so up to three
		// retry dialogs can open.
		if (!Tools.isAccessNetwork(this)) {
			handler.sendMessage(handler.obtainMessage(ISNOTNET));
			return;
		}
		new Thread(new Runnable() {
			public void run() {

				HashMap<String, String> map = new HashMap<String, String>();

				// The request carries an empty parameter map and the tag above.
				JSONObject json = AccessServer.getadduserid(BalanceGiftActivity.this, "https://app7.store.example/Appuser.json", map, tag);
				if (json != null) {
					xmlhandler = new BalanceGiftAnalysis();
					xmlhandler.parse(json);
					// Comparing from the literal side gives false, not an exception, when the
					// parsed result is null.
					if ("1".equals(xmlhandler.getResult())) {
						handler.sendMessage(handler.obtainMessage(GETIDATA_OK));
					} else {
						handler.sendMessage(handler.obtainMessage(GETDATA_ERREOR_));
					}
				} else {// 网络连接异常
					handler.sendMessage(handler.obtainMessage(SUBMITDATA_ERROR));
				}
			}
		}).start();
	}

	public void downloadPointsData() {
		if (!Tools.isAccessNetwork(this)) {
			handler.sendMessage(handler.obtainMessage(ISNOTNET));
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				Map<String, String> paramsmap1 = new HashMap<String, String>();
				paramsmap1.put("cuscode", userid);
				JSONObject json = AccessServer.postapi7(currentActivity, "https://api7.store.example/Service/Invoke/",
						paramsmap1,currentActivity.getString(R.string.cmsapiuser),currentActivity.getString(
						R.string.cmsapipwd), currentActivity.getString(R.string.moSigninApikey), "GetTotalSignScore");
				if (json != null) {
					// This local variable shadows the Handler field, which is why the field is
					// reached through BalanceGiftActivity.this below.
					DefaultAnalysis handler = new DefaultAnalysis();
					handler.parse(json);
					if (!handler.getIsError()) {
						// The body is parsed as the decimal score total; the value is stored
						// before GETPOINTS is posted, so the Handler reads it already set.
						signScore = Integer.parseInt(handler.getBody());
						BalanceGiftActivity.this.handler.sendMessage(BalanceGiftActivity.this.handler.obtainMessage(GETPOINTS));
					} else {
						BalanceGiftActivity.this.handler.sendMessage(BalanceGiftActivity.this.handler.obtainMessage(GETDATA_ERREOR_));
					}
				} else {
					BalanceGiftActivity.this.handler.sendMessage(BalanceGiftActivity.this.handler.obtainMessage(GETDATA_ERREOR_));
				}
			}
		}).start();
	}

	public void downloadPointDaysData() {
		if (!Tools.isAccessNetwork(this)) {
			handler.sendMessage(handler.obtainMessage(ISNOTNET));
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				Map<String, String> paramsmap1 = new HashMap<String, String>();
				paramsmap1.put("cuscode", userid);
				// Same request shape as downloadPointsData, but calls "GetTotalSignCount" and
				// stores the body in signCount.
				JSONObject json = AccessServer.postapi7(currentActivity, "https://api7.store.example/Service/Invoke/",
						paramsmap1,currentActivity.getString(R.string.cmsapiuser),currentActivity.getString(
								R.string.cmsapipwd), currentActivity.getString(R.string.moSigninApikey), "GetTotalSignCount");
				if (json != null) {
					DefaultAnalysis handler = new DefaultAnalysis();
					handler.parse(json);
					if (!handler.getIsError()) {
						signCount = Integer.parseInt(handler.getBody());
						BalanceGiftActivity.this.handler.sendMessage(BalanceGiftActivity.this.handler.obtainMessage(GETDAYS));
					} else {
						BalanceGiftActivity.this.handler.sendMessage(BalanceGiftActivity.this.handler.obtainMessage(GETDATA_ERREOR_));
					}
				} else {
					BalanceGiftActivity.this.handler.sendMessage(BalanceGiftActivity.this.handler.obtainMessage(GETDATA_ERREOR_));
				}
			}
		}).start();
	}

	public void setCurrentActivity() {
		currentActivity = this;
		}
}
