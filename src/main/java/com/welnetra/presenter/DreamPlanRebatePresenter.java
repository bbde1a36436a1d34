/*
 * Fetches a customer's dream plan rebate figures through DreamPlanManager and hands the parsed
 * results to one screen. Each constructor sets just one of the four view fields and leaves the
 * other three null. An instance should therefore only call the fetch method whose callback reports
 * to its own view: getDreamPlanRebateCount reports to the activity, and getDreamPlanRebate01, 02
 * and 03 report to fragments one to three. The three list calls send the same request and differ
 * only in which fragment receives the result. Every callback treats a response as good only when
 * Body.Code is 1, and sends network errors, other codes and JSON errors to that view's onLoadFail.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.DreamPlanManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.DreamPlan.Rebate.Activity_Dream_Plan_Rebate;
import com.belrotec.activity.DreamPlan.Rebate.DreamPlanRebateBean;
import com.belrotec.activity.DreamPlan.Rebate.RebateFragment01;
import com.belrotec.activity.DreamPlan.Rebate.RebateFragment02;
import com.belrotec.activity.DreamPlan.Rebate.RebateFragment03;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamPlanRebatePresenter {
	/**
	 * Set only by the activity constructor and read only by the count callback.
	 */
	private Activity_Dream_Plan_Rebate mActivity_Dream_Plan_Rebate;
	/**
	 * Each fragment field is set only by its own constructor and read only by the matching list
	 * callback.
	 */
	private RebateFragment01 mFragment01;
	private RebateFragment02 mFragment02;
	private RebateFragment03 mFragment03;

	

	public DreamPlanRebatePresenter(Activity_Dream_Plan_Rebate mActivity_Dream_Plan_Rebate) {
		super();
		this.mActivity_Dream_Plan_Rebate = mActivity_Dream_Plan_Rebate;
	}

	public DreamPlanRebatePresenter(RebateFragment01 fragment01) {
		super();
		this.mFragment01 = fragment01;
	}

	public DreamPlanRebatePresenter(RebateFragment02 fragment02) {
		super();
		this.mFragment02 = fragment02;
	}
	
	public DreamPlanRebatePresenter(RebateFragment03 fragment03){
		super();
		this.mFragment03=fragment03;
	}

	/**
	 * 获取梦想计划返点数量
	 */
	public void getDreamPlanRebateCount(Context context,String CusCode) {
		// The reply arrives in mGetDreamPlanRebateCountCallBack, which reports to the activity, so
		// this needs a presenter built with the activity constructor.
		DreamPlanManager.getDreamPlanRebateCount(context, CusCode, mGetDreamPlanRebateCountCallBack);
	}
	/**
	 * 获取梦想计划返点列表
	 */
	public void getDreamPlanRebate01(Context context,String CusCode){
		DreamPlanManager.getDreamPlanRebate(context, CusCode, mGetDreamPlanRebateCallBack01);
	}
	/**
	 * 获取梦想计划返点列表
	 */
	public void getDreamPlanRebate02(Context context,String CusCode){
		DreamPlanManager.getDreamPlanRebate(context, CusCode, mGetDreamPlanRebateCallBack02);
	}
	/**
	 * 获取梦想计划返点列表
	 */
	public void getDreamPlanRebate03(Context context,String CusCode){
		DreamPlanManager.getDreamPlanRebate(context, CusCode, mGetDreamPlanRebateCallBack03);
	}

	FinalAjaxCallBack mGetDreamPlanRebateCountCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mActivity_Dream_Plan_Rebate.onLoadFail();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				JSONObject jsonObject = new JSONObject(t);
				// Body and Code must both exist; if either is missing, a JSONException is thrown
				// and the catch below turns it into onLoadFail.
				if(jsonObject.getJSONObject("Body").getInt("Code")==1){
					JSONObject DataJsonObject=jsonObject.getJSONObject("Body").getJSONObject("Data");
					// Both amounts are passed on as their raw JSON text, so a value such as 12.5
					// reaches the activity as the string 12.5 with no formatting.
					mActivity_Dream_Plan_Rebate.onLoadSuccess(DataJsonObject.getString("CurrentRebateedAmt"), DataJsonObject.getString("CurrentUnRebateAmt"));
				}else{
					mActivity_Dream_Plan_Rebate.onLoadFail();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				mActivity_Dream_Plan_Rebate.onLoadFail();
			}
		}

	};
	FinalAjaxCallBack mGetDreamPlanRebateCallBack01=new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mFragment01.onLoadFail();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				JSONObject jsonObject = new JSONObject(t);
				if(jsonObject.getJSONObject("Body").getInt("Code")==1){
					// Data is read as text first. An empty value, or a JSON null (which reads back
					// as the text null), counts as failure. An empty array [] passes this check
					// and yields an empty list.
					if(TextUtils.isEmpty(jsonObject.getJSONObject("Body").getString("Data"))||jsonObject.getJSONObject("Body").getString("Data").equals("null")){
						mFragment01.onLoadFail();
					}else{
					JSONArray DataJsonArray=jsonObject.getJSONObject("Body").getJSONArray("Data");
					// RecordCount is the server's total and is sent along with this page's list;
					// if it is missing, the JSONException path reports failure instead.
					mFragment01.onLoadSuccess(mGetDreamPlanRebateList(DataJsonArray),jsonObject.getJSONObject("Body").getInt("RecordCount"));
					}				
				}else{
					mFragment01.onLoadFail();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				mFragment01.onLoadFail();
			}
		}
		
	};
	FinalAjaxCallBack mGetDreamPlanRebateCallBack02=new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mFragment02.onLoadFail();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				JSONObject jsonObject = new JSONObject(t);
				if(jsonObject.getJSONObject("Body").getInt("Code")==1){
					if(TextUtils.isEmpty(jsonObject.getJSONObject("Body").getString("Data"))||jsonObject.getJSONObject("Body").getString("Data").equals("null")){
						mFragment02.onLoadFail();
					}else{
					JSONArray DataJsonArray=jsonObject.getJSONObject("Body").getJSONArray("Data");
					// The parsing is the same as in the first list callback; only the target
					// fragment differs.
					mFragment02.onLoadSuccess(mGetDreamPlanRebateList(DataJsonArray),jsonObject.getJSONObject("Body").getInt("RecordCount"));	
					}
				}else{
					mFragment02.onLoadFail();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				mFragment02.onLoadFail();
			}
		}
		
	};
	FinalAjaxCallBack mGetDreamPlanRebateCallBack03=new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mFragment03.onLoadFail();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				JSONObject jsonObject = new JSONObject(t);
				if(jsonObject.getJSONObject("Body").getInt("Code")==1){
					if(TextUtils.isEmpty(jsonObject.getJSONObject("Body").getString("Data"))||jsonObject.getJSONObject("Body").getString("Data").equals("null")){
						mFragment03.onLoadFail();
					}else{
					JSONArray DataJsonArray=jsonObject.getJSONObject("Body").getJSONArray("Data");
					mFragment03.onLoadSuccess(mGetDreamPlanRebateList(DataJsonArray),jsonObject.getJSONObject("Body").getInt("RecordCount"));	
					}
				}else{
					mFragment03.onLoadFail();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				mFragment03.onLoadFail();
			}
		}
		
	};
	/**
	 * Converts the array by passing its JSON text through Gson. The anonymous TypeToken subclass
	 * keeps the generic element type, so each element becomes a DreamPlanRebateBean, and an empty
	 * array gives an empty list.
	 */
	public static ArrayList<DreamPlanRebateBean> mGetDreamPlanRebateList(JSONArray dataJsonArray){
		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<DreamPlanRebateBean>>() {
		}.getType(); 
		ArrayList<DreamPlanRebateBean> mList = gson.fromJson(dataJsonArray.toString(), type);
		return mList;
	}
}
