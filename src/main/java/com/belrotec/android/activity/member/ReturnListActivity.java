/*
 * Shows the return request screen for one order and lets the user submit it. It loads the order's
 * returnable items and refund methods, then lets the user pick a refund method and, through
 * ReturnItemAdapter, reasons and quantities. Every server call runs on its own background thread.
 * The thread stores its parsed result in a field, then posts a message code to `handler`, which
 * runs on the main thread and updates the UI. The Confirm click branches on the chosen refund id:
 * "3" runs a credit-card check before submitting, "0" hands the data to BrankCartActivity, and any
 * other id submits directly. onCreate must set `currentActivity` before `downloadData`, because
 * the loading dialog and later dialogs read it.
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
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.ReturnItemAdapter;
import com.belrotec.android.bll.CheckCreditCardAnalysis;
import com.belrotec.android.bll.GetReturnListForAndroidAnalysis;
import com.belrotec.android.bll.GetReturnReasonAnalysis;
import com.belrotec.android.bll.ReturnProductAnalysis;
import com.belrotec.android.bll.RtnIsDoorAnalysis;
import com.belrotec.android.entity.ChildReason;
import com.belrotec.android.entity.FatherReason;
import com.belrotec.android.entity.OrderSub;
import com.belrotec.android.entity.PayType;
import com.belrotec.android.entity.ReturnInfo;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 申请退货页面
 */

public class ReturnListActivity extends BaseBlankActivity implements
		View.OnClickListener {
	/**
	 * Message codes that worker threads post to `handler`; each request outcome has one code.
	 * GETDATA_ERROR is shared by every request whose server response is null.
	 */
	private static final int GETDATA_SUCCESS = 101;
	private static final int GETDATA_FAIL = 102;
	private static final int GETDATA_ERROR = 103;
	private static final int RETURN_OK = 104;
	private static final int RETURN_FAIL = 105;
	private static final int CHECK_OK = 106;
	private static final int CHECK_ERROR = 107;
	private static final int CHECK_FAIL = 108;
	private static final int GETREASON_RETURN_SUCCESS = 109;
	private static final int IS_DOOR_SUCCESS = 110;
	private static final int GETREASON_FAIL = 111;

	private TextView return_paytype, sure;
	private ListView listView;
	private SharedPreferences pref;
	/**
	 * Stays "" when no customer code is saved; whertherisdoor sends it as cusCode.
	 */
	private String userid = "";
	/**
	 * Written by the list-loading thread before GETDATA_SUCCESS is posted, so the handler reads
	 * filled lists.
	 */
	private ArrayList<PayType> payList;
	private ArrayList<OrderSub> oderList;
	private GetReturnListForAndroidAnalysis xmlHandler;
	private ReturnProductAnalysis xmlHandler2;
	private CheckCreditCardAnalysis xmlHandler3;
	private Activity currentActivity;
	// 下拉选择框
	private ArrayAdapter<String> adapter;
	/**
	 * `madapter` holds the pay type labels in `payList` order, so a dialog index also indexes
	 * `payList`.
	 */
	private String[] madapter, reason_1;
	// 传递过来的订单号
	private String ordercode;

	// 退款途径
	private String payrefund;

	/**
	 * Null until the list arrives; onClick ignores Confirm until then.
	 */
	private ReturnItemAdapter retrunItemAdapter;
	/**
	 * Set by the reason-loading thread and read in GETREASON_RETURN_SUCCESS to pick the row that
	 * receives the reasons; a second request before the first answer overwrites it.
	 */
	private int reasonPosition;
	private ArrayList<FatherReason> reasonList;
	private ArrayList<ChildReason> childReasonList;
	private GetReturnReasonAnalysis returnReasonHandler;
	private String property;
	private String otherProperty;
	private ReturnInfo returnInfo;

	private CheckBox isDoor;
	/**
	 * "1" when the door-change box is checked, else "0"; sent as isdoor or as the isdoorchange
	 * extra.
	 */
	private String isDoorVaule = "0";
	private RtnIsDoorAnalysis isDoorHandler;
	private RelativeLayout isDoorRelative;
	/**
	 * Filled in onCreate before any data can arrive; initAdapter uses its scaledDensity for the
	 * list height.
	 */
	public DisplayMetrics dm;
	/**
	 * Written by the door-check thread before IS_DOOR_SUCCESS is posted.
	 */
	private boolean isdoorflag = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setView adds content, or Android rejects the
		// feature request.
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();
		// Must precede downloadData, which passes currentActivity to Tools.dialog.
		setCurrentActivity();

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		pref = getSharedPreferences("user", MODE_PRIVATE);
		// Falls back to "" when no user is stored.
		userid = pref.getString("u_cuscode", "");

		// 获得订单号
		ordercode = getIntent().getStringExtra("ordercode");
		// 下载数据
		downloadData();
		// 初始化view
		initElementView();
		// 针对统计分析项 ,SaveAppLog

		property = "";
		otherProperty = "";
		// Logs the visit with empty property strings.
		SaveAppLog
				.saveVisit(currentActivity, "ReturnListActivity", property,otherProperty);
	}

	public void setView() {
		this.setContentView(R.layout.return_layout);
	}

	/**
	 * Runs after downloadData has started its thread. `handler` is bound to the main looper, so no
	 * result message is handled before onCreate returns, and the views are found by then.
	 */
	public void initElementView() {

		return_paytype = (TextView) findViewById(R.id.spinner);
		sure = (TextView) findViewById(R.id.sure);
		isDoorRelative=(RelativeLayout)findViewById(R.id.isDoorRelative);
		isDoor = (CheckBox) findViewById(R.id.isDoor);
		// Keeps isDoorVaule in step with the checkbox.
		isDoor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button,
					boolean isChecked) {
				if (isChecked) {
					isDoorVaule = "1";
				} else {
					isDoorVaule = "0";
				}
			}
		});

		sure.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.return_list);
	}

	public void setCurrentActivity() {
		this.currentActivity = this;
	}

	/**
	 * Shows the loading dialog, then requests the order's return list. Without network it only
	 * closes the dialog, and the screen stays empty.
	 */
	public void downloadData() {
		Tools.dialog(currentActivity);
		if (Tools.isAccessNetwork(this)) {
			new Thread(new Runnable() {

				public void run() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("ordercode", ordercode);
					// "hasit" is always sent as "true" with the order code.
					params.put("hasit", "true");
					JSONObject jsonobj = AccessServer.getadduserid(
							ReturnListActivity.this, "https://app7.shop.example/Apporder.json", params,
							"getreturnlist");

					if (jsonobj != null) {
						xmlHandler = new GetReturnListForAndroidAnalysis();
						xmlHandler.parse(jsonobj);
						// Result "1" is success; any other result leaves the server message in
						// xmlHandler for GETDATA_FAIL.
						if (xmlHandler.getResult().equals("1")) {
							payList = xmlHandler.getPayList();
							oderList = xmlHandler.getOrderList();
							handler.sendEmptyMessage(GETDATA_SUCCESS);
						} else {
							handler.sendEmptyMessage(GETDATA_FAIL);
						}
					} else {
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				}
			}).start();
		} else {
			Tools.ablishDialog();
		}
	}

	/**
	 * Loads return reasons for the item at `position` in oderList, sending its ware code and
	 * sub-order id. The answer is attached to that row in the handler.
	 */
	public void downloadReturnReasonData(int position) {
		Tools.dialog(currentActivity);
		if (Tools.isAccessNetwork(this)) {
			new Thread(new Runnable() {

				public void run() {
					reasonPosition = position;
					Map<String, String> params = new HashMap<String, String>();
					params.put("waretypecode", oderList.get(position)
							.getWarecode());
					params.put("styleclasscode", oderList.get(position)
							.getOrdersubid());
					JSONObject jsonobj = AccessServer.getadduserid(
							ReturnListActivity.this, "https://app7.shop.example/Apporder.json", params,
							"getrtnreason");

					if (jsonobj != null) {
						returnReasonHandler = new GetReturnReasonAnalysis();
						returnReasonHandler.parse(jsonobj);

						// The constant-first equals tolerates a null result, which then counts as
						// a failure.
						if ("1".equals(returnReasonHandler.getResult())) {
							handler.sendEmptyMessage(GETREASON_RETURN_SUCCESS);
						} else {
							handler.sendEmptyMessage(GETREASON_FAIL);
						}
					} else {
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				}
			}).start();
		} else {
			Tools.ablishDialog();
		}
	}

	/**
	 * Joins the non-null entries into a JSON-style array of quoted strings, inserting each value
	 * as it is. For example, {"2", null, "1"} gives ["2","1"]: the trailing comma is deleted
	 * before "]" is added.
	 */
	private String createData(String[] skus) {
		StringBuilder jsonData = new StringBuilder();
		jsonData.append("[");
		for (int i = 0; i < skus.length; i++) {
			if (skus[i] != null)
				jsonData.append("\"" + skus[i] + "\",");
		}
		// With no non-null entries, this deletes the "[" itself, so the result is just "]".
		jsonData.deleteCharAt(jsonData.length() - 1);
		jsonData.append("]");
		return jsonData.toString();
	}

	/**
	 * Sets the list height to show every row: size × 280 × scaledDensity. For example, 3 items at
	 * density 2.0 give 1680 px. The cast requires the list's parent to be a LinearLayout.
	 */
	private void initAdapter() {
		if (oderList != null && dm != null) {
			retrunItemAdapter = new ReturnItemAdapter(this, oderList, listView);
			int lvHeight = (int) (oderList.size() * 280 * dm.scaledDensity);
			listView.setAdapter(retrunItemAdapter);
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) listView
					.getLayoutParams();
			lParams.height = lvHeight;
			listView.setLayoutParams(lParams);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the Confirm button is handled here; the refund method text view has its own
		// listener set in the handler.
		switch (v.getId()) {
		// 确定
		case R.id.sure:
			// Before the list loads there are no reason or quantity arrays to read, so the click
			// does nothing.
			if (retrunItemAdapter == null) {
				break;
			}
			// 当点击确定的时候先验证是否用信用卡付款
			if ("3".equals(payrefund)) {
				// For refund id "3", submission waits for the credit-card check; CHECK_OK later
				// validates and submits.
				checkProduct();
			}
			// payrefund为0时进入下一步
			else if ("0".equals(payrefund)) {
				// Refund id "0" passes quantities, reasons and reason codes as JSON strings to
				// BrankCartActivity instead of submitting here, and this screen closes.
				if (isCanSub(retrunItemAdapter.skus,
						createData(retrunItemAdapter.rtnqty))) {
					Intent intent = new Intent();
					intent.setClass(this, BrankCartActivity.class);
					intent.putExtra("ordercode", ordercode);
					intent.putExtra("qtyjson",
							createData(retrunItemAdapter.rtnqty));
					intent.putExtra("reasonjson",
							createData(retrunItemAdapter.skus));
					intent.putExtra("reasoncodejson",
							createData(retrunItemAdapter.childrenReasonCode));
					intent.putExtra("payrefund", payrefund);
					intent.putExtra("isdoorchange", isDoorVaule);
					ReturnListActivity.this.startActivityForResult(intent, 0);
					finish();
				} else {
					showNullReason();
				}
			} else {
				// Any other refund id submits directly once validation passes.
				if (isCanSub(retrunItemAdapter.skus,
						createData(retrunItemAdapter.rtnqty))) {
					returnProduct();
				} else {
					showNullReason();
				}
			}
			break;
		}
	}

	/**
	 * 判断是否可以提交
	 * 
	 * @param selectedReason
	 * @param rtnqtys
	 * @return 退货数量有效且至少选择了一个退货原因时返回true
	 */
	private boolean isCanSub(String[] selectedReason, String rtnqtys) {
		// Fails when the quantity string contains "null". Otherwise it passes only if at least one
		// reason is non-null and non-empty: {null, "", "x"} passes, {null, ""} fails.
		if (rtnqtys.contains("null")) {
			return false;
		}
		if (selectedReason != null) {
			for (int i = 0; i < selectedReason.length; i++) {
				if (selectedReason[i] != null && !"".equals(selectedReason[i])) {
					return true;
				}
			}
		}
		return false;
	}

	private void showNullReason() {
		// 添加一个警报对话框
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				ReturnListActivity.this);
		alertDialog.setTitle(getString(R.string.errorTitle));
		alertDialog.setMessage("请选择退货原因！");
		alertDialog.setPositiveButton("确定", null);
		// A dialog is shown only while the activity is not finishing, since a finishing window
		// cannot host it.
		if (!currentActivity.isFinishing()) {
			alertDialog.show();
		}
	}

	/**
	 * Submits the return with the current adapter arrays. Confirm is hidden first so it cannot be
	 * pressed twice while the request runs. It becomes visible again when there is no network or
	 * after the RETURN_FAIL dialog.
	 */
	private void returnProduct() {
		// 点击后不在显示
		sure.setVisibility(View.GONE);
		Tools.dialog(currentActivity);
		if (Tools.isAccessNetwork(this)) {
			new Thread(new Runnable() {

				public void run() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("ordercode", ordercode);
					params.put("qtyjson", createData(retrunItemAdapter.rtnqty));
					params.put("reasonjson",
							createData(retrunItemAdapter.skus));
					params.put("reasoncodejson",
							createData(retrunItemAdapter.childrenReasonCode));
					params.put("refundconcode", payrefund);
					params.put("isdoor", isDoorVaule);
					// On this path all bank fields are sent empty; the "0" refund path hands the
					// return data to BrankCartActivity instead.
					params.put("bankprovince", "");
					params.put("provincecode", "");
					params.put("bankcity", "");
					params.put("citycode", "");
					params.put("bankcode", "");
					params.put("bankname", "");
					params.put("bankextname", "");
					params.put("bankextcode", "");
					params.put("bankacctno", "");
					params.put("bankcardcode", "");
					params.put("bankacctman", "");

					// Unlike the list and reason requests, the submission is sent with
					// postadduserid rather than getadduserid.
					JSONObject jsonobj = AccessServer.postadduserid(
							ReturnListActivity.this, "https://app7.shop.example/Apporder.json", params,
							"execrtnware");
					if (jsonobj != null) {
						xmlHandler2 = new ReturnProductAnalysis();
						xmlHandler2.parse(jsonobj);

						if (xmlHandler2.getResult().equals("1")) {

							handler.sendEmptyMessage(RETURN_OK);
						} else {
							handler.sendEmptyMessage(RETURN_FAIL);
						}
					} else {
						handler.sendEmptyMessage(GETDATA_ERROR);

					}
				}
			}).start();
		} else {
			Tools.ablishDialog();
			sure.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Asks the server about credit-card use for the order, with no loading dialog; without network
	 * nothing happens.
	 */
	private void checkProduct() {
		if (Tools.isAccessNetwork(this)) {
			new Thread(new Runnable() {

				public void run() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("ordercode", ordercode);
					JSONObject jsonobj = AccessServer.getadduserid(
							ReturnListActivity.this, "https://app7.shop.example/Apporder.json", params,
							"checkusedcreditcard");
					if (jsonobj != null) {
						xmlHandler3 = new CheckCreditCardAnalysis();
						xmlHandler3.parse(jsonobj);

						// Result "1" leads to CHECK_OK; any other result shows the server message
						// through CHECK_FAIL.
						if (xmlHandler3.getResult().equals("1")) {

							handler.sendEmptyMessage(CHECK_OK);

						} else {
							handler.sendEmptyMessage(CHECK_FAIL);
						}
					} else {
						handler.sendEmptyMessage(CHECK_ERROR);

					}
				}
			}).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created during field initialization on the main thread, so it uses the main looper; every UI
	 * change from a background result happens here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case GETDATA_SUCCESS:
				// Starts the door-change check in parallel, then fills in the refund methods and
				// the item list.
				whertherisdoor();

				Tools.ablishDialog();
				// 设置返款的支付方式
				madapter = new String[payList.size()];
				// Defaults to the first pay type. The loop picks the last one whose label equals
				// the given string, so labels {A, B} without a match give index 0.
				int index = 0;
				for (int i = 0; i < payList.size(); i++) {
					madapter[i] = payList.get(i).getValues();
					if (payList.get(i).getValues().equals("梦芭莎账户")) {
						index = i;
					}
				}
				return_paytype.setText(madapter[index]);
				// The preselected method sets payrefund, which decides the Confirm branch before
				// the user opens the dialog.
				payrefund = payList.get(index).getId();
				return_paytype.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final TextView textView = (TextView) v;
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ReturnListActivity.this);
						builder.setTitle("请选择退款方式");
						try {
							// The dialog always marks item 0 as checked, whatever is currently
							// selected.
							builder.setSingleChoiceItems(madapter, 0,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
											textView.setText(madapter[which]);
											// `which` indexes both madapter and payList, because
											// they share one order.
											payrefund = payList.get(which)
													.getId();
											// Refund id "0" continues to the bank details screen,
											// so the button reads "Next step"; other ids read
											// "Confirm return".
											if ("0".equals(payrefund)) {
												sure.setText("下一步");
											} else {
												sure.setText("确认退货");
											}
										}
									});
							builder.setPositiveButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
							builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {

								}
							});
							builder.show();
						} catch (NullPointerException e) {
							Toast.makeText(ReturnListActivity.this, "请选择付款方式",
									Toast.LENGTH_LONG).show();
						}
					}
				});

				// Built after the listeners, once oderList is set; initAdapter does nothing if it
				// is null.
				initAdapter();
				break;
			case GETDATA_FAIL:
				Tools.ablishDialog();
				AlertDialog.Builder builder = new AlertDialog.Builder(ReturnListActivity.this);
				builder.setTitle("温馨提示:");
				// xmlHandler still holds the failed response parsed by the list thread.
				builder.setMessage(xmlHandler.getMessage());
				builder.setPositiveButton("重试",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								downloadData();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
				if (!currentActivity.isFinishing()) {
					builder.show();
				}
				break;
			// Reached on a null response from the list, reason or submit request; Retry always
			// reloads the return list.
			case GETDATA_ERROR:
				Tools.ablishDialog();
				builder = new AlertDialog.Builder(ReturnListActivity.this);
				builder.setTitle("温馨提示:");
				builder.setMessage("网络出错");
				builder.setPositiveButton("重试",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								downloadData();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
				if (!currentActivity.isFinishing()) {
					builder.show();
				}
				break;
			case RETURN_OK:
				Tools.ablishDialog();
				// After a successful return, opens the service list and closes this screen.
				Intent resultIntent = new Intent(ReturnListActivity.this,
						ServiceListActivity.class);
				ReturnListActivity.this.startActivityForResult(resultIntent, 0);
				finish();
				break;
			case RETURN_FAIL:
				Tools.ablishDialog();
				builder = new AlertDialog.Builder(ReturnListActivity.this);
				builder.setTitle("温馨提示:");
				builder.setMessage(xmlHandler2.getMessage());
				// Not cancelable, so Confirm is restored only through one of the two buttons.
				builder.setCancelable(false);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								sure.setVisibility(View.VISIBLE);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								sure.setVisibility(View.VISIBLE);
							}
						});
				if (!currentActivity.isFinishing()) {
					builder.show();
				}
				break;
			case CHECK_OK:
				// Validated again here, because the credit-card check ran before any validation.
				if (isCanSub(retrunItemAdapter.skus,
						createData(retrunItemAdapter.rtnqty))) {
					returnProduct();
				} else {
					showNullReason();
				}
				break;
			case CHECK_FAIL:
				showDialog("温馨提示", xmlHandler3.getMessage(), "确定");
				break;
			case GETREASON_RETURN_SUCCESS:
				Tools.ablishDialog();
				// Reasons are attached only when the list is non-empty; notifyDataSetChanged
				// redraws the rows with them.
				if (returnReasonHandler.getFatherReasonList().size() > 0) {
					oderList.get(reasonPosition).setFatherList(
							returnReasonHandler.getFatherReasonList());
					retrunItemAdapter.notifyDataSetChanged();
				}
				break;
			case GETREASON_FAIL:
				Tools.ablishDialog();
				showDialog("温馨提示", returnReasonHandler.getMessage(), "确定");
				break;
			case IS_DOOR_SUCCESS:
				// Either way the value is reset to "0". When the order does not support door
				// change, the box is disabled and its row hidden. CHECK_ERROR has no case and
				// falls to default, leaving the screen unchanged.
				if (isdoorflag) {
					isDoor.setEnabled(true);
					isDoorVaule = "0";
					isDoorRelative.setVisibility(View.VISIBLE);
				}else{
					isDoor.setEnabled(false);
					isDoorVaule = "0";
					isDoorRelative.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 提示信息弹窗方法。
	 * 
	 * @param title
	 *            弹窗标题
	 * @param message
	 *            弹窗内容
	 * @param button
	 *            弹窗上的按钮详情
	 */
	private void showDialog(String title, String message, String button) {
		// Has a single button with no action; like the other dialogs, it is skipped while the
		// activity is finishing.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this)
				.setTitle(title).setMessage(message)
				.setPositiveButton(button, null);
		if (!currentActivity.isFinishing()) {
			dialog.show();
		}
	}
	
	// 查询该订单是否支持上门退换
		public void whertherisdoor() {
			// Asks a separate service whether this order and customer allow door-to-door change,
			// using credentials and a key read from string resources. Success posts
			// IS_DOOR_SUCCESS; every failure posts CHECK_ERROR.
			new Thread(new Runnable() {

				@Override
				public synchronized void run() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("orderCode", ordercode);
					params.put("cusCode", userid);
					JSONObject jsonObject = AccessServer.postapi7(
							currentActivity, "https://api7.shop.example/Service/Invoke/", params,
							currentActivity.getString(R.string.spapiuser),
							currentActivity.getString(R.string.spapipwd),
							currentActivity
									.getString(R.string.productevalutateapikey),
							"CanDoorChange");
					if (jsonObject != null) {
						isDoorHandler = new RtnIsDoorAnalysis();
						isDoorHandler.parse(jsonObject);
						if (isDoorHandler != null) {

							if (isDoorHandler.getResult().equals("1")) {
								// Stored before the message is posted, so the handler reads the
								// fresh flag.
								isdoorflag = isDoorHandler.isIsdoor();
								handler.sendEmptyMessage(IS_DOOR_SUCCESS);
							} else {
								handler.sendEmptyMessage(CHECK_ERROR);
							}
						} else {
							handler.sendEmptyMessage(CHECK_ERROR);
						}
					} else {
						handler.sendEmptyMessage(CHECK_ERROR);
					}
				}

			}).start();
		}

}
