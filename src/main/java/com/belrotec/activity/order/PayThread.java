/*
 * Runs an Alipay payment off the calling thread and reports the outcome through
 * OnPayResultListener. run blocks in PayTask.pay, then posts the raw result to a Handler, which
 * parses it with PayResult and maps its status to success, in-progress or failure.
 */
package com.belrotec.activity.order;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;

public class PayThread extends Thread {

	private OnPayResultListener onPayResultListener;
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * The weak reference does not keep the Activity from being collected while pay blocks.
	 */
	private WeakReference<Activity> weakReference;

	private String info;

	public PayThread(Activity activity, String info) {
		weakReference = new WeakReference<Activity>(activity);
		this.info = info;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(weakReference.get());
		String result = alipay.pay(info, true);
		Message msg = new Message();
		msg.what = SDK_PAY_FLAG;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	/**
	 * Created during construction, so it binds to the constructing thread's Looper, which that
	 * thread must have; the listener callbacks run on that thread.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					if (onPayResultListener != null) {
						onPayResultListener.paySuccess("支付成功");
					}
				} else {
					// 8000 表示支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						if (onPayResultListener != null) {
							onPayResultListener.payProcess("支付结果确认中");
						}
					} else {
						// 其他值判断为支付失败

						if (onPayResultListener != null) {
							onPayResultListener.payFailed("支付失败");
						}
					}
				}
				break;
			}
			}
		};

	};

	/**
	 * Set this before start(); with no listener the outcome is dropped.
	 */
	public void setOnPayResultListener(OnPayResultListener onPayResultListener){
		this.onPayResultListener = onPayResultListener;
	}
}
