/*
 * Runs the cashier screen's payment steps. Each pay method builds a query string from the customer
 * code, a pay type code and the order code. getOrderInfo then fetches the payment data and posts
 * it to the activity's Handler as a message whose what value is picked by a numeric type. Alipay
 * with a complete stored wallet login refreshes a token instead and calls the activity back
 * directly. Order confirmation lookups go through CashierManager and end in the activity's
 * isSucess or isFailure. Every callback shares the activity and Handler given to the constructor.
 */
package com.belrotec.activity.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.presenter.BasePresenter;
import com.belrotec.R;
import com.belrotec.constant.Constant;
import com.belrotec.store.ShareStoreManager;
import com.belrotec.store.SharedStore;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.StringUtils;
import com.belrotec.utils.Tools;
import com.belrotec.utils.WeChatPayHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierPresenter extends BasePresenter {

	private static final String TAG = "CashierPresenter";
	/**
	 * Owning screen; callbacks report to it, and it supplies the context for requests, string
	 * resources and preferences.
	 */
	private CashierActivity mCashierActivity;	
	/**
	 * Receives result codes such as GETINFOERROR, ALIPAY and WEIXIN_PAY; its Looper decides which
	 * thread the activity handles them on.
	 */
	private Handler mHandler;

	public CashierPresenter(CashierActivity cashierActivity, Handler handler) {
		mCashierActivity = cashierActivity;
		mHandler = handler;
	}

	/** CMBYWT 支付 */
	public void bankPay(String cusCode, String orderCode, boolean isFromTinyOrder) {
		// Tiny orders send orderCode, other orders send lstOrderCode plus platForm=11. Example:
		// cusCode C1, order O9, not tiny gives
		// cusCode=C1&payTypeCode=CMBYWT&lstOrderCode=O9&extendparm=&platForm=11. The values are
		// not URL-encoded.
		String params = "cusCode=" + cusCode
				+ "&payTypeCode=CMBYWT"
				+ (isFromTinyOrder ? ("&orderCode=") + orderCode + "&extendparm=" : ("&lstOrderCode=" + orderCode + "&extendparm=" + "&platForm=11"));
		// Type 5 makes the response arrive at the Handler as BANK_PAY_WEB.
		getOrderInfo(params, 5, isFromTinyOrder);
	}

	/** 支付宝 */
	public void PayAli(String cusCode, String payTypeCode, String orderCode, boolean isFromTinyOrder) {
		SharedStore sharedStore = ShareStoreManager.getSettingSharedStore(mCashierActivity, "alipay_wallet");
		String app_id = sharedStore.getString("app_id", "");
		String alipay_user_id = sharedStore.getString("alipay_user_id", "");
		String auth_token = sharedStore.getString("auth_token", "");
		String alipay_client_version = sharedStore.getString("alipay_client_version", "");
		// All four saved wallet values must be non-empty to take the token refresh path; if any
		// one is empty, a normal payment info request is sent instead.
		if (app_id.length() > 0 && alipay_user_id.length() > 0 && auth_token.length() > 0
				&& alipay_client_version.length() > 0) {

			/** 验证支付宝返回用户信息合法性 */
			alipayrefreshToken(alipay_user_id);

		} else {

			/** 正常获取支付宝支付所需信息 */
			String params = "cusCode=" + cusCode
					+ "&payTypeCode=" + payTypeCode
					+ (isFromTinyOrder ? ("&orderCode=") + orderCode + "&extendparm=" : ("&lstOrderCode=" + orderCode + "&platForm=11"));
			// In the non-tiny branch this string carries no extendparm field, unlike the other pay
			// methods; type 2 closes the dialog and posts ALIPAY.
			getOrderInfo(params, 2, isFromTinyOrder);

		}
	}

	/**
	 * 支付宝刷新授权token的调用
	 * 
	 * @param aliuserid
	 */
	public void alipayrefreshToken(String aliuserid) {
		// The answer comes back through alipayAjaxCallBack, not through getOrderInfo.
		CashierManager.alipayrefreshTokenThread(mCashierActivity, aliuserid, alipayAjaxCallBack);
	}

	/** 验证支付宝返回用户信息合法性CallBackHandler */
	private FinalAjaxCallBack alipayAjaxCallBack = new FinalAjaxCallBack() {
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mHandler.sendEmptyMessage(CashierActivity.MSG_NETWORK_FAIL);
		}

		public void onSuccess(String result) {
			super.onSuccess(result);
			if (result != null) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					// Success here is Body.Code "100", while the order callbacks expect "1". The
					// access_token in Body.Data goes to the activity. Any other code, a null body
					// or malformed JSON sends MSG_NETWORK_FAIL.
					if (jsonObject.getJSONObject("Body").getString("Code").equals("100")) {
						// 刷新授权access_token
						String access_token = jsonObject.getJSONObject("Body").getJSONObject("Data")
								.getString("access_token");
						mCashierActivity.alipayrefresh(access_token);
					} else {
						mHandler.sendEmptyMessage(CashierActivity.MSG_NETWORK_FAIL);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(CashierActivity.MSG_NETWORK_FAIL);
				}
			} else {
				mHandler.sendEmptyMessage(CashierActivity.MSG_NETWORK_FAIL);
			}
		}
	};

	/**
	 * 展示跳转到成功页的数据
	 * 
	 * @param orderCode
	 *            订单号
	 * @param cusCode
	 *            用户编码
	 * @param paychannel
	 *            支付渠道
	 * @param paymoney
	 *            支付金额
	 * @param shippingType
	 */
	public void showOrderSucess(String orderCode, String cusCode, String paychannel, String paymoney,
			String shippingType) {
		// Both success page lookups share mAjaxCallBack, so the callback does not tell the
		// activity which lookup answered.
		CashierManager.getOrderMsg(mCashierActivity, orderCode, cusCode, paychannel, paymoney, shippingType,
				mAjaxCallBack);
	}

	/**
	 * 展示预售的跳转到成功页数据
	 * 
	 * @param orderCode
	 * @param cusCode
	 * @param paychannel
	 * @param paymoney
	 * @param depositAmount
	 * @param depositPayTime
	 */
	public void showOrderSucessPresale(String orderCode, String cusCode, String paychannel, String paymoney,
			String depositAmount, String depositPayTime) {

		CashierManager.getOrderMsgPresale(mCashierActivity, orderCode, cusCode, paychannel, paymoney, depositAmount,
				depositPayTime, mAjaxCallBack);
	}

	/**
	 * 展示自定义支付的订单成功
	 * 
	 * @param OrderCode
	 * @param cusCode
	 * @param payType
	 */

	public void showOrderSuccessCustom(String OrderCode, String cusCode, String payType) {
		// Custom payments report through mCustomAjaxCallBack, which logs the raw response or error
		// text before calling the activity.
		CashierManager.cancelCustomPayTips(mCashierActivity, OrderCode, cusCode, payType, mCustomAjaxCallBack);
	}

	/** 记录下单统计日志 */
	public void trackorder(String orderCode, String orderAmount, String isNew, String isFirstOrder) {
		// Records a page visit first, then builds the order statistics record from the stored
		// session and device values.
		SaveAppLog.saveVisit(mCashierActivity, "CashierActivity", "", "");
		SharedStore sharedStore = ShareStoreManager.getSettingSharedStore(mCashierActivity, "system");
		String sessionId = sharedStore.getString("sessionid", "");
		String udid = sharedStore.getString("udid", "");
		// Element 1 of the returned array becomes channelid, so the array must have at least two
		// entries.
		String[] channelInfo = Tools.readMetaDataForChanelInfo(mCashierActivity.getApplicationContext());
		Map<String, String> map = new HashMap<>();
		map.put("uid", udid);
		map.put("sessionid", sessionId);
		map.put("ordercode", orderCode);
		map.put("orderamt", orderAmount);
		map.put("orderdetail", sessionId);
		map.put("isnew", isNew);
		map.put("isfirstorder", isFirstOrder);
		map.put("other", "");
		map.put("platform", "android");
		map.put("client", Constant.APPVERSIONVALUE);
		map.put("devnum", sharedStore.getString("udid", ""));
		map.put("channelid", channelInfo[1]);
		SaveAppLog.saveOrder(map);
	}

	// 解析后台订单信息
	private FinalAjaxCallBack mAjaxCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mCashierActivity.isFailure();
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			if (response != null) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					// Body.Code "1" means success, and Body.Data is passed to isSucess as the
					// order code. Every other outcome calls isFailure, including a missing Body,
					// which throws JSONException.
					if (jsonObject.getJSONObject("Body").getString("Code").equals("1")) {
						String orderCode = jsonObject.getJSONObject("Body").getString("Data");
						mCashierActivity.isSucess(orderCode);
					} else {
						mCashierActivity.isFailure();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					mCashierActivity.isFailure();
				}
			} else {
				mCashierActivity.isFailure();
			}
		}
	};

	/** 微信支付 */
	public void WeixinPay(String cusCode, String orderCode, String message, boolean isFromTinyOrder) {
		String params = null;
		// With a blank message, extendparm is left empty. Otherwise the message is URL-encoded as
		// UTF-8 so spaces or & cannot split the query. Example: "a b" becomes extendparm=a+b.
		if (StringUtils.isNullOrBlank(message)) {
			params = "cusCode=" + cusCode
					+ "&payTypeCode=WEIXINAPP"
					+ (isFromTinyOrder ? ("&orderCode=") + orderCode + "&extendparm="
							: ("&lstOrderCode=" + orderCode + "&extendparm=" + "&platForm=11"));
			getOrderInfo(params, 3, isFromTinyOrder);
		} else {
			try {
				params = "cusCode=" + cusCode
						+ "&payTypeCode=WEIXINAPP"
						+ (isFromTinyOrder ? ("&orderCode=") + orderCode + "&extendparm=" + URLEncoder.encode(message, "utf-8")
								: ("&lstOrderCode=" + orderCode + "&extendparm=" + URLEncoder.encode(message, "utf-8") + "&platForm=11"));
				getOrderInfo(params, 3, isFromTinyOrder);

			} catch (UnsupportedEncodingException e) {
				// When encoding throws, no request is sent and no message reaches the Handler.
				e.printStackTrace();
			}
		}
	}

	/** JDPAYWAP 支付 */
	public void BankPay(String cusCode, String orderCode, boolean isFromTinyOrder) {
		// Builds the same shape as bankPay but with payTypeCode JDPAYWAP; type 4 delivers
		// BANK_PAY.
		String params = "cusCode=" + cusCode + "&payTypeCode=JDPAYWAP"
				+ (isFromTinyOrder ? ("&orderCode=") + orderCode + "&extendparm=" : ("&lstOrderCode=" + orderCode + "&extendparm=" + "&platForm=11"));
		getOrderInfo(params, 4, isFromTinyOrder);
	}

	/**
	 * @param params
	 *            参数
	 * @param type
	 *            2:支付宝 3:微信 4:JDPAYWAP 5:CMBYWT
	 * @param isTinyOrder
	 */
	public void getOrderInfo(String params, final int type, boolean isTinyOrder) {
		// The string resource chosen by isTinyOrder names the endpoint, and params is appended
		// unchanged after the question mark.
		String url = isTinyOrder ? ("https://payment.belrotec.com/Request/" + mCashierActivity.getString(R.string.TinyOrderWebPay) + "?" + params)
				: ("https://payment.belrotec.com/Request/" + mCashierActivity.getString(R.string.OrderWebPay2) + "?" + params);
		FinalHttpClient.get(mCashierActivity, url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// On a network failure the progress dialog is closed and GETINFOERROR is posted.
				Tools.ablishDialog();
				mHandler.sendEmptyMessage(CashierActivity.GETINFOERROR);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// A null or empty body posts GETINFOERROR without closing the dialog.
				if (t != null && !t.equals("")) {
					Message msg = new Message();
					// Types 1 and 2 close the dialog and send ALIPAY. Type 3 sends WEIXIN_PAY, 4
					// sends BANK_PAY and 5 sends BANK_PAY_WEB, each leaving the dialog open. Any
					// other type sends nothing. obj always holds the raw response body.
					switch (type) {

					case 1:
						Tools.ablishDialog();
						msg.what = CashierActivity.ALIPAY;
						msg.obj = t;
						mHandler.sendMessage(msg);
						break;

					case 2:
						Tools.ablishDialog();
						msg.what = CashierActivity.ALIPAY;
						msg.obj = t;
						mHandler.sendMessage(msg);
						break;
					case 3:
						msg.what = CashierActivity.WEIXIN_PAY;
						msg.obj = t;
						mHandler.sendMessage(msg);
						break;
					case 4:
						msg.what = CashierActivity.BANK_PAY;
						msg.obj = t;
						mHandler.sendMessage(msg);

						break;
					case 5:
						msg.what = CashierActivity.BANK_PAY_WEB;
						msg.obj = t;
						mHandler.sendMessage(msg);

						break;
					default:
						break;
					}
				} else {
					mHandler.sendEmptyMessage(CashierActivity.GETINFOERROR);
				}
			}
		});

	}

	/** 自定义支付结果回调 */
	private FinalAjaxCallBack mCustomAjaxCallBack = new FinalAjaxCallBack() {
		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			// String.valueOf turns a null response into the text "null" so that logging it cannot
			// throw.
			LogUtils.e(String.valueOf(response));
			if (response != null) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					// Follows the same Code "1" rule as mAjaxCallBack, so custom and regular
					// payments reach the activity in the same way.
					if (jsonObject.getJSONObject("Body").getString("Code").equals("1")) {
						String orderCode = jsonObject.getJSONObject("Body").getString("Data");
						mCashierActivity.isSucess(orderCode);
					} else {
						mCashierActivity.isFailure();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					mCashierActivity.isFailure();
				}
			} else {
				mCashierActivity.isFailure();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			LogUtils.e(strMsg.toString());
			mCashierActivity.isFailure();
		}

	};

	/**
	 * Shows a single-button busy notice that only dismisses itself.
	 */
	public void showAler() {
		final MyAlertDialog dialog = new MyAlertDialog(mCashierActivity);
		dialog.setMessage("系统繁忙，请稍后再试!");
		dialog.hiddenCancel();
		dialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The dialog is shown only while the activity is not finishing, because its window may
		// already be going away.
		if (!mCashierActivity.isFinishing()) {
			dialog.show();
		}
	}

	// 解析微信支付返回支付接口
	public void WeixinToPay(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// errcode "0" passes the whole JSON object to a new WeChatPayHelper, which is not kept
			// afterwards. Any other code, or JSON without errcode, closes the dialog and posts
			// GETINFOERROR.
			if (json.getString("errcode").equals("0")) {
				new WeChatPayHelper(mCashierActivity, json);
			} else {
				Tools.ablishDialog();
				mHandler.sendEmptyMessage(CashierActivity.GETINFOERROR);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Tools.ablishDialog();
			mHandler.sendEmptyMessage(CashierActivity.GETINFOERROR);
		}

	}
	
	/** 支付宝使用v2支付串（新版本sdk） */
	public void aliBagePayV2(String signParam, final String orderCode) {
		// signParam is the signed order string for the newer SDK. The listener is set before start
		// so that results of the run reach it.
		PayThread aliBagePay = new PayThread(mCashierActivity, signParam);
		aliBagePay.setOnPayResultListener(new SimplePayResultListener() {
			@Override
			public void paySuccess(String result) {
				LogUtils.v(TAG, result);
				// On success the result page opens with the order code and group type, and the
				// cashier finishes so it is not left behind. A failure is only logged, and the
				// cashier stays open.
				ShowPayResult.launch(mCashierActivity, true, orderCode, mCashierActivity.getGroupType());
				mCashierActivity.finish();
			}

			@Override
			public void payFailed(String error) {
				LogUtils.e(TAG, error);
			}
		});
		aliBagePay.start();
	}
}
