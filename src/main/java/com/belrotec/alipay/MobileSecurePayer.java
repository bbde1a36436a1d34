/*
 * Runs a payment through the SDK's PayTask on a new thread. The raw result string goes to the
 * caller's Handler as a Message with the given what code and the string as obj.
 */
package com.belrotec.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 调用安全支付：在后台线程中支付，结果字符串（resultStatus={..};memo={..};result={..}）
 * 以 what 发给 handler
 */
public class MobileSecurePayer {

	private boolean mbPaying = false;

	/**
	 * Returns false while a payment of this payer is still running; otherwise starts one and returns true.
	 */
	public boolean pay(final String orderInfo, final Handler handler, final int what, final Activity activity) {
		if (mbPaying)
			return false;
		// The flag is set before the thread starts and cleared just before the result is posted; a
		// second pay call inside that window returns false.
		mbPaying = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				mbPaying = false;
				Message msg = handler.obtainMessage(what, result);
				handler.sendMessage(msg);
			}
		}).start();
		return true;
	}
}
