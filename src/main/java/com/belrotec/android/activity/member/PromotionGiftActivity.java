/*
 * Fetches the customer's promotions on a background thread and lists them, or shows a no-data
 * label. onCreate reads the customer code and grade from the user preferences, starts the download
 * and logs the visit. The thread posts the request, parses the response into promotionhandler and
 * reports through handler, which on the main thread closes the loading dialog and either builds
 * the adapter from that parsed list or shows the label.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.BalanceGiftPromotionAdapter;
import com.belrotec.android.bll.BalanceGiftPromotionAnalysis;
import com.belrotec.android.entity.GifPromotionBean;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 促销活动
 * 
 */
public class PromotionGiftActivity extends BaseBlankActivity {
	/**
	 * Customer code sent with the request; defaults to "0" when not stored, as does the grade
	 * below.
	 */
	private String cuscode;
	private String cusgradeid;
	private BalanceGiftPromotionAdapter adapter;
	private ArrayList<GifPromotionBean> list;
	private SharedPreferences pref;
	private ListView listview;
	private TextView nodata;
	private BalanceGiftPromotionAnalysis promotionhandler;
	private Activity currentActivity;
	/**
	 * Message codes passed from the download thread to handler; they only need to differ from each
	 * other.
	 */
	private final int DOWNLOAD_PROMOTION_SUCCESS = 0x74;
	private final int ISNOTNET = 0x73;
	private final int ERROR = 0x75;
	private String property;
	private String otherProperty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setView();
		setCurrentActivity();
		findviewByid();
		pref = getSharedPreferences("user", Context.MODE_PRIVATE);
		cuscode = pref.getString("u_cuscode", "0");
		// Both values must be read before downloadPromotionData, whose thread sends them.
		cusgradeid = pref.getString("cusgradeID", "0");
		downloadPromotionData();
		property = "";
		otherProperty = "";
		SaveAppLog.saveVisit(currentActivity, "PromotionGiftActivity", property, otherProperty);
	}

	/**
	 * Reads the list parsed on the download thread; handler calls it only after
	 * DOWNLOAD_PROMOTION_SUCCESS, which is sent once that list is non-empty.
	 */
	private void promotionPage() {
		list = promotionhandler.getList();
		if (list != null && list.size() > 0) {
			adapter = new BalanceGiftPromotionAdapter(this, list);
			listview.setAdapter(adapter);
		} else {
			listview.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
		}
	}

	private void findviewByid() {
		nodata = (TextView) findViewById(R.id.nodata);
		listview = (ListView) findViewById(R.id.list);
	}

	/**
	 * Runs on the main thread. ERROR closes the loading dialog and shows the no-data label.
	 * ISNOTNET has no case and is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_PROMOTION_SUCCESS:
				// Dismisses the dialog that downloadPromotionData opened before starting its
				// thread.
				Tools.ablishDialog();
				promotionPage();
				break;
			case ERROR:
				Tools.ablishDialog();
				listview.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
				break;
			}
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

	public void setView() {
		setContentView(R.layout.promotiongift_activity);
	}

	/**
	 * 接口数据解析
	 */
	public void downloadPromotionData() {
		// Without network the method returns before showing the dialog, so there is no dialog to
		// close.
		if (!Tools.isAccessNetwork(this)) {
			handler.sendMessage(handler.obtainMessage(ISNOTNET));
			return;
		}
		Tools.dialog(currentActivity);
		new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				Map<String, String> maps = new HashMap<String, String>();
				// Fixed cart type sent with the customer code and grade to the GetMyPromotion
				// method.
				maps.put("carttype", "11");
				maps.put("cuscode", cuscode);
				maps.put("cusgradeid", cusgradeid);
				JSONObject jsonobject = AccessServer.postapi7(currentActivity, "https://api7.example/Service/Invoke/", maps, currentActivity.getString(R.string.cmsapiuser),
						currentActivity.getString(R.string.cmsapipwd), currentActivity.getString(R.string.promoteApiKey), "GetMyPromotion");
				// A response with an empty list is sent as ERROR, which shows the no-data label.
				if (jsonobject != null) {
					// The field is assigned before any message is sent, so promotionPage on the
					// main thread sees the parsed result.
					promotionhandler = new BalanceGiftPromotionAnalysis();
					promotionhandler.parse(jsonobject);
					if (promotionhandler != null) {
						if ((promotionhandler.getList() != null) && (promotionhandler.getList().size() > 0)) {
							handler.sendEmptyMessage(DOWNLOAD_PROMOTION_SUCCESS);
						} else {
							handler.sendEmptyMessage(ERROR);
						}
					} else {
						handler.sendEmptyMessage(ERROR);
					}
				} else {
					handler.sendEmptyMessage(ERROR);
				}
			}
		}).start();
	}

	public void setCurrentActivity() {
		currentActivity = this;
	}
}
