/*
 * Shows a paged list of messages fetched from a server and opens the detail screen when one is
 * tapped. onCreate picks one of two loaders from the "title" extra; each runs on a background
 * thread, fills messageList and posts a status code to the handler. The handler runs on the main
 * thread: it appends the page to allMessageList and rebuilds the adapter, or shows a prompt with
 * retry and leave buttons. Scrolling to the end of the list asks for the next page, and isRefresh
 * lets only one such request run at a time.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.bll.SystemInfoAdapter;
import com.belrotec.android.bll.SystemInfoListAnalysis;
import com.belrotec.android.bll.SystemInfoPindaoListAnalysis;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SystemMessaeListActivity extends BaseBlankActivity implements
		View.OnClickListener {
	/**
	 * Set in onDestroy so the handler ignores results that arrive after the screen is gone.
	 */
	private boolean quit = false;
	private ListView addrlist;
	private SystemInfoAdapter adapter;
	private int pageNum = 1;
	/**
	 * Holds only the most recent page; the worker thread writes it and the handler reads it.
	 */
	private ArrayList<com.belrotec.android.entity.Message> messageList;
	/**
	 * Every loaded page in display order; list positions index into it.
	 */
	private ArrayList<com.belrotec.android.entity.Message> allMessageList;
	private static final int MSG_NETWORK_NO_ACCESS = 100;
	private static final int MSG_NETWORK_FAIL = 101;
	private static final int MSG_NETWORK_FAILURE = 102;
	private static final int DATA_IS_NULL = 103;
	private static final int DATA_IS_SUCCESS = 104;
	private SharedPreferences preferences;
	private AlertDialog.Builder builder;

	private Activity currentActivity;
	private String udid;
	private String user_id;

	// 数据总页码
	private int pageCount;
	// 是否允许加载下一页
	private boolean isRefresh = true;
	// 判斷是否是从频道来的
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before initData, because setAdapter looks up the list view in it.
		setView();
		setCurrentActivity();
		SharedPreferences preferences = getSharedPreferences("system",
				Context.MODE_PRIVATE);
		// If no "udid" is stored, the device id from Tools is used as the default.
		udid = preferences.getString("udid", Tools.getDeviceId(this));
		allMessageList = new ArrayList<com.belrotec.android.entity.Message>();

		// Must run before the load below, since it reads user_id from the "user" preferences
		// (empty string if absent).
		initData();

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// "frompindaopage" selects the channel loader; any other value, or no extra, selects the
		// paged loader.
		if (title != null && title.equals("frompindaopage")) {
			downLoadMessageList();
		} else {
			downLoadAddress(user_id);
		}
		SaveAppLog.saveVisit(this, "SystemMessaeListActivity","","");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private void initData() {
		builder = new AlertDialog.Builder(this);
		setAdapter();
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		user_id = preferences.getString("u_cuscode", "");

	}

	private void setAdapter() {
		addrlist = (ListView) findViewById(R.id.addrlist);
		addrlist.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// True when the last row is visible; e.g. first 5 + visible 5 == total 10. With
				// pageNum 1, pageCount 3 and isRefresh true, pageNum becomes 2 and one request
				// starts.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (pageNum < pageCount && isRefresh) {
						isRefresh = false;
						pageNum++;
						downLoadAddress(user_id);
					}
				}
			}
		});
		addrlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent();
				// Position indexes allMessageList, which holds every item shown in the adapter.
				intent.putExtra("messageid",
						allMessageList.get(position).getMessageid());
				intent.putExtra("flag", "flag");
				intent.putExtra("title", title);
				intent.setClass(SystemMessaeListActivity.this,
						HomeHelpActivity.class);
				startActivityForResult(intent, 0);
				// The list finishes as soon as the detail screen starts, so that screen's result
				// never returns here.
				SystemMessaeListActivity.this.finish();
			}
		});

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	// 初始化列表数据
	private void downLoadAddress(String user_cuscode) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!Tools
						.isAccessNetwork(SystemMessaeListActivity.this)) {
					handler.sendEmptyMessage(MSG_NETWORK_NO_ACCESS);
				} else {

					Map<String, String> map = new HashMap<String, String>();
					// The page is sent as a string, e.g. "2" for the second page.
					map.put("pageindex", "" + pageNum);

					JSONObject theJsonObject = AccessServer.getadduserid(
							SystemMessaeListActivity.this,
							"http://app7.shop.example/Appuser.json", map,
							"getmessagelist");
					if (theJsonObject != null) {
						SystemInfoListAnalysis eaa = new SystemInfoListAnalysis();
						eaa.parse(theJsonObject);

						// Only a result of "1" counts as success; any other value reports a server
						// failure.
						if ("1".equals(eaa.getResult())) {
							messageList = eaa.getMessageList();

							if (messageList.size() > 0) {

								// The server's current page overwrites pageNum. If either number
								// fails to parse, the previous values stay, but the page is still
								// reported as a success.
								try {
									pageNum = Integer
											.parseInt(eaa.getCurpage());
									pageCount = Integer.parseInt(eaa
											.getPagecount());
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
								handler.sendEmptyMessage(DATA_IS_SUCCESS);
							} else {
								handler.sendEmptyMessage(DATA_IS_NULL);
							}

						} else {
							handler.sendEmptyMessage(MSG_NETWORK_FAILURE);
						}

					} else {
						handler.sendEmptyMessage(MSG_NETWORK_FAIL);
					}

				}
			}
		}).start();
	}

	// 频道进入
	private void downLoadMessageList() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!Tools.isAccessNetwork(SystemMessaeListActivity.this)) {
					handler.sendEmptyMessage(MSG_NETWORK_NO_ACCESS);
				} else {
					Map<String, String> map = new HashMap<String, String>();
					map.put("pageindex", "" + pageNum);
					// Uses a different access method and parser from downLoadAddress, and sets
					// neither pageNum nor pageCount.
					JSONObject theJsonObject = AccessServer.get(
							SystemMessaeListActivity.this,
							"http://app7.shop.example/Apphome.json", map,
							"gethomemessagelist");
					if (theJsonObject != null) {
						SystemInfoPindaoListAnalysis eaa = new SystemInfoPindaoListAnalysis();
						eaa.parse(theJsonObject);
						if ("1".equals(eaa.getResult())) {
							messageList = eaa.getMessageList();
							if (messageList.size() > 0) {
								handler.sendEmptyMessage(DATA_IS_SUCCESS);
							} else {
								handler.sendEmptyMessage(DATA_IS_NULL);
							}
						} else {
							handler.sendEmptyMessage(MSG_NETWORK_FAILURE);
						}

					} else {
						handler.sendEmptyMessage(MSG_NETWORK_FAIL);
					}

				}
			}
		}).start();
	}

	/**
	 * 提示框方式：网络问题提示
	 */
	private void alertDialog(String TitleString, String MessageString) {
		// Reuses the shared builder, so each call replaces the title, message and buttons set by
		// the previous call.
		builder.setTitle(TitleString);
		builder.setMessage(MessageString);
		builder.setPositiveButton(getString(R.string.retry),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Retry restarts from page 1 with an empty list; without network the
						// dialog just closes and nothing loads.
						if (Tools.isAccessNetwork(SystemMessaeListActivity.this)) {
							pageNum = 1;
							allMessageList.clear();
							if (title != null && title.equals("frompindaopage")) {
								downLoadMessageList();
							} else {
								downLoadAddress(user_id);
							}
						}
					}
				});
		builder.setNeutralButton(getString(R.string.know),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Result code 1111 tells the caller that the user left after an error.
						SystemMessaeListActivity.this.setResult(1111);
						SystemMessaeListActivity.this.finish();
					}
				});
		// Showing a dialog for an activity that is finishing would fail, so the prompt is skipped
		// then.
		if (!currentActivity.isFinishing()) {
			builder.show();
		}
	}

	// 处理消息
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!quit) {
				switch (msg.what) {
				case DATA_IS_SUCCESS:
					addrlist.setVisibility(View.VISIBLE);
					if (messageList != null && messageList.size() > 0) {
						// Appends the new page; isRefresh is restored only when items were added.
						allMessageList.addAll(messageList);
						isRefresh = true;
					}

					// The adapter is replaced on every page, which would jump the list back to the
					// top, so the first visible row is saved here and restored below.
					int firstPosition = addrlist.getFirstVisiblePosition();
					adapter = new SystemInfoAdapter(
							SystemMessaeListActivity.this, allMessageList);
					addrlist.setAdapter(adapter);
					addrlist.setSelection(firstPosition);
					break;

				case DATA_IS_NULL:
					// An empty page hides the list and offers only a button that closes the
					// screen, even when earlier pages are already shown.
					addrlist.setVisibility(View.GONE);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							SystemMessaeListActivity.this);
					builder.setTitle("温馨提示");
					builder.setMessage("没有系统消息，请返回！");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
					if (!currentActivity.isFinishing()) {
						builder.show();
					}
					break;
				// 后台异常
				case MSG_NETWORK_FAILURE:
					SystemMessaeListActivity.this.alertDialog("温馨提示",
							"暂无系统消息！");
					break;
				// 后台异常
				case MSG_NETWORK_FAIL:
					SystemMessaeListActivity.this.alertDialog("警告", "你的网络异常！");
					break;
				// 网络不可用
				case MSG_NETWORK_NO_ACCESS:
					SystemMessaeListActivity.this.alertDialog("没有网络",
							"对不起，你的网络不可用！");
					break;
				default:
					break;
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Network access is checked before any click is handled; no view ids have handlers yet, so
		// every click falls to default.
		boolean isAccess = Tools.isAccessNetwork(this);
		if (isAccess) {
			switch (v.getId()) {
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so that handler messages still queued find quit already true.
		quit = true;
		System.gc();// 提醒系统及时回收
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

	public void setCurrentActivity() {
		currentActivity = this;
	}

	public void setView() {
		setContentView(R.layout.system_message);
	}
}
