/*
 * Shows the signed-in member's messages as a paged list. It loads page one when the screen opens
 * and appends the next page each time the list is pulled up from the end. Both loads build a JSON
 * request from customer values stored in the "user" preferences and post it on a worker thread.
 * The worker reports back through a numeric code sent to handler, which runs on the main thread
 * and puts a fresh adapter over messageCenterList. Tapping a message either hands its body to
 * PushMessageActionUtil or opens the detail screen, then asks the server to mark that message
 * read.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnetra.net.BaseBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.MessageCenterAdapter;
import com.belrotec.android.entity.MessageCenter;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.PushMessageActionUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterActivity extends BaseBlankActivity {
	private LinearLayout no_order_layout;
	private PullToRefreshListView lv_message;
	private MessageCenterAdapter messageCenterAdapter;
	/**
	 * Holds every message shown so far. A page-one load replaces it and a load-more appends to it,
	 * and item clicks index into it, so it has to stay in step with the adapter's contents.
	 */
	private ArrayList<MessageCenter> messageCenterList;
	// 加载更多时取到的消息
	private ArrayList<MessageCenter> tempList;
	// 其它类型的消息
	private static final String MSG_TYPE_OTHER = "3";
	// 当前页
	private int pageIndex = 1;
	// 每页多少条
	private int pageSize = 10;
	// 当前有多少
	private int currentSize = 0;

	/**
	 * Values sent as Message.what from the worker threads; handleMessage acts on OK, ERROR,
	 * LOAD_MORE_OK and NO_DATA and ignores any other code.
	 */
	private static final int OK = 100;
	private static final int ERROR = -100;
	private static final int LOAD_MORE_OK = 103;
	private static final int NO_DATA = 104;
	private static final int LOGINOUTSUCCESS = 101;
	private static final int LOGINOUTERROR = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_message_center);
		// initView has to run first, because the handler that getHttpData eventually triggers uses
		// lv_message and no_order_layout, which initView looks up.
		initView();
		getHttpData();
	}

	public static void launche(Context c) {
		Intent intent = new Intent();
		intent.setClass(c, MessageCenterActivity.class);
		c.startActivity(intent);
	}

	private void initView() {
		findViewById(R.id.iv_goback).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View arg0) {
						finish();
					}
				});
		lv_message = (PullToRefreshListView) findViewById(R.id.lv_message);

		// With pulling allowed only from the end, the pull-up callback that loads the next page is
		// the one users reach; the three labels belong to that footer.
		lv_message.setMode(Mode.PULL_FROM_END);
		lv_message.getLoadingLayoutProxy().setPullLabel("上拉加载更多…");
		lv_message.getLoadingLayoutProxy().setRefreshingLabel("正在载入…");
		lv_message.getLoadingLayoutProxy().setReleaseLabel("放开加载更多…");
		lv_message.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Starts again from page one and replaces the whole list rather than appending.
				getHttpData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				loadMoreHttpData();
			}
		});

		lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Subtracts one so that list position 1 maps to the first message, offsetting the
				// row the pull-to-refresh list places ahead of the data.
				MessageCenter item = messageCenterList.get(position - 1);
				if (item == null)
					return;
				// The detail screen or action is opened first, then the read request is sent; its
				// result is not waited for and does not change the list.
				performItemClick(item);
				// 将该消息标记为已读
				actMsgRead(item.getId());
			}
		});


		no_order_layout = (LinearLayout) findViewById(R.id.no_order_layout);
	}

	@SuppressWarnings("deprecation")
	private void performItemClick(MessageCenter msg) {
		// 获取消息类型
		String type = msg.getMsgType();
		// The type is trimmed before the comparison, so " 3" also matches. A null type or any
		// other value takes the detail-screen branch.
		if (type != null && type.trim().equals(MSG_TYPE_OTHER)) {
			// 其它类型的消息，即跳转到指定的地址
			PushMessageActionUtil.responseAction(this, msg.getMsg());
		} else {
			// 其它类型，跳转到消息详情里
			Intent intent = new Intent(this, MessageCenterDetailsActivity.class);
			// Passes the message id, customer code and type as extras under these keys.
			intent.putExtra("messageId", msg.getId());
			intent.putExtra("cuscode", msg.getCusCode());
			intent.putExtra("type", msg.getMsgType());
			startActivity(intent);
		}
	}

	private void actMsgRead(String messageId) {
		SharedPreferences shared = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Missing keys default to the empty string, and the check below then returns without any
		// request, as it also does for a null messageId.
		String cuscode = shared.getString("u_cuscode", "");
		String cusdes = shared.getString("u_cusdes", "");
		if (messageId == null || cuscode == null || cuscode.trim().equals("")
				|| cusdes == null || cusdes.trim().equals(""))
			return;
		try {
			JSONObject params = new JSONObject();
			params.put("id", messageId);
			params.put("cusCode", cuscode);
			params.put("EncryptCusCode", cusdes);
			// The reply goes to mAjaxCallBack, whose two overrides only defer to the base class;
			// exceptions while building the request are dropped.
			BaseBusinessManager.actMessageRead(this, params.toString(),
					mAjaxCallBack);
		} catch (Exception e) {
		}
	}

	FinalAjaxCallBack mAjaxCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
		}
	};

	/**
	 * 初始化消息列表
	 */
	private void getHttpData() {
		// The page counter is reset before the worker starts, so a later pull-up asks for page 2.
		pageIndex = 1;
		// The progress dialog shown here is dismissed by handleMessage, whatever code the worker
		// sends.
		Tools.dialog(this);
		new Thread(new Runnable() {
			public void run() {
				JSONObject json = new JSONObject();
				SharedPreferences shared = getSharedPreferences("user",
						Context.MODE_PRIVATE);
				String cuscode = shared.getString("u_cuscode", "");
				String cusdes = shared.getString("u_cusdes", "");
				String gradeId = shared.getString("cusgradeID", "");
				try {
					json.put("cuscode", cuscode);
					json.put("EncryptCusCode", cusdes);
					// Page number and size are sent as the fixed strings "1" and "10" here, while
					// loadMoreHttpData sends the int fields.
					json.put("pageIndex", "1");
					json.put("pageSize", "10");
					json.put("cusGradeId", gradeId);
					json.put("msgType", "0");
					json.put("platform", "4");
					json.put("isGetCommon", "false");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				String url = "https://mobileapi.shop.example/service/invoke/";
				// A blocking network call, which is why it runs on this worker thread; a null
				// result is reported as ERROR below.
				JSONObject result = AccessServer.postJsonAPI7(
						MessageCenterActivity.this, url, json.toString(),
						getString(R.string.spapiuser),
						getString(R.string.spapipwd),
						getString(R.string.membermobileapikey), "AcctMsgList");

				if (result != null) {
					try {
						// Only Code 1 counts as success. A Body or Code that is absent, or a Data
						// array that is absent, throws JSONException, and that is also reported as
						// ERROR.
						int code = result.getJSONObject("Body").getInt("Code");
						if (1 == code) {
							JSONArray datas = result.getJSONObject("Body")
									.getJSONArray("Data");
							// Assigned on the worker thread and read by the handler once the OK
							// message arrives.
							messageCenterList = MessageCenter
									.parseData(datas);
							if (messageCenterList == null
									|| messageCenterList.size() == 0) {
								handler.sendEmptyMessage(NO_DATA);
							} else {
								handler.sendEmptyMessage(OK);
							}
						} else {
							handler.sendEmptyMessage(ERROR);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(ERROR);
					}

				} else {
					handler.sendEmptyMessage(ERROR);
				}

			}
		}).start();

	}

	/**
	 * 加载更多消息
	 */
	private void loadMoreHttpData() {
		// Advanced before the request, and read by the worker when it runs. For example, after
		// page one, the first pull asks for page 2 with size 10.
		++pageIndex;
		// A fresh list for this request; the parse result below replaces it again.
		tempList = new ArrayList<MessageCenter>();
		Tools.dialog(this);
		new Thread(new Runnable() {
			public void run() {
				JSONObject json = new JSONObject();
				SharedPreferences shared = getSharedPreferences("user",
						Context.MODE_PRIVATE);
				String cuscode = shared.getString("u_cuscode", "");
				String cusdes = shared.getString("u_cusdes", "");
				String gradeId = shared.getString("cusgradeID", "");
				try {
					json.put("cuscode", cuscode);
					json.put("EncryptCusCode", cusdes);
					json.put("pageIndex", pageIndex);
					json.put("pageSize", pageSize);
					json.put("cusGradeId", gradeId);
					json.put("msgType", "0");
					json.put("platform", "4");
					json.put("isGetCommon", "false");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				String url = "https://mobileapi.shop.example/service/invoke/";
				JSONObject result = AccessServer.postJsonAPI7(
						MessageCenterActivity.this, url, json.toString(),
						getString(R.string.spapiuser),
						getString(R.string.spapipwd),
						getString(R.string.membermobileapikey), "AcctMsgList");

				if (result != null) {

					try {
						int code = result.getJSONObject("Body").getInt("Code");
						if (1 == code) {
							JSONArray datas = result.getJSONObject("Body")
									.getJSONArray("Data");
							tempList.clear();
							// An empty page still posts LOAD_MORE_OK and so appends nothing.
							tempList = MessageCenter.parseData(datas);
							handler.sendEmptyMessage(LOAD_MORE_OK);
						} else {
							handler.sendEmptyMessage(ERROR);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(ERROR);
					}

				} else {
					handler.sendEmptyMessage(ERROR);
				}

			}
		}).start();

	}

	/**
	 * Every result, including ERROR, dismisses the dialog first; on ERROR the refresh indicator is
	 * also stopped.
	 */
	private Handler handler = new Handler() {
		// The Handler is built while the activity is constructed on the main thread, so this runs
		// there and may touch views.
		public void handleMessage(android.os.Message msg) {
			Tools.ablishDialog();
			super.handleMessage(msg);
			switch (msg.what) {
			case NO_DATA:
				// The empty-state layout replaces the list.
				no_order_layout.setVisibility(View.VISIBLE);
				lv_message.setVisibility(View.GONE);
				break;
			case OK:
				// A full reload has no previous items to scroll past, so the offset is reset
				// before a new adapter is built over the replaced list.
				currentSize = 0;
				lv_message.onRefreshComplete();
				messageCenterAdapter = new MessageCenterAdapter(
						messageCenterList, MessageCenterActivity.this);
				lv_message.setAdapter(messageCenterAdapter);
				messageCenterAdapter.notifyDataSetChanged();
				break;
			case ERROR:
				lv_message.onRefreshComplete();
				break;
			case LOAD_MORE_OK:
				if (messageCenterList == null)
					messageCenterList = new ArrayList<MessageCenter>();
				// The size before appending is the index of the first new item. For example, with
				// 10 shown and 10 more arriving, currentSize is 10, the list grows to 20 and row
				// 10 is selected.
				currentSize = messageCenterList.size();
				lv_message.onRefreshComplete();
				// A list left null by an earlier failed load is created above before appending.
				messageCenterList.addAll(tempList);
				messageCenterAdapter = new MessageCenterAdapter(
						messageCenterList, MessageCenterActivity.this);
				lv_message.setAdapter(messageCenterAdapter);
				// Setting a new adapter puts the list back at the top, so the selection moves the
				// view to where the new page begins.
				lv_message.getRefreshableView()
						.setSelection(currentSize);
				messageCenterAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}

		};
	};
}
