/*
 * Shows the confirmation screen after an order is submitted, then drives the optional online
 * payment that follows. onCreate reads the order and payment details from the launching Intent,
 * fills the summary views, logs the order and starts a background chain that ends in a
 * cart-clearing call. Tapping the pay button starts worker threads that fetch payment data.
 * Results pass through shared fields (infosss, tn, access_token, successtiphandler) and are then
 * posted to one of two Handlers, which start the Alipay, WeChat Pay or UnionPay flow. Each field
 * is written before its message is sent so the handler reads the new value. setView must run
 * before initpage, because initpage looks views up in the inflated layout.
 */
package com.belrotec.android.activity.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.activity.order.PayThread;
import com.belrotec.activity.order.SimplePayResultListener;
import com.belrotec.alipay.BaseHelper;
import com.belrotec.alipay.MobileSecurePayer;
import com.belrotec.alipay.ResultChecker;
import com.belrotec.android.activity.member.MyOrderActivity;
import com.belrotec.android.activity.other.MBSMapActivity;
import com.belrotec.android.activity.product.BoutiqueActivity;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.bll.SubmitSuccessTipAnalysis;
import com.belrotec.constant.Constant;
import com.belrotec.store.ShareStoreManager;
import com.belrotec.store.SharedStore;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.StringUtils;
import com.belrotec.utils.Tools;
import com.belrotec.utils.WeChatPayHelper;
import com.belrotec.wxapi.WXPayEntryActivity;
import com.unionpay.UPPayAssistEx;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirmation Activity that also serves as the click listener for its two buttons: the home
 * button and the pay / view-order button.
 */
@Deprecated
public class SubmitSuccessActivity extends BaseBlankActivity implements
		View.OnClickListener {
	private static final String TAG = "SubmitSuccessActivity";

	private ScrollView scroll;// 主布局
	private TextView id, price, newyeartextview, payfor;
	private TextView button;
	private ImageView bottomsearch;
	private LinearLayout tips;

	/**
	 * Message codes for handler and mHandler. Several handler cases match the literal values (101,
	 * 102, 302) instead of these names, so changing a number here silently leaves its case
	 * unreachable.
	 */
	private static final int GETINFOOK = 101;
	private static final int GETINFOFAIL = 102;
	private static final int GETINFOERROR = 103;
	private static final int GETNEWYEARTIP_OK = 110;
	private static final int GETDATA_TIMEOUT = 111;
	private static final int GETPAY_SUCCESS = 112;
	private static final int GETPAY_YINLIAN_SUCCESS = 114;
	private static final int GETPAY_WEIXIN_SUCCESS = 116;

	private static final int MSG_NETWORK_FAIL = 113;
	private DisplayMetrics dm = null;
	private String orderdate;
	private PaymentHttpHelper http;
	private String paytypecode;
	private String access_token = "";
	private TextView layout_title;

	private static final int GETORDERINFOOK = 300;
	private static final int EASYGETINFOOK = 302;

	private static final int REFRESHTOKENOK = 200;
	private static final int GETTN_YINLIAN_SUCCESS = 115;
	private static final int GETPAY_ICBCWAP_SUCCESS = 304;
	private static final int GETPAY_ICBCWAP_FAILURE = 305;
	private static final int SEND_UNION_DATA = 303;

	// 银联控件需要升级 / 未安装
	private static final int PLUGIN_NEED_UPGRADE = 2;
	private static final int PLUGIN_NOT_INSTALLED = -1;

	private String orderCode;

	private RelativeLayout pay_price;
	private LinearLayout pay_price_blow;

	private String newyeartip;

	private Activity currentActivity;
	private String urlparams;
	private String user_id;
	private String cusname;// 客户姓名
	private String otherProperty;
	private String property;
	private String paytypeid;
	private String isnew;
	private String cusgrade;
	private String order_id;
	private String isfirstorder;
	private String qty;
	private String stylecode;
	private String brandid;
	private String lqamt;
	private String disamount;
	private String ordereffamt;
	private String youmengprice;
	private String mbscode;
	private String udid;
	private String encryptCusCode;
	private String paytype;
	private double payprice;

	private String appkey = "";
	private String paycode = "";
	// 银联支付模式
	private String mMode = "00";
	/**
	 * Transaction data downloaded by getOrderInfoData with NUMBER 4 and read on the main thread by
	 * mHandler's GETTN_YINLIAN_SUCCESS case; null until that download succeeds.
	 */
	private String tn = null;

	private TextView tv_remarks;
	private LinearLayout ll_remarks_line, ll_remarks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();

		this.setCurrentActivity();

		// paytypeid and orderCode must be read before initpage runs, because initpage chooses the
		// title and button text from them.
		paytypeid = getIntent().getStringExtra("paytypeid");

		orderCode = getIntent().getStringExtra("orderCode");
		paytypecode = getIntent().getStringExtra("paytypecode");
		isnew = getIntent().getStringExtra("isnew");
		cusgrade = getIntent().getStringExtra("cusGrade");
		cusname = getIntent().getStringExtra("cusname");

		SharedPreferences info = getSharedPreferences("system", MODE_PRIVATE);
		// When no udid is stored yet, the value from Tools.getDeviceId is used without being
		// saved; trackorder reads the same key from its own store with an empty default.
		udid = info.getString("udid", Tools.getDeviceId(this));
		info = getSharedPreferences("user", MODE_PRIVATE);
		user_id = info.getString("u_cuscode", "");
		encryptCusCode = info.getString("u_cusdes", "");

		// Blanks the modify-order flag in the "user" preferences each time this screen is created.
		info.edit().putString("modifyorderflag", "").commit();
		other();
		this.initpage();
		this.getIntent().getStringExtra("id");
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);

		paytype = getIntent().getStringExtra("paytype");// 支付方式

		TextView tv_style = (TextView) findViewById(R.id.style_1);// 送货方式

		ll_remarks_line = (LinearLayout) findViewById(R.id.ll_remarks_line);
		ll_remarks = (LinearLayout) findViewById(R.id.ll_remarks);

		tv_remarks = (TextView) findViewById(R.id.tv_remarks);

		iv_address = (ImageView) findViewById(R.id.iv_address);

		// The listener reads the store fields only when the button is clicked, so it sees the
		// values assigned further down in onCreate.
		iv_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(currentActivity, MBSMapActivity.class);
				intent.putExtra("StoreName", storeName);
				intent.putExtra("StoreAddress", storeAddress);
				intent.putExtra("StorePhone", phone);
				intent.putExtra("Latitude", latitude);
				intent.putExtra("Longitude", longitude);
				startActivity(intent);

			}
		});

		isOfflineSend = getIntent().getStringExtra("isOfflineSend");// 送货方式
		storeName = getIntent().getStringExtra("StoreName");// 店铺名称
		storeAddress = getIntent().getStringExtra("StoreAddress");// 店铺地址
		phone = getIntent().getStringExtra("StorePhone");// 联系电话
		// A missing coordinate extra becomes 0, which the map screen then receives as a real
		// coordinate.
		latitude = getIntent().getDoubleExtra("Latitude", 0);// 纬度
		longitude = getIntent().getDoubleExtra("Longitude", 0);// 经度

		// Only the exact value "1" selects store pickup and shows the store remarks row; any other
		// value, including null, selects courier delivery. In both cases a blank paytype shows the
		// already-paid label instead of the pay type.
		if ("1".equals(isOfflineSend)) {

			ll_remarks_line.setVisibility(View.VISIBLE);
			ll_remarks.setVisibility(View.VISIBLE);
			tv_remarks.setText(storeName + "(" + storeAddress + ")");

			if (StringUtils.isNullOrBlank(paytype)) {

				tv_style.setText("门店自提(已付款)"); // 设置文本内容

			} else {

				tv_style.setText("门店自提(" + paytype + ")");

			}

		} else {

			ll_remarks_line.setVisibility(View.GONE);
			ll_remarks.setVisibility(View.GONE);

			if (StringUtils.isNullOrBlank(paytype)) {

				tv_style.setText("快递送货上门(已付款)"); // 设置文本内容

			} else {

				tv_style.setText("快递送货上门(" + paytype + ")");

			}

		}

		try {
			// A missing "id" extra makes trim throw, and the empty catch leaves order_id null.
			// Later string building then writes the text "null" into request parameters.
			order_id = getIntent().getStringExtra("id").trim();

		} catch (Exception e) {
		}

		id.setText(order_id);
		// 显示付款资金费用
		payprice = getIntent().getDoubleExtra("price", 0);

		// Prints at least one integer digit and always exactly two decimals, e.g. 12.5 becomes
		// "12.50" and 0 becomes "0.00".
		DecimalFormat df = new DecimalFormat("######0.00");
		price.setText("￥" + df.format(payprice));

		isfirstorder = getIntent().getStringExtra("isfirstorder");// 是否第一次下单

		scroll.smoothScrollBy(0, 0);

		// Only pay type "2" shows the tips panel and fetches its text. The text arrives later
		// through GETTIPSUCCESS.
		if ("2".equals(paytypeid)) {
			// 已选择支付宝，并提供提示信息
			tips.setVisibility(View.VISIBLE);
			downloadTip();

		} else {
			tips.setVisibility(View.GONE);
		}

		property = "";
		otherProperty = "";

		SaveAppLog.saveVisit(currentActivity, "SubmitSuccessActivity", property,
				otherProperty);

		// Runs after the order and price fields are filled, because trackorder sends order_id and
		// payprice.
		trackorder();

		sendMessageToUM();

	}

	/**
	 * Sends one order record to the app log backend. The "orderamt" value comes from Double string
	 * conversion, so 99 becomes "99.0". The channel id is taken from index 1 of the channel
	 * metadata array.
	 */
	public void trackorder() {
		SharedStore systemParam = ShareStoreManager.getSettingSharedStore(this,
				"system");
		String sessionid = systemParam.getString("sessionid", "");
		String udid = systemParam.getString("udid", "");

		String[] channel = Tools.readMetaDataForChanelInfo(getApplicationContext());
		String channelId = channel[1];

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", udid);
		params.put("sessionid", sessionid);
		params.put("ordercode", order_id);
		params.put("orderamt", payprice + "");
		params.put("orderdetail", sessionid);
		params.put("isnew", isnew);
		params.put("isfirstorder", isfirstorder);
		params.put("other", "");
		params.put("platform", "android");
		params.put("client", Constant.APPVERSIONVALUE);
		params.put("devnum", systemParam.getString("udid", ""));
		params.put("channelid", channelId);

		// 将订单信息记录到后台
		SaveAppLog.saveOrder(params);
	}

	private ImageView iv_address;

	private String storeName;

	private String storeAddress;

	private String phone;

	private double latitude;

	private double longitude;

	private String isOfflineSend;

	/**
	 * Fetches a stock message for the order on a new thread and, when the server answers with
	 * result "false", asks handler to show the tip text. The synchronized lock is the new Runnable
	 * itself, so separate calls never block each other.
	 */
	public void downloadTip() {
		new Thread(new Runnable() {

			@Override
			public synchronized void run() {

				com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
				jsonObject.put("ordercode", order_id);
				jsonObject.put("cuscode", user_id);
				jsonObject.put("EncryptCusCode", encryptCusCode);

				String urlstr = "https://mobileapi.shopmall.example/service/invoke/";
				JSONObject jsonobject = AccessServer.postJsonAPI7(
						currentActivity, urlstr, jsonObject.toJSONString(),
						currentActivity.getString(R.string.spapiuser),
						currentActivity.getString(R.string.spapipwd),
						currentActivity
								.getString(R.string.sporderapikey),
						"GetMoblieOrderStockMessage");

				if (jsonobject != null) {

					// Kept in a field, not a local, because handler's GETTIPSUCCESS case reads
					// getTipcontent from it on the main thread.
					successtiphandler = new SubmitSuccessTipAnalysis();
					successtiphandler.parse(jsonobject);

					if (successtiphandler != null) {
						// getResult() is compared with "false" directly, so a null result throws
						// on this worker thread; GETTIPSUCCESS is sent only when the result is
						// exactly "false".
						if (successtiphandler.getResult().equals("false")) {
							handler.sendEmptyMessage(GETTIPSUCCESS);
						}
					} else {
						handler.sendEmptyMessage(GETDATA_TIMEOUT);
					}
				} else {
					// GETDATA_TIMEOUT shows a network error toast.
					handler.sendEmptyMessage(GETDATA_TIMEOUT);
				}
			}
		}).start();

	}

	/**
	 * Written by the downloadTip thread before GETTIPSUCCESS is sent; null until then.
	 */
	private SubmitSuccessTipAnalysis successtiphandler;
	private static final int GETTIPSUCCESS = 301;

	/**
	 * Binds the views, picks the title, and shapes the pay button for the selected pay type. Types
	 * "2", "weixin" and "icbcwap" widen the button to the screen width minus 80 px (e.g. 1080 px
	 * gives 1000 px) and hide the home button. Any other type turns it into a view-order button
	 * beside the home button.
	 */
	private void initpage() {
		id = (TextView) findViewById(R.id.id);
		price = (TextView) findViewById(R.id.priceInfo);
		newyeartextview = (TextView) findViewById(R.id.newyeartip);
		button = (TextView) findViewById(R.id.button);
		payfor = (TextView) findViewById(R.id.submitMyOrder);
		scroll = (ScrollView) findViewById(R.id.scroll);
		layout_title = (TextView) findViewById(R.id.layout_title);
		pay_price_blow = (LinearLayout) findViewById(R.id.pay_price_blow);
		pay_price = (RelativeLayout) findViewById(R.id.pay_price);
		tips = (LinearLayout) findViewById(R.id.tips);

		// A nonblank orderCode extra replaces the title with the order-modified text.
		if (!StringUtils.isNullOrBlank(orderCode)) {

			layout_title.setText("订单修改成功!");

		}

		if ("2".equals(paytypeid)) {
			payfor.setText("去支付宝付款");

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) payfor.getLayoutParams();
			layoutParams.width = dm.widthPixels - 80;
			payfor.setLayoutParams(layoutParams);
			payfor.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);

			button.setVisibility(View.GONE);

		} else if ("weixin".equals(paytypeid)) {
			payfor.setText("去微信付款");

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) payfor.getLayoutParams();
			layoutParams.width = dm.widthPixels - 80;
			payfor.setLayoutParams(layoutParams);
			payfor.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);

			button.setVisibility(View.GONE);

		} else if ("icbcwap".equals(paytypeid)) {
			payfor.setText("去工行在线支付");

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) payfor.getLayoutParams();
			layoutParams.width = dm.widthPixels - 80;
			payfor.setLayoutParams(layoutParams);
			payfor.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);

			button.setVisibility(View.GONE);

		} else {
			payfor.setText("查看订单");
			button.setVisibility(View.VISIBLE);
		}

		payfor.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	private void other() {
		// Stores the screen metrics in the dm field. initpage measures its own local copy instead.
		this.dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(this.dm);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.button: {

			Intent intent = new Intent(this, MainActivityGroup.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction("NAVIGATOR_HOME");
			startActivity(intent);

		}
			break;
		case R.id.submitMyOrder: {

			// Hides the pay button and shows the shared Tools dialog so a second tap cannot start
			// another request. GETINFOERROR, payFailed and onRestart make the button visible
			// again.
			payfor.setVisibility(View.GONE);
			Tools.dialog(SubmitSuccessActivity.this);

			if ("2".equals(paytypeid)) {

				// paytypecode must be non-null here. Code UNIONPAYAPP goes through
				// GETPAY_YINLIAN_SUCCESS to the UnionPay transaction fetch, even though paytypeid
				// is "2".
				if (paytypecode.equals("UNIONPAYAPP")) {
					handler.sendEmptyMessage(GETPAY_YINLIAN_SUCCESS);
				} else {

					SharedStore info = ShareStoreManager
							.getSettingSharedStore(this, "alipay_wallet");
					String app_id = info.getString("app_id", "");
					String userid = info.getString("alipay_user_id", "");
					String auth_token = info.getString("auth_token", "");
					String version = info.getString("alipay_client_version",
							"");

					// All four stored wallet values must be non-empty to take the token path. That
					// path refreshes the token, then fetches with NUMBER 1 and an extern_token
					// parameter. Otherwise the order is fetched directly with NUMBER 2. Both paths
					// end in aliPay(infosss).
					if (app_id.length() > 0 && userid.length() > 0
							&& auth_token.length() > 0 && version.length() > 0) {
						dialogAplay();
						alipayrefreshTokenThread(userid);

					} else {

						String params = "cusCode=" + user_id + "&payTypeCode="
								+ paytypecode + "&lstOrderCode=" + order_id;
						getOrderInfoData(params, 2);
					}

				}
			} else if ("weixin".equals(paytypeid)) {

				try {
					// 传给URL的参数
					urlparams = "cusCode=" + user_id + "&payTypeCode="
							+ "WEIXINAPP" + "&lstOrderCode=" + order_id
							+ "&extendparm=" + URLEncoder.encode(

							this.getIntent().getStringExtra("anyone_productname"),
									"utf-8");

					// 微信支付
					getOrderInfoData(urlparams, 5);

				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

			} else {

				// The default branch, used for any pay type other than "2" or "weixin", opens the
				// order list and closes this screen.
				Intent intent = new Intent(this, MyOrderActivity.class);
				startActivityForResult(intent, 0);
				finish();
			}

		}
			break;

		}
	}

	/**
	 * Posts the Alipay user id to the token refresh API. When Body.Code is "100", it stores
	 * Body.Data.access_token and sends REFRESHTOKENOK. A null response, any other code or a JSON
	 * error all fall through to GETINFOERROR.
	 */
	private void alipayrefreshTokenThread(final String alipayuserid) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				Map<String, String> systemParams = new HashMap<String, String>();

				systemParams.put("userid", alipayuserid);

				String urlStr = "https://api7.shopmall.example/Service/Invoke/";

				JSONObject jsonObject = AccessServer
						.postapi7(
								SubmitSuccessActivity.this,
								urlStr,
								systemParams,
								getResources().getString(
										R.string.spapiuser),
								getResources().getString(
										R.string.spapipwd),
								getResources().getString(
										R.string.alipaykey),
								"Alipay_RefushToken");

				if (jsonObject != null) {
					try {
						if (jsonObject.getJSONObject("Body")
								.getString("Code").equals("100")) {

							// Written before REFRESHTOKENOK is sent, so the handler builds its
							// request with the new token.
							access_token = jsonObject.getJSONObject("Body")
									.getJSONObject("Data")
									.getString("access_token");

							handler.sendEmptyMessage(REFRESHTOKENOK);
							// Returning here skips the GETINFOERROR message sent below for every
							// other outcome.
							return;

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				handler.sendEmptyMessage(GETINFOERROR);

			}
		}).start();

	}

	/**
	 * Downloads the payment server's answer for paymentparams into infosss, then tells a handler
	 * which flow to continue. NUMBER selects the message: 1 sends GETORDERINFOOK, 2 sends 302, 5
	 * sends 116 to handler, and 4 copies the body into tn and notifies mHandler. Any other NUMBER
	 * stores the body and sends nothing.
	 */
	private void getOrderInfoData(final String paymentparams, final int NUMBER) { // 获取支付订单信息
		new Thread(new Runnable() {

			public void run() {
				// With no network access, no request is made and handler shows the network failure
				// dialog.
				if (!Tools.isAccessNetwork(SubmitSuccessActivity.this)) {
					handler.sendEmptyMessage(MSG_NETWORK_FAIL);
				} else {
					try {
						String pathUrl = "https://payment.shopmall.example/Request/"
								+ getString(R.string.OrderWebPay2) + "?"

								+ paymentparams;
						URL url = new URL(pathUrl);
						URLConnection connection = url.openConnection();// 打开连接
						// Allows 100 seconds to connect. No read timeout is set, so a stalled
						// response keeps this thread waiting.
						connection.setConnectTimeout(100000);
						InputStream inStream = connection.getInputStream();
						ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
						int len = -1;
						// Copies the response one byte per read call. toString then decodes the
						// bytes with the platform default charset.
						while ((len = inStream.read()) != -1) {
							outputStream.write(len);
						}

						infosss = outputStream.toString();
						inStream.close();
						outputStream.close();

						switch (NUMBER) {
						case 1:
							handler.sendEmptyMessage(GETORDERINFOOK);
							break;
						// 支付宝
						case 2:
							handler.sendEmptyMessage(302);
							break;
						case 3:
							// 银联支付
							handler.sendEmptyMessage(115);
							break;
						case 4:
							// 银联支付
							tn = infosss;
							mHandler.sendEmptyMessage(GETTN_YINLIAN_SUCCESS);
							break;
						// 微信支付
						case 5:
							handler.sendEmptyMessage(116);
							break;

						}

					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(GETINFOERROR);

					}
				}
			}
		}).start();
	}

	/**
	 * Runs the Alipay payment for the order string on a PayThread. On success it shows a toast and
	 * clears the stack back to the home screen. On failure it shows the pay button again and
	 * closes the Tools dialog.
	 */
	private void aliPay(String mobilesecurepaystring) {

		// 调用ALIAPP CLASS 启动支付宝支付
		PayThread payThread = new PayThread(this, mobilesecurepaystring);
		payThread.setOnPayResultListener(new SimplePayResultListener() {

			@Override
			public void paySuccess(String result) {
				LogUtils.v(TAG, result);
				Toast.makeText(currentActivity, "亲，您的订单支付成功了", Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent(SubmitSuccessActivity.this,
						MainActivityGroup.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setAction("NAVIGATOR_HOME");
				startActivity(intent);
			}

			@Override
			public void payFailed(String errorText) {
				LogUtils.e(TAG, errorText);
				payfor.setVisibility(View.VISIBLE);
				Tools.ablishDialog();
			}
		});
		payThread.start();
	}

	/**
	 * Body of the most recent payment download. A later download overwrites it, and the handler
	 * cases read whatever is here when their message runs.
	 */
	private String infosss = "";

	/**
	 * Created as a field, so it is bound to the thread that builds the Activity, and all its cases
	 * touch views on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 请求成功
			case 101:

				// Hands infosss to MobileSecurePayer with mHandler and code 1, so the payment
				// result comes back as mHandler case 1. The paying progress dialog is shown only
				// when pay reports true.
				if (progressDialog != null) {

					progressDialog.cancel();
				}

				if (infosss != null && infosss.length() > 0) {

					try {

						MobileSecurePayer msp = new MobileSecurePayer();
						boolean bRet = msp.pay(infosss, mHandler,
								1, SubmitSuccessActivity.this);

						if (bRet) {

							closeProgress();
							mProgress = BaseHelper.showProgress(
									SubmitSuccessActivity.this, null, "正在支付",
									false, true);
						}

					} catch (Exception ex) {
						Toast.makeText(SubmitSuccessActivity.this,
								"支付过程出现错误",
								Toast.LENGTH_SHORT).show();
						payfor.setVisibility(View.VISIBLE);
						Tools.ablishDialog();
					}

				}

				break;
			// 请求失败
			case 102:
				// The confirm button retries the same download with NUMBER 2, so a success
				// continues through case 302.
				if (progressDialog != null) {
					progressDialog.cancel();
				}

				AlertDialog.Builder builder102 = new AlertDialog.Builder(
						SubmitSuccessActivity.this);
				builder102.setTitle("温馨提示");
				builder102.setMessage("抽取支付信息失败，请重试");
				builder102.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String param = "cusCode=" + user_id
										+ "&payTypeCode=" + paytypecode
										+ "&lstOrderCode=" + order_id;
								getOrderInfoData(param, 2);
							}
						});

				if (!currentActivity.isFinishing()) {
					builder102.show();
				}

				break;

			// 请求错误
			case GETINFOERROR:
				// Restores the pay button and closes the Tools dialog before showing the message.
				// The dialog itself is skipped when the Activity is finishing.
				if (progressDialog != null) {

					progressDialog.cancel();
				}
				AlertDialog.Builder builder2 = new AlertDialog.Builder(
						SubmitSuccessActivity.this);
				builder2.setTitle("温馨提示");
				builder2.setMessage("抽取支付信息出错，请稍后再试!");
				builder2.setPositiveButton("确定", null);
				payfor.setVisibility(View.VISIBLE);
				Tools.ablishDialog();

				if (!currentActivity.isFinishing()) {
					builder2.show();
				}

				break;

			case REFRESHTOKENOK:

				if (progressDialog != null) {
					progressDialog.cancel();
				}
				// The token goes unencoded inside extendparm, e.g. token abc gives
				// "&extendparm=extern_token:abc|_input_charset:utf-8|payment_type=1".
				String param = "cusCode=" + user_id + "&payTypeCode="
						+ paytypecode + "&lstOrderCode=" + order_id
						+ "&extendparm=extern_token:" + access_token
						+ "|_input_charset:utf-8|payment_type=1";

				getOrderInfoData(param, 1);

				break;

			case GETNEWYEARTIP_OK:

				if (newyeartip != null && !newyeartip.equals("")) {
					newyeartextview.setText(newyeartip);
				}

				break;
			// Checks paytypeid again because case 1 of mHandler clears it after a successful
			// Alipay payment.
			case GETTIPSUCCESS:

				if ("2".equals(paytypeid)) {

					newyeartextview.setText(successtiphandler.getTipcontent()
							.toString());
				}

				break;
			case GETDATA_TIMEOUT:
				Toast.makeText(SubmitSuccessActivity.this, "网络异常!",
						Toast.LENGTH_LONG).show();

				break;

			case GETORDERINFOOK:

				// The same as case 302, except that an open paying progress dialog is closed
				// first.
				closeProgress();
				aliPay(infosss);
				break;

			// 支付宝

			case 302:
				aliPay(infosss);
				break;

			// Opens BoutiqueActivity on the payment page URL, built from the same three parameters
			// as a plain order-info request.
			case GETPAY_SUCCESS:

				if (progressDialog != null) {
					progressDialog.cancel();
				}
				String urlpath = "https://payment.shopmall.example/Request/"
						+ getString(R.string.OrderWebPay2)

						+ "?" + "cusCode=" + user_id + "&payTypeCode="

						+ paytypecode + "&lstOrderCode=" + order_id;

				Intent intent = new Intent();
				intent.putExtra("url", urlpath);
				intent.setClass(SubmitSuccessActivity.this,
						BoutiqueActivity.class);
				startActivity(intent);
				break;

			// Requests the UnionPay transaction data with NUMBER 4, so the answer lands in tn and
			// reaches mHandler.
			case GETPAY_YINLIAN_SUCCESS:

				String yinlianParams = "cusCode=" + user_id + "&payTypeCode="
						+ paytypecode + "&lstOrderCode=" + order_id;

				getOrderInfoData(yinlianParams, 4);

				break;

			case GETPAY_WEIXIN_SUCCESS:
				// 获取到微信预支付订单

				// 到微信客户端支付

				if (infosss != null && !infosss.equals("")) {

					try {

						// The body must be a JSON object with an errcode. Only "0" builds a
						// WeChatPayHelper from the whole object. Android's getString coerces a
						// numeric 0 to "0", so either form passes. A missing errcode or invalid
						// JSON ends in GETINFOERROR.
						JSONObject resultInfo = new JSONObject(infosss);
						String errcode = resultInfo.getString("errcode");

						if (errcode.equals("0")) {

							WeChatPayHelper wehelper = new WeChatPayHelper(
									SubmitSuccessActivity.this, resultInfo);

						} else {

							handler.sendEmptyMessage(GETINFOERROR);
						}
					} catch (JSONException e) {

						e.printStackTrace();

						handler.sendEmptyMessage(GETINFOERROR);
					}

				} else {

					handler.sendEmptyMessage(GETINFOERROR);

				}

				break;

			// Closes the Tools dialog and shows a warning whose only button just dismisses it.
			case MSG_NETWORK_FAIL:
				// 网络连接失败
				Tools.ablishDialog();

				if (!currentActivity.isFinishing()) {

					AlertDialog.Builder alertadialog2 = new AlertDialog.Builder(
							SubmitSuccessActivity.this);
					alertadialog2.setMessage("网络异常！");
					alertadialog2.setTitle("警告");
					alertadialog2.setNeutralButton("退出", null);
					alertadialog2.show();
				}
				break;

			// Only shows a short toast; the pay button is left as it is.
			case GETPAY_ICBCWAP_FAILURE:
				Toast.makeText(SubmitSuccessActivity.this, "提取工行支付数据失败", Toast.LENGTH_SHORT)
						.show();
				break;

			}

		}
	};

	private ProgressDialog progressDialog;

	private void dialogAplay() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在网络抽取支付信息...");
		progressDialog.show();
	}

	private ProgressDialog mProgress = null;

	/**
	 * The definition of handler
	 */
	private Handler mHandler = new Handler() {
		// Every case runs inside one try, so any exception thrown by a case is only printed and
		// the message is dropped.
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {

				// Posted by sendMessageToUM once the order list and cusgrade are prepared, so the
				// cart clearing always follows onCreate.
				case SEND_UNION_DATA:

					clearShoppingCart();
					break;

				case 1: {

					// Reached through MobileSecurePayer, which handler case 101 gives mHandler and
					// code 1.
					closeProgress();

					try {
						// tn holds only the UnionPay download in this class, so this parse
						// normally throws and the catch below swallows it; the Alipay result
						// branches are reached only if tn holds an Alipay result.
						int preIndex2 = tn.indexOf("resultStatus=")
								+ "resultStatus=".length();

						// Cuts the status between the two markers, e.g.
						// "resultStatus={9000};memo=..." gives "{9000}". A sign check that returns
						// 1 shows the sign-failure dialog whatever the status is.
						int sufIndex2 = tn.indexOf(";memo=");

						String resultStatus = tn.substring(preIndex2, sufIndex2);

						ResultChecker resultChecker = new ResultChecker(tn);
						int retVal = resultChecker.checkSign();

						if (retVal == 1) {
							BaseHelper.showDialog(SubmitSuccessActivity.this,
									"提示", getString(R.string.check_sign_failed),
									android.R.drawable.ic_dialog_alert);
						} else {

							// "{9000}" switches the screen to its paid state. "{6001}", "{6002}"
							// and "{6000}" each show their own dialog, and any other status shows
							// the account-error dialog.
							if ("{9000}".equals(resultStatus)) {
								layout_title.setText("使用支付宝支付成功!");
								pay_price_blow.setVisibility(View.GONE);
								pay_price.setVisibility(View.GONE);
								payfor.setText("查看订单");
								button.setVisibility(View.VISIBLE);
								// Clearing paytypeid makes later button taps open the order list
								// and stops GETTIPSUCCESS from updating the tip text.
								paytypeid = "";

							} else if ("{6001}".equals(resultStatus)) {
								AlertDialog.Builder builder2 = new AlertDialog.Builder(
										SubmitSuccessActivity.this);
								builder2.setTitle("温馨提示:");
								builder2.setMessage("用户取消支付！");
								builder2.setPositiveButton("确定", null);
								if (!currentActivity.isFinishing()) {
									builder2.show();
								}

							} else if ("{6002}".equals(resultStatus)) {
								AlertDialog.Builder builder2 = new AlertDialog.Builder(
										SubmitSuccessActivity.this);
								builder2.setTitle("温馨提示:");
								builder2.setMessage("暂时不能连接网络请稍后再试...");
								builder2.setPositiveButton("确定", null);
								if (!currentActivity.isFinishing()) {
									builder2.show();
								}

							} else if ("{6000}".equals(resultStatus)) {
								AlertDialog.Builder builder2 = new AlertDialog.Builder(
										SubmitSuccessActivity.this);
								builder2.setTitle("温馨提示:");
								builder2.setMessage("支付服务正在升级中，请稍后...");
								builder2.setPositiveButton("确定", null);
								if (!currentActivity.isFinishing()) {
									builder2.show();
								}
							} else {
								AlertDialog.Builder builder2 = new AlertDialog.Builder(
										SubmitSuccessActivity.this);
								builder2.setTitle("温馨提示:");
								builder2.setMessage("账户异常，暂时不能使用支付宝支付，请使用其他方式支付");
								builder2.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										});
								if (!currentActivity.isFinishing()) {
									builder2.show();
								}
							}

						}
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
					break;
				case GETTN_YINLIAN_SUCCESS:

					if (progressDialog != null) {
						progressDialog.cancel();
					}

					// An empty or null tn shows a retry dialog and does not start UnionPay.
					if (tn == null || tn.length() == 0) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								SubmitSuccessActivity.this);
						builder.setTitle("错误提示");
						builder.setMessage("网络连接失败,请重试!");
						builder.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();

					} else {

						// Starts the UnionPay plugin with the downloaded tn and mMode. Its result
						// is read back in onActivityResult under the "pay_result" extra.
						int ret = UPPayAssistEx.startPay(
								SubmitSuccessActivity.this, null, null, tn,
								mMode);

						// 银联控件未安装或需要升级时提示安装
						if (ret == PLUGIN_NEED_UPGRADE
								|| ret == PLUGIN_NOT_INSTALLED) {

							AlertDialog.Builder builder = new AlertDialog.Builder(
									SubmitSuccessActivity.this);
							builder.setTitle("提示");
							builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
							builder.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											UPPayAssistEx
													.installUPPayPlugin(SubmitSuccessActivity.this);
										}
									});
							builder.setPositiveButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
						}
					}

					break;

				default:
					break;
				}

				super.handleMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Closes the paying progress dialog if one is showing and nulls it, so repeated calls do
	 * nothing. An exception from dismiss is only printed.
	 */
	void closeProgress() {

		try {

			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 0 is the order list. Its result 1111 is passed on to this screen's caller, and
		// RESULT_OK goes to the home screen. Any other result is treated as a UnionPay payment
		// result.
		if (requestCode == 0 && resultCode == 1111) {
			setResult(1111);
			finish();

		} else if (requestCode == 0 && resultCode == RESULT_OK) {

			Intent intent3 = new Intent(this, MainActivityGroup.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent3.setAction("NAVIGATOR_HOME");
			startActivity(intent3);

			finish();
		} else {

			if (data == null) {
				return;
			}

			// A result without extras, or without "pay_result", throws here. The match ignores
			// case, so "SUCCESS" counts as success, and an unknown value shows an empty message.
			Bundle bundle = data.getExtras();
			String pay_result = bundle.getString("pay_result");
			String resultMessage = "";

			if (pay_result.equalsIgnoreCase("success")) {
				resultMessage = "支付成功！";

			} else if (pay_result.equalsIgnoreCase("fail")) {
				resultMessage = "支付失败！";

			} else if (pay_result.equalsIgnoreCase("cancel")) {
				resultMessage = "用户取消了支付";

			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(resultMessage);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when the user comes back, for example from a payment app, so the Tools dialog
		// opened on the pay tap is closed first.
		Tools.ablishDialog();

		if (WXPayEntryActivity.WEIXINPAY_ISSUCCESS) {
			// The flag is reset before navigating, so one WeChat success sends the user home only
			// once. Without it, the pay button is shown again so the payment can be retried.
			WXPayEntryActivity.WEIXINPAY_ISSUCCESS = false;
			// 微信支付成功，回到首页
			Intent intent3 = new Intent(this, MainActivityGroup.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent3.setAction("NAVIGATOR_HOME");
			startActivity(intent3);

		} else {
			payfor.setVisibility(View.VISIBLE);
		}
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

	public void setCurrentActivity() {
		this.currentActivity = this;

	}

	public void setView() {
		setContentView(R.layout.submitsuccess_activity);
	}

	/*
	 * 返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The repeat check stops a held key from starting the home screen more than once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			// Navigates home on the first back press and still returns the result of super, so the
			// default back handling also runs.
			Intent intent = new Intent(this, MainActivityGroup.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction("NAVIGATOR_HOME");
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Turns a dialog cancel into a back-key press on the given Activity. The receiving onKeyDown
	 * gets a null KeyEvent.
	 */
	public static class AlixOnCancelListener implements
			DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	/** 整理订单号后通知清空购物车 */
	private void sendMessageToUM() {

		// Builds a quoted list from the comma-separated order ids and skips blank pieces, e.g.
		// "A1,,B2" gives "\"A1\",\"B2\",". It also defaults a blank cusgrade to "0". Finally it
		// posts SEND_UNION_DATA so mHandler starts the cart clearing.
		new Thread(new Runnable() {

			@Override
			public void run() {

				if (!StringUtils.isNullOrBlank(order_id)) {
					String[] codes = order_id.split("\\,");
					String orderlist = "";
					for (int i = 0; i < codes.length; i++) {
						if (!StringUtils.isNullOrBlank(codes[i])) {

							orderlist += "\"" + codes[i] + "\",";

						}
					}

					orderlist.substring(0, orderlist.length() - 1);

				}

				if (StringUtils.isNullOrBlank(cusgrade)) {
					cusgrade = "0";
				}

				mHandler.sendEmptyMessage(SEND_UNION_DATA);

			}
		}).start();

	}

	/**
	 * Asks the cart API to clear this customer's cart on a new thread. The data JSON is built by
	 * concatenation, so an empty user_id sends {"cuscode":""}.
	 */
	private void clearShoppingCart() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> systemParams = new HashMap<String,String>();

				// 自此开始，拼装正式需要的参数和信息
				systemParams.put("CusCode", user_id);
				systemParams.put("EncryptCusCode", encryptCusCode);

				String data = "{\"cuscode\":\"" + user_id + "\"}";
				systemParams.put("data", data);

				String urlstr = "https://mobileapi.shopmall.example/service/invoke/";
				JSONObject jsonobject = AccessServer.postapi7(
						currentActivity, urlstr, systemParams,
						currentActivity.getString(R.string.spapiuser),
						currentActivity.getString(R.string.spapipwd),
						currentActivity
								.getString(R.string.spcartapikey),
						"ClearCart");

				// Runs whatever the cart API returned, including a null response: the stored cart
				// count drops to 0 and the broadcast tells listeners that the count has changed.
				getSharedPreferences("user", MODE_PRIVATE).edit()
						.putInt("shopcartnum", 0).commit();
				Intent mIntent = new Intent("action_shopcar_num_change");
				sendBroadcast(mIntent);

			}
		}).start();

	}

}
