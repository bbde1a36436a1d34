/*
 * Serves two coupon screens: each constructor binds either the code-entry activity or the
 * disabled-coupon fragment, and the matching request method sends work to CouponManager with a
 * callback that reports back to that one view. Activation success and failure both carry the
 * server's Body.Message text, while network and parse errors go to onLoadFail.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welnetra.net.CouponManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.OrderParser;
import com.belrotec.activity.coupon.Activity_Input_Coupon_Code;
import com.belrotec.activity.coupon.FragmentDisable;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponPresenter {
	private Activity_Input_Coupon_Code mActivity_Input_Coupon_Code;
	private FragmentDisable mFragmentDisable;

	
	public CouponPresenter(Activity_Input_Coupon_Code mActivity_Input_Coupon_Code) {
		this.mActivity_Input_Coupon_Code = mActivity_Input_Coupon_Code;
	}
	
	public CouponPresenter(
			FragmentDisable mFragmentDisable) {
		this.mFragmentDisable = mFragmentDisable;
	}

	public void ToActivateCoupon(Context context,String string){
		CouponManager.ToActivateCoupon(context, string, mToActivateCouponCallBack);
	}
	
	/**
	 * Body.Code 1 means activated; any other code is a refusal whose message is passed on, kept
	 * apart from onLoadFail, which is used for network or parse errors.
	 */
	FinalAjaxCallBack mToActivateCouponCallBack=new FinalAjaxCallBack(){
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mActivity_Input_Coupon_Code.onLoadFail();
		}
		
		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			try {
				JSONObject mJSONObject = new JSONObject(strMsg);
				if(mJSONObject.getJSONObject("Body").getInt("Code")==1){
					mActivity_Input_Coupon_Code.onActivateSuccess(mJSONObject.getJSONObject("Body").getString("Message"));
				}else{
					mActivity_Input_Coupon_Code.onActivateFail(mJSONObject.getJSONObject("Body").getString("Message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mActivity_Input_Coupon_Code.onLoadFail();
			}
		}
	};
	
	FinalAjaxCallBack mGetDisableCouponCallBack=new FinalAjaxCallBack() {
		@Override
		public void onFailure(Throwable t, int errorNo,
				String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mFragmentDisable.onLoadFail();
		}
		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			try {
				JSONObject mJSONObject=new JSONObject(strMsg);
				// Data is checked twice: getString rules out an empty value, and the size check
				// rules out an empty array, since an array such as [] turns into the non-empty
				// string "[]". A missing Data key throws and ends in onLoadFail.
				if(!TextUtils.isEmpty(mJSONObject.getJSONObject("Body").getString("Data"))
						&&OrderParser.mapAcctLqList(mJSONObject.getJSONObject("Body").getJSONArray("Data")).size()!=0){
					// The list is mapped again here rather than reused from the check above.
					mFragmentDisable.onLoadSuccess(OrderParser.mapAcctLqList(mJSONObject.getJSONObject("Body").getJSONArray("Data")));
				}else{
					mFragmentDisable.onLoadFail();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mFragmentDisable.onLoadFail();
			}
		}
	};
	
	public void getDisableCoupon(Context context,String userId){
		CouponManager.getDisableCoupon(context, userId, mGetDisableCouponCallBack);
	}
}
