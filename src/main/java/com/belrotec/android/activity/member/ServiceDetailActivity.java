/*
 * Shows one service order for a return or exchange. It loads the order's details and the
 * return-shipping address over the network and lets the user cancel the order. onCreate reads the
 * order and service codes from the Intent, binds the views and starts downloadData. downloadData
 * runs on a worker thread: it fetches the service detail and, if a shipper code comes back, calls
 * downloadShipperMessage on that same thread. Each outcome is sent as a message code to the
 * handler, which updates the UI on the thread that built the activity. The worker threads write
 * xmlHandler, xmlHandler_ and request_message, and the handler reads them afterwards.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.adapter.ServiceProductAdapter;
import com.belrotec.android.bll.CancelServiceAnalysis;
import com.belrotec.android.bll.GetServiceInfoAnalysis;
import com.belrotec.android.bll.ServiceDetailShipperMessageAnalysis;
import com.belrotec.android.entity.Address;
import com.belrotec.ui.MoreOrderListView;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Gets its layout and lifecycle base from BaseBlankActivity; every piece of UI state is filled in
 * only after the network chain reports success.
 */
public class ServiceDetailActivity extends BaseBlankActivity {
	private TextView titleInfo, service_code_value, order_date, relate_order,
			order_status, order_type, order_change_amount = null;
	private TextView address_info = null;
	private TextView is_door_change, return_info;
	private TextView old_pay_type, return_fee_type, return_fee,
			service_status, return_fee_date, will_return_time;
	private TextView change_p;
	private LinearLayout return_info_detail;
	private GetServiceInfoAnalysis xmlHandler = null;
	private ServiceDetailShipperMessageAnalysis xmlHandler_;
	private CancelServiceAnalysis xmlHanlder = null;
	private String request_message;
	private Activity currentActivity;
	private ArrayList<Address> addressList;
	private String s = "";
	private String servicecode;
	private MoreOrderListView listView, _listView;
	private ServiceProductAdapter adapter, _adapter;
	public DisplayMetrics dm;
	private TextView cancel_Service;
	private TextView attion;
	private TextView textView_Warning;
	private String ordercode = null;
	private String type = null;

	private Intent intent;
	private String user_id;
	private String property;
	private String otherProperty;
	/**
	 * Message codes exchanged between the worker threads and handler; each maps to exactly one
	 * case in handleMessage.
	 */
	private static final int MSG_NETWORK_NO_ACCESS = 104;
	private static final int CANCELSERVICSUCCESS = 105;
	private static final int GET_DATA_OK = 101;
	private static final int GET_DATA_ERROR = 102;
	private static final int GET_DATA_FAIL = 103;

	/** get_data callback */
	private Handler handler = new Handler() {
		// Every branch first dismisses the progress dialog that Tools.dialog opened before the
		// worker thread started.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_DATA_OK:
				Tools.ablishDialog();
				// GET_DATA_OK is only sent once both xmlHandler and xmlHandler_ are parsed, so
				// setM can read both here.
				if (xmlHandler.getOrderSubList().size() > 0) {
					setM();
					adapter = new ServiceProductAdapter(
							ServiceDetailActivity.this,
							xmlHandler.getOrderSubList());
					// Rows are sized at 70 scaled units each plus one pixel. For example, 3
					// products at scaledDensity 2.0 give 3*70*2+1 = 421, so the first list gets
					// 401 px and the replacement list 421 px.
					int productsSize = (int) (xmlHandler.getOrderSubList()
							.size()
							* 70 * dm.scaledDensity)
							+ 1;
					listView.height = productsSize - 20;
					listView.width = dm.widthPixels;
					listView.setAdapter(adapter);

					// 替换商品
					if (xmlHandler.getServiceList() != null
							&& xmlHandler.getServiceList().size() > 0) {
						_listView.height = productsSize;
						_listView.width = dm.widthPixels;
						_adapter = new ServiceProductAdapter(
								ServiceDetailActivity.this,
								xmlHandler.getServiceList());
						_listView.setAdapter(_adapter);
					} else {
						_listView.setVisibility(View.GONE);
						change_p.setVisibility(View.GONE);
					}
					// isNULL turns a missing or "null" warning text into an empty string before
					// Html.fromHtml parses it.
					textView_Warning.setText(Html.fromHtml(isNULL(xmlHandler
							.getDoorchangetext())));

					// 取消服务单
					cancel_Service.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							cancelService(xmlHandler.getOrdercode(),
									xmlHandler.getServicecode());
							return false;
						}
					});
					// For these three status texts the cancel button is disabled and given a
					// different background; for any other status it stays active.
					if ("已作废".equals(xmlHandler.getStatus())
							|| "已关闭".equals(xmlHandler.getStatus())
							|| "已审核".equals(xmlHandler.getStatus())) {
						cancel_Service.setEnabled(false);
						cancel_Service
								.setBackgroundResource(R.drawable.sureenable);
					}
				} else {
					// A successful response with no product lines is treated as unusable, and the
					// dialog's button closes the activity.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ServiceDetailActivity.this);
					builder.setTitle("温馨提示：");
					builder.setMessage("查询不到详细的服务单信息，请返回。");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
					// Shows the dialog only while the activity is not finishing, since a dialog
					// cannot be attached to a window that is going away.
					if (!currentActivity.isFinishing()) {
						builder.show();
					}
				}
				break;
			// Both a missing connection and a null JSON response end in the same single-button
			// dialog without a retry option.
			case MSG_NETWORK_NO_ACCESS:
				Tools.ablishDialog();
				showDialog("温馨提示", "网络连接失败！", "确定");
				break;
			case GET_DATA_ERROR:
				Tools.ablishDialog();
				showDialog("温馨提示", "网络连接失败！", "确定");
				break;
			// Server-side failures show request_message, which the worker set before sending this
			// code, in the dialog that offers a retry.
			case GET_DATA_FAIL:
				Tools.ablishDialog();
				showDialog("温馨提示", request_message);
				break;
			// After a successful cancel, confirming the dialog closes this screen.
			case CANCELSERVICSUCCESS:
				Tools.ablishDialog();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ServiceDetailActivity.this);
				builder.setTitle("温馨提示:");
				builder.setMessage("作废服务单成功!");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								ServiceDetailActivity.this.finish();

							}
						});
				if (!currentActivity.isFinishing()) {
					builder.show();
				}
				break;
			}
		}

	};

	/** default dialog */
	private void showDialog(String title, String msg, String btnTitle) {
		// Single neutral-button variant used for connection failures; the button has no listener,
		// so it only dismisses the dialog.
		if (!currentActivity.isFinishing()) {
			new AlertDialog.Builder(ServiceDetailActivity.this).setMessage(msg)
					.setTitle(title).setNeutralButton(btnTitle, null).show();
		}
	}

	/** has retry dialog */
	private void showDialog(String title, String msg) {
		// Variant with a retry button, used for GET_DATA_FAIL.
		if (currentActivity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(ServiceDetailActivity.this)
				.setMessage(msg)
				.setTitle(title)
				.setPositiveButton("重试",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Retrying restarts the whole detail chain, including the shipper
								// lookup, and shows the progress dialog again.
								downloadData();
							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * Fills the header text and detail fields. It relies on xmlHandler and xmlHandler_ both being
	 * set, so it is only called from the GET_DATA_OK branch.
	 */
	private void setM() {
		String is_return_or_change = null;
		// With no "type" extra, a bill type of "1" selects the first label. An explicit type of
		// "1" selects the other label, so the two sources use opposite codes.
		if (type == null) {
			is_return_or_change = "1".equals(xmlHandler.getBilltype()) ? "退货"
					: "换货";
		} else {
			is_return_or_change = "1".equals(type) ? "换货" : "退货";
		}
		// Every server field goes through isNULL, so an absent part of the address leaves a gap in
		// the text instead of printing "null".
		titleInfo.setText("感谢您使用网上自助退换货系统！\n\n您的"
				+ "需求已经成功提交，您的"
				+ is_return_or_change
				+ "服务单号为："
				+ isNULL(xmlHandler.getServicecode())
				+ "。\n\n请按照以下步骤协助我们为您完成退换事宜\n"
				+ "1)请您提前检查一下商品的完整性（吊牌、配饰、是否污垢等）\n"
				+ "2)为了加快为您办理的进度，请务必打印服务单内容，或将服务单号清晰抄写在纸上然后将服务单（单号）置于换、退的商品包裹中一并寄回。\n"
				+ "3)请不要发到付件，到付一律拒收!\n\n您可通过快递将商品退回至以下指定地址：\n" + "邮编："
				+ isNULL(xmlHandler_.getReturnPostCode()) + "\n" + "地址："
				+ isNULL(xmlHandler_.getReturnProvinceName())
				+ isNULL(xmlHandler_.getReturnCityName())
				+ isNULL(xmlHandler_.getReturnDistinctName())
				+ isNULL(xmlHandler_.getReturnAddress()) + "\n" + "收件人："
				+ isNULL(xmlHandler_.getReturnPeople()) + "\n" + "电话："
				+ isNULL(xmlHandler_.getReturnPhone())
				+ "\n\n注意：\n服务单号自生成之日起7日内有效，如未能在7日内将需要退换的商品寄出，需致电客服确认退换货需求；");

		addressList = xmlHandler.getAddressList();
		service_code_value.setText(xmlHandler.getServicecode());
		order_date.setText(xmlHandler.getCreattime());
		relate_order.setText(this.ordercode);
		order_status.setText(xmlHandler.getStatus());
		order_type.setText(xmlHandler.getBilltype());
		order_change_amount.setText(xmlHandler.getCanrtnamt());
		is_door_change.setText(xmlHandler.getIsdoorchange());
		// The refund block is filled only when a payment type name is present; otherwise both the
		// refund heading and its details are hidden.
		if (xmlHandler.getPaytypename() != null
				&& !"".equals(xmlHandler.getPaytypename())
				&& !"null".equals(xmlHandler.getPaytypename())) {
			old_pay_type.setText(xmlHandler.getPaytypename());
			return_fee_type.setText(xmlHandler.getRefundconname());
			return_fee.setText(xmlHandler.getAppamt());
			service_status.setText(xmlHandler.getStatus_1());
			return_fee_date.setText(xmlHandler.getCreattime());
			will_return_time.setText(xmlHandler.getChecktime());

		} else {
			return_info.setVisibility(View.GONE);
			return_info_detail.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setView, because window features cannot be requested once
		// setContentView has run.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();
		setCurrentActivity();
		// The handler reads these metrics later to size the product lists, so they must be
		// measured before any download completes.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.ordercode = this.getIntent().getStringExtra("ordercode");
		this.servicecode = this.getIntent().getStringExtra("servicecode");
		this.type = this.getIntent().getStringExtra("type");

		// Falls back to an empty string when no customer code has been saved.
		this.user_id = getSharedPreferences("user", MODE_PRIVATE).getString(
				"u_cuscode", "");
		// The views have to be bound before they are hidden here and before downloadData can post
		// results that touch them.
		initElementView();
		// A type of "1" hides the refund section up front; setM may hide it again for orders
		// without a payment type.
		if ("1".equals(this.type)) {
			return_info.setVisibility(View.GONE);
			return_info_detail.setVisibility(View.GONE);
		}

		downloadData();

		// Visit logging sends empty property values.
		property = "";
		otherProperty = "";
		SaveAppLog.saveVisit(currentActivity, "ServiceDetailActivity",
				property, otherProperty);

	}

	public void setView() {
		setContentView(R.layout.service_detail);
	}

	public void initElementView() {
		titleInfo = (TextView) findViewById(R.id.title_info);
		this.change_p = (TextView) findViewById(R.id.change_p);
		address_info = (TextView) findViewById(R.id.address_info);
		service_code_value = (TextView) findViewById(R.id.service_code_value);
		order_date = (TextView) findViewById(R.id.order_date_value);
		relate_order = (TextView) findViewById(R.id.relate_order_value);
		order_status = (TextView) findViewById(R.id.order_status_value);
		order_type = (TextView) findViewById(R.id.order_type_value);
		order_change_amount = (TextView) findViewById(R.id.order_change_amount_value);
		is_door_change = (TextView) findViewById(R.id.is_door_change_value);

		old_pay_type = (TextView) findViewById(R.id.old_pay_type_value);
		return_fee_type = (TextView) findViewById(R.id.return_fee_type_value);
		return_fee = (TextView) findViewById(R.id.return_fee_value);
		service_status = (TextView) findViewById(R.id.service_status_value);
		return_fee_date = (TextView) findViewById(R.id.return_fee_date_value);
		will_return_time = (TextView) findViewById(R.id.will_return_time_value);
		listView = (MoreOrderListView) findViewById(R.id.service_order_detail);
		_listView = (MoreOrderListView) findViewById(R.id.service_order_detail_);
		return_info = (TextView) findViewById(R.id.return_info);
		return_info_detail = (LinearLayout) findViewById(R.id.return_info_detail);
		this.attion = (TextView) findViewById(R.id.attion);

		textView_Warning = (TextView) findViewById(R.id.textView_Warning);
		cancel_Service = (TextView) findViewById(R.id.cancel_Service);
		// Giving the top text view focus keeps the list below from taking focus automatically when
		// the screen opens.
		titleInfo.setFocusable(true);// 不能让这个listView自动获得焦点
		titleInfo.setFocusableInTouchMode(true);
		titleInfo.requestFocus();
	}

	/**
	 * Takes the order code, but the request carries only the service code, sent under the key
	 * "Param".
	 */
	public void cancelService(final String ordercode, final String servicecode) {
		Tools.dialog(currentActivity);
		new Thread() {
			@Override
			public void run() {
				if (!Tools.isAccessNetwork(ServiceDetailActivity.this)) {
					handler.sendEmptyMessage(MSG_NETWORK_NO_ACCESS);
				} else {
					Map<String, String> params = new HashMap<String, String>();
					params.put("Param", servicecode);
					final JSONObject json = AccessServer.postadduserid(
							ServiceDetailActivity.this,
							"http://app.store.example/Apporder.json", params, "cancelservice");
					// A null response counts as a connection error. A parsed result other than "1"
					// is a server refusal, and its message is passed on for the retry dialog.
					if (json != null) {
						ServiceDetailActivity.this.xmlHanlder = new CancelServiceAnalysis();
						xmlHanlder.parse(json);
						if ("1".equals(xmlHanlder.getResult())) {
							handler.sendEmptyMessage(CANCELSERVICSUCCESS);
						} else {
							request_message = xmlHanlder.getMessage();
							handler.sendEmptyMessage(GET_DATA_FAIL);

						}
					} else {
						handler.sendEmptyMessage(GET_DATA_ERROR);
					}
				}
			}
		}.start();
	}

	/**
	 * 下载服务单详情列表
	 */
	public void downloadData() {
		Tools.dialog(currentActivity);
		new Thread() {
			@Override
			public void run() {
				// The network check runs on the worker thread, so no request is made when the
				// device is offline.
				if (!Tools.isAccessNetwork(ServiceDetailActivity.this)) {
					handler.sendEmptyMessage(MSG_NETWORK_NO_ACCESS);
				} else {
					Map<String, String> params = new HashMap<String, String>();
					params.put("servicecode", servicecode);
					params.put("hasit", "true");
					final JSONObject json = AccessServer.getadduserid(
							ServiceDetailActivity.this,
							"http://app.store.example/Apporder.json", params, "getservicedetail");
					if(json!=null){
						xmlHandler = new GetServiceInfoAnalysis();
						xmlHandler.parse(json);
						// Result "1" alone is not enough: a shipper code that is null, empty or
						// the literal "null" is reported as a data error instead of starting the
						// address lookup.
						if ("1".equals(xmlHandler.getResult())) {
							if ("null".equals(xmlHandler.getShippercode())
									|| "".equals(xmlHandler.getShippercode())
									|| xmlHandler.getShippercode() == null) {
								request_message = "服务单数据异常，请联系客服协助";
								handler.sendEmptyMessage(GET_DATA_FAIL);
							} else {
								// Runs synchronously on this same worker thread, so the second
								// request starts only after the first one has been parsed.
								downloadShipperMessage();
							}
						} else {
							// Any exception raised while reading the message is swallowed, and
							// then no message reaches the handler, leaving the progress dialog
							// open.
							try{
								request_message = xmlHandler.getMessage();
								handler.sendEmptyMessage(GET_DATA_FAIL);
							}catch(Exception e){

							}
						}
					}else {
						handler.sendEmptyMessage(GET_DATA_ERROR);
					}
				}
			}

		}.start();
	}

	/**
	 * 根据 shippercode 获取退货收件地址信息
	 */
	public void downloadShipperMessage() {
		// Runs on the worker thread started by downloadData and depends on xmlHandler already
		// holding a valid shipper code.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("shippercode", xmlHandler.getShippercode());
		// Credentials and key for this second service come from string resources, not from the
		// user session.
		final JSONObject json = AccessServer.postapi7(ServiceDetailActivity.this,
				"https://api.store.example/service/invoke/",
				params, getString(R.string.spapiuser),
				getString(R.string.spapipwd),
				getString(R.string.sporderapikey), "GetShipper");
		if (json != null) {
			xmlHandler_ = new ServiceDetailShipperMessageAnalysis();
			xmlHandler_.parse(json);
			// Success here is the only path that sends GET_DATA_OK; an error flag passes the
			// parser's ErrorMsg on to the retry dialog.
			if (!xmlHandler_.IsError) {
				handler.sendEmptyMessage(GET_DATA_OK);
			} else {
				request_message = xmlHandler_.ErrorMsg;
				handler.sendEmptyMessage(GET_DATA_FAIL);
			}
		} else {
			handler.sendEmptyMessage(GET_DATA_ERROR);
		}
	}

	/**
	 * Returns s unless it is null, empty or the literal text "null", in which case it returns "".
	 * For example, "null" gives "" and "Shanghai" gives "Shanghai". Calling equals on the literal
	 * first keeps a null argument from throwing.
	 */
	public String isNULL(String s) {
		return (!"null".equals(s) && !"".equals(s) && s != null) ? s : "";
	}

	/**
	 * Stores this activity for the dialog, network and logging helpers that take an Activity.
	 */
	public void setCurrentActivity() {
		this.currentActivity = this;
	}

	/**
	 * No extra cleanup happens here; worker threads already started keep running and may still
	 * post to the handler.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
