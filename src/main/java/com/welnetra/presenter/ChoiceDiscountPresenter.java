/*
 * Drives the discount-choice screen: add, get and delete each forward a parameter string to
 * ShoppingCarManager with a dedicated callback. Every callback first dismisses the progress dialog
 * through Tools.ablishDialog, then inspects Body.Code in the reply. A code of 1 means success; any
 * other code reports failure to the bound ChoiceDiscountActivity. Network failures only dismiss
 * the dialog and do not notify the activity.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.ShoppingCarManager;
import com.belrotec.android.activity.shopping.ChoiceDiscountActivity;
import com.belrotec.android.bll.DisPromoteAnalysisV2;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceDiscountPresenter extends BasePresenter {
	/**
	 * Bound once in the constructor; all three callbacks call back into it.
	 */
	private ChoiceDiscountActivity mChoiceDiscountActivity;
	
	public ChoiceDiscountPresenter(ChoiceDiscountActivity mActivity) {
		this.mChoiceDiscountActivity=mActivity;
	}

	public void addPromote(Context mContext,String parameter){
		ShoppingCarManager.addPromote(mContext, parameter, addPromoteCallBack);
	}
	private FinalAjaxCallBack addPromoteCallBack=new FinalAjaxCallBack(){
		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			// Dismissed before parsing so the dialog closes even when the body cannot be read.
			Tools.ablishDialog();
			try {
				JSONObject mJSONObject=new JSONObject(strMsg);
				if(mJSONObject.getJSONObject("Body").getInt("Code")==1){
						mChoiceDiscountActivity.onAddPromoteSuccess();
				}else{
						mChoiceDiscountActivity.onAddPromoteFail(mJSONObject.getJSONObject("Body").getString("Message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Tools.ablishDialog();
		}
	};
	
	public void getPromote(Context mContext,String parameter){
		ShoppingCarManager.getPromote(mContext, parameter, getPromoteCallBack);
	}
	private FinalAjaxCallBack getPromoteCallBack=new FinalAjaxCallBack(){
		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			Tools.ablishDialog();
			try {
				JSONObject mJSONObject=new JSONObject(strMsg);
				// Data is read only when Code is 1; if the Data array is then missing, the
				// JSONException is only logged and the activity gets no callback.
				if(mJSONObject.getJSONObject("Body").getInt("Code")==1){
					JSONArray mJSONArray=mJSONObject.getJSONObject("Body").getJSONArray("Data");
					// Gson needs the TypeToken to keep the element type DisPromoteAnalysisV2; the
					// org.json array is turned back into text first because Gson reads a string
					// here.
					ArrayList<DisPromoteAnalysisV2> list=new Gson().fromJson(mJSONArray.toString(),new TypeToken<ArrayList<DisPromoteAnalysisV2>>() {}.getType());
					mChoiceDiscountActivity.onGetPromoteSuccess(list);
				}else{
					mChoiceDiscountActivity.onGetPromoteFail(mJSONObject.getJSONObject("Body").getString("Message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Tools.ablishDialog();
		}
	};
	
	public void deletePromote(Context mContext,String parameter){
		ShoppingCarManager.deletePromote(mContext, parameter, deletePromoteCallBack);
	}
	private FinalAjaxCallBack deletePromoteCallBack=new FinalAjaxCallBack(){
		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			Tools.ablishDialog();
			try {
				JSONObject mJSONObject=new JSONObject(strMsg);
				if(mJSONObject.getJSONObject("Body").getInt("Code")==1){
						mChoiceDiscountActivity.onDeletePromoteSuccess();
				}else{
						mChoiceDiscountActivity.onDeletePromoteFail();
				}
			} catch (JSONException e) {
				// Unlike add and get, a parse error here is reported to the activity as a failed
				// delete.
				e.printStackTrace();
				mChoiceDiscountActivity.onDeletePromoteFail();
			}
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Tools.ablishDialog();
		}
	};
	
}
