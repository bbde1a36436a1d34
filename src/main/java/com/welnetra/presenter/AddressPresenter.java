/*
 * Bridges address screens and the address service: each public method hands its arguments to
 * AddressManager together with one of three shared callback fields, and those callbacks route the
 * server reply back to whichever layout manager this instance was built with. Each constructor
 * fills at most one of the two manager fields, so the paired null checks in every callback reach
 * only the screen that created the presenter. The Destory methods clear a field so that replies
 * arriving after a screen is gone are dropped. Add, update and set-default share the same success
 * and failure hooks on the managers.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.welnetra.net.AddressManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.AddressParser;
import com.belrotec.activity.address.Layout_Manager_Foreign;
import com.belrotec.activity.address.Layout_Manager_Inland;
import com.belrotec.android.entity.Country;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressPresenter extends BasePresenter {

	/**
	 * Set only by the matching constructor and cleared by Destory_Inland; every callback checks it
	 * for null before use, since it is read when a reply arrives, not when the callback is
	 * created.
	 */
	private Layout_Manager_Inland mLayout_Manager_Inland;
	private Layout_Manager_Foreign mLayout_Manager_Foreign;
	
	public AddressPresenter() {
	}
	public AddressPresenter(Layout_Manager_Inland mHandler) {
		mLayout_Manager_Inland=mHandler;
	}
	public AddressPresenter(Layout_Manager_Foreign mHandler) {
		mLayout_Manager_Foreign=mHandler;
	}
	
	public void Destory_Inland(){
		mLayout_Manager_Inland=null;
	}
	
	public void Destory_Foreign(){
		mLayout_Manager_Foreign=null;
	}
	

	
	public void AddorUpdateAddress(Context context,String UserId,String jsonFeatermodel){
		AddressManager.AddorUpdateAddress(context, UserId, jsonFeatermodel, mAddorUpdateCallBack);
	}
	/**
	 * Parses the reply into a JSONObject once per receiving manager; a reply that is not valid
	 * JSON is reported through onAboutAdressFail just like a network failure.
	 */
	FinalAjaxCallBack mAddorUpdateCallBack=new FinalAjaxCallBack(){
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if(mLayout_Manager_Inland!=null){
				mLayout_Manager_Inland.onAboutAdressFail();
			}
			if(mLayout_Manager_Foreign!=null){
				mLayout_Manager_Foreign.onAboutAdressFail();
			}
		}
		
		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			try {
				if(mLayout_Manager_Inland!=null){
					mLayout_Manager_Inland.onAboutAdressSuccess(new JSONObject(strMsg));
				}
				if(mLayout_Manager_Foreign!=null){
					mLayout_Manager_Foreign.onAboutAdressSuccess(new JSONObject(strMsg));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if(mLayout_Manager_Inland!=null){
					mLayout_Manager_Inland.onAboutAdressFail();
				}
				if(mLayout_Manager_Foreign!=null){
					mLayout_Manager_Foreign.onAboutAdressFail();
				}
			}
		}
	};
	
	public void SetDefaultAddress(Context context,String userId,String AID){
		AddressManager.SetDefaultAddress(context, AID, mSetDefaultCallBack);
	}
	/**
	 * Routes replies exactly as mAddorUpdateCallBack does, so a screen cannot tell a set-default
	 * reply from an add or update reply by its callback alone.
	 */
	FinalAjaxCallBack mSetDefaultCallBack=new FinalAjaxCallBack(){
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if(mLayout_Manager_Inland!=null){
				mLayout_Manager_Inland.onAboutAdressFail();
			}
			if(mLayout_Manager_Foreign!=null){
				mLayout_Manager_Foreign.onAboutAdressFail();
			}
		}
		
		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			try {
				if(mLayout_Manager_Inland!=null){
					mLayout_Manager_Inland.onAboutAdressSuccess(new JSONObject(strMsg));
				}
				if(mLayout_Manager_Foreign!=null){
					mLayout_Manager_Foreign.onAboutAdressSuccess(new JSONObject(strMsg));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if(mLayout_Manager_Inland!=null){
					mLayout_Manager_Inland.onAboutAdressFail();
				}
				if(mLayout_Manager_Foreign!=null){
					mLayout_Manager_Foreign.onAboutAdressFail();
				}
			}
		}
	};
	
	public void getForeignAreaList(Context context,String StrodeId){
		AddressManager.GetForeignAreaList(context, StrodeId, mGetForeignAreaListCallBack);
	}
	FinalAjaxCallBack mGetForeignAreaListCallBack=new FinalAjaxCallBack(){
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if(mLayout_Manager_Foreign!=null){
				mLayout_Manager_Foreign.GetForeignAreaListFail();
			}
		}
		
		@Override
		public void onSuccess(String strMsg) {
			super.onSuccess(strMsg);
			// Parsing happens only when a foreign manager is attached, so an inland-only presenter
			// does no work on this reply.
			if(mLayout_Manager_Foreign!=null){
				List<Country> list=AddressParser.getForeignAreaList(strMsg);
				mLayout_Manager_Foreign.GetForeignAreaListSuccess(list);
			}
		}
	};
}
