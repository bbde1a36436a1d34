/*
 * Lets the user pick a reason for cancelling an order and sends the cancellation to the server.
 * onCreate builds a fixed list of five reasons and records the tapped one in id, code and content.
 * The submit button shows a progress dialog and starts a background thread that posts the order
 * code with the chosen reason. That thread touches no views. It stores the server text in message
 * and sends a code to the main-thread handler. The handler closes the progress dialog and then
 * shows a toast or an alert, or it returns to the user-centre screen and finishes.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.PayTypeAdapter1;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.bll.DefaultAppAnalysis;
import com.belrotec.android.entity.ID_ValueBean;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 取消订单
 * 
 * @ClassName: CancelReasonActivity
 * 
 */
public class CancelReasonActivity extends BaseBlankActivity implements View.OnClickListener {

	/**
	 * Handler codes: GETDATA_OK for a reply with code "1", GETDATA_TIMEOUT for any other reply or
	 * no reply, and NO_ID when no reason is selected.
	 */
	private static final int MSG_NETWORK_NO_ACCESS = 0x385;
	private static final int GETDATA_OK = 999;
	private static final int GETDATA_TIMEOUT = 900;
	private static final int NO_ID = 903;
	private ListView listview;
	private ArrayList<ID_ValueBean> list;
	private DisplayMetrics dm = null;
	private PayTypeAdapter1 adapter;
	private TextView submit;
	private ProgressDialog dialog1 = null;
	private Intent intent;
	/**
	 * Id of the selected reason; it stays null until a row is tapped, which the submit thread
	 * checks.
	 */
	private String id;
	private String code;
	private String message;
	private String order_id;
	private String content;
	private Activity currentActivity;
	private String otherProperty;
	private String property;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();
		setCurrentActivity();
		submit = (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.list);
		Bundle bundle = getIntent().getExtras();
		// Overwritten further down by the order_id extra, which is the value actually sent as
		// ordercode.
		order_id = bundle.getString("id");
		list = new ArrayList<ID_ValueBean>();
		ID_ValueBean bean = new ID_ValueBean();
		// Each reason uses the same string for Code and id (1 to 4, then 6); the id and the label
		// are what the server receives.
		bean.Code = "1";
		bean.id = "1";
		bean.value = "不支持货到付款";
		list.add(bean);

		ID_ValueBean bean1 = new ID_ValueBean();
		bean1.Code = "2";
		bean1.id = "2";
		bean1.value = "有缺货商品";
		list.add(bean1);
		ID_ValueBean bean2 = new ID_ValueBean();
		bean2.Code = "3";
		bean2.id = "3";
		bean2.value = "修改订单";
		list.add(bean2);
		ID_ValueBean bean3 = new ID_ValueBean();
		bean3.Code = "4";
		bean3.id = "4";
		bean3.value = "重复订购";
		list.add(bean3);

		ID_ValueBean bean4 = new ID_ValueBean();
		bean4.Code = "6";
		bean4.id = "6";
		bean4.value = "其它";
		list.add(bean4);
		// Fills dm with the default display's metrics.
		other();
		adapter = new PayTypeAdapter1(CancelReasonActivity.this, list,
				6);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.position = position;
				adapter.notifyDataSetChanged();
				CancelReasonActivity.this.id = list.get(position).id;
				CancelReasonActivity.this.code = list.get(position).Code;
				CancelReasonActivity.this.content = list.get(position).value;
				adapter.notifyDataSetChanged();

			}
		});

		Bundle b = getIntent().getExtras();
		order_id = b.getString("order_id");

		property = "";
		otherProperty = "";
		SaveAppLog.saveVisit(this, "CancelReasonActivity", property, otherProperty);
	}

	private void other() {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.submit:
			getOnLinedata();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void setCurrentActivity() {
		currentActivity = this;
	}

	public void setView() {
		setContentView(R.layout.cancel_reason);
	}

	private void getOnLinedata() {

		dialog();
		new Thread(new Runnable() {

			@Override
			public synchronized void run() {

				// A null or empty id means no reason was picked, so no request is made and NO_ID
				// makes the handler ask for one.
				if (!"".equals(id) && id != null) {
					Map<String, String> paramsCheck = new HashMap<String, String>();
					paramsCheck.put("ordercode", order_id);
					paramsCheck.put("cancelcode", id);
					paramsCheck.put("cancelname", content);
					// A blocking network call, which is why it runs off the main thread; a null
					// result is handled like a failed reply.
					JSONObject jsonobject = AccessServer.postadduserid(
							CancelReasonActivity.this,
							"http://app7.shop-host.example/Apporder.json", paramsCheck,
							"cancelordernew");
					if (jsonobject != null) {
						DefaultAppAnalysis queryBean = new DefaultAppAnalysis();
						queryBean.parse(jsonobject);
						// message is set before the handler code is sent, so the handler shows the
						// server text on both success and failure.
						message = queryBean.getMessage();
						if ("1".equals(queryBean.getCode())) {
							handler
									.sendMessage(handler
											.obtainMessage(GETDATA_OK));

						} else {
							handler.sendMessage(handler.obtainMessage(
									GETDATA_TIMEOUT));
						}
					} else {
						handler.sendMessage(handler.obtainMessage(
								GETDATA_TIMEOUT));
					}

				} else {
					handler.sendMessage(handler.obtainMessage(NO_ID));
				}

			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_NETWORK_NO_ACCESS:
				if (dialog1 != null) {
					dialog1.cancel();
				}
				// Dialogs are shown only while the activity is not finishing, so nothing is
				// attached to a closing window.
				if (!currentActivity.isFinishing()) {
					new AlertDialog.Builder(CancelReasonActivity.this)
							.setMessage("您的网络不可用！").setTitle("警告")
							.setNeutralButton("退出", null).show();
				}
				break;
			case NO_ID:
				if (dialog1 != null) {
					dialog1.cancel();
				}
				ToastMassge("请选择取消原因");
				break;
			case GETDATA_TIMEOUT:

				if (dialog1 != null) {
					dialog1.cancel();
				}

				AlertDialog.Builder adb = new AlertDialog.Builder(
						CancelReasonActivity.this);
				adb.setTitle("温馨提示");
				// An empty message falls back to a generic network error text. OK resets message
				// to empty, so a later failure without text gets the fallback.
				adb.setMessage("".equals(message) ? "网络异常，请稍候再试" : message);

				adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						message = "";
					}
				});

				if (!currentActivity.isFinishing()) {
					adb.show();
				}

				break;
			case GETDATA_OK:
				if (dialog1 != null) {
					dialog1.cancel();
				}
				Intent intent = new Intent(CancelReasonActivity.this,
						MainActivityGroup.class);
				// CLEAR_TOP with SINGLE_TOP returns to an existing MainActivityGroup, removing the
				// activities above it, and hands it the NAVIGATOR_USERCENTER action.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setAction("NAVIGATOR_USERCENTER");
				startActivity(intent);
				// The toast shows the server message, and then this page finishes.
				ToastMassge(message);
				finish();
				break;
			}

		}
	};

	private void dialog() {
		// A new progress dialog is created on every submit, and every handler branch cancels the
		// most recent one.
		dialog1 = new ProgressDialog(CancelReasonActivity.this);
		dialog1.setMessage("正在取消订单...");
		if (!currentActivity.isFinishing()) {
			dialog1.show();
		}
	}

	/**
	 * Toast提示框
	 * 
	 * @param massge
	 */
	private void ToastMassge(String massge) {
		Toast.makeText(CancelReasonActivity.this, massge, Toast.LENGTH_SHORT)
				.show();

	}

}
