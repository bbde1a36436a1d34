/*
 * Builds the bargain query for ShowPayResult and receives its reply. getMessage puts the order
 * code, customer code and its encrypted form into a fastjson object and sends it through
 * ShowPayResultManager. The shared callback hands a non-null reply to showNetData, or closes the
 * dialog and shows an error toast.
 */
package com.belrotec.activity.order;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.utils.Tools;

public class ShowPayResultPercenter {
	private ShowPayResult mPayResult;
	
	public ShowPayResultPercenter(ShowPayResult payResult) {
		this.mPayResult = payResult;
	}
	
public void getMessage(String orderCode,String cuscode,String cusdesc){
	JSONObject jsonObject = new JSONObject();
	jsonObject.put("orderCode", orderCode);
	jsonObject.put("cusCode", cuscode);
	jsonObject.put("EncryptCusCode", cusdesc);
	ShowPayResultManager.JudgeIsTOCut(mPayResult, Urls.getCutShareUrl, jsonObject.toJSONString(),mFinalAjaxCallBack);
}

/**
 * One callback instance, created with the presenter, serves every request that getMessage sends.
 */
private FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack() {
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		Tools.ablishDialog();
		Toast.makeText(mPayResult, R.string.errorContent, Toast.LENGTH_SHORT)
		.show();
	}
	@Override
	public void onSuccess(String s) {
		super.onSuccess(s);
		if(s!=null){
			mPayResult.showNetData(s);
		}else {
			Tools.ablishDialog();
			Toast.makeText(mPayResult, R.string.errorContent,
					Toast.LENGTH_SHORT).show();
		}
	}
};
}
