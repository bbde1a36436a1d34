/*
 * Posts orderCode, cusCode and EncryptCusCode as JSON to Urls.getCutShareUrl through
 * ShowPayResultManager.JudgeIsTOCut for a MyOrderDetailActivity. A non-null response goes to the
 * activity's showNetData. A failure or a null response closes the progress dialog and shows an
 * error toast.
 */
package com.belrotec.activity.bargain;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.activity.order.ShowPayResultManager;
import com.belrotec.android.activity.member.MyOrderDetailActivity;
import com.belrotec.utils.Tools;

public class MyOrderDetailActivityPercenter {

	private MyOrderDetailActivity mActivity;

	public MyOrderDetailActivityPercenter(MyOrderDetailActivity activity) {
		this.mActivity = activity;
	}

	public void getMessage(String orderCode, String cusCode,
			String EncryptCusCode) {
		// Key names, including the capitalised EncryptCusCode, are sent exactly as written.
		JSONObject JSON = new JSONObject();
		JSON.put("orderCode", orderCode);
		JSON.put("cusCode", cusCode);
		JSON.put("EncryptCusCode", EncryptCusCode);
		ShowPayResultManager.JudgeIsTOCut(mActivity, Urls.getCutShareUrl, JSON.toJSONString(), mFinalAjaxCallBack);
	}

	private FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int strMsg, String strResult) {
			super.onFailure(t, strMsg, strResult);
			Tools.ablishDialog();
			Toast.makeText(mActivity, R.string.errorContent, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			if (null != result) {
				// Closing the progress dialog on this path is left to showNetData, since this
				// branch does not do it.
				mActivity.showNetData(result);
			} else {
				Tools.ablishDialog();
				Toast.makeText(mActivity, R.string.errorContent, Toast.LENGTH_SHORT).show();
			}
		}
	};

}
