/*
 * Loads data for FreeShippingActivity: the cart amount through ShoppingCartBusinessManager and a
 * free-shipping product list through SearchBusinessManager. Each reply is parsed in its own
 * callback and reported back to the activity. getFreeShippingProductList records whether the
 * request is a load-more, and the list callback reads that flag to choose between showing a first
 * page and appending. Both callbacks report their failures through onLoadCartAmountFail.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.SearchBusinessManager;
import com.welnetra.net.ShoppingCartBusinessManager;
import com.welnetra.parser.SearchPackageParser;
import com.welnetra.parser.SearchScreenDataParser;
import com.belrotec.android.activity.shopping.FreeShippingActivity;
import com.belrotec.android.entity.ShoppingCart.FreeShipping;
import com.belrotec.android.entity.search.SearchScreen;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeShippingPresenter extends BasePresenter{
	
	FreeShippingActivity mFreeShippingActivity;
	private boolean isLoadMore;
	public FreeShippingPresenter(FreeShippingActivity mFreeShippingActivity) {
		super();
		this.mFreeShippingActivity = mFreeShippingActivity;
	}
	
	public void getCartAmount(Context context,String cusCode){
		ShoppingCartBusinessManager.getCartAmount(context,cusCode,cartAmountCallBack);
	}
	public void getFreeShippingProductList(Context context,String reqestContent,boolean isLoadMore){
		SearchBusinessManager.AppSearchScreenKey(context, reqestContent, freeShippingProductListCallBack);
		// The flag is written after the request is issued and read when the reply arrives, so
		// overlapping calls share the latest value.
		this.isLoadMore = isLoadMore;
	}
	
	/**
	 * 获取购物车金额回传
	 */
	FinalAjaxCallBack cartAmountCallBack = new FinalAjaxCallBack(){

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mFreeShippingActivity.onLoadCartAmountFail();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				// Body.Data is mapped by Gson to FreeShipping only when
				// SearchPackageParser.getBasicResult accepts the reply; a missing Body or Data
				// throws JSONException and reports failure.
				if(SearchPackageParser.getBasicResult(mFreeShippingActivity, t)){
					JSONObject jsonObject = new JSONObject(t);
					Gson gson = new Gson();
					FreeShipping freeShipping = gson.fromJson(jsonObject.getJSONObject("Body").getJSONObject("Data").toString(), FreeShipping.class);
					mFreeShippingActivity.onLoadCartAmountSuccess(freeShipping);
				}else{
					mFreeShippingActivity.onLoadCartAmountFail();
				}
			} catch (JSONException e) {
				mFreeShippingActivity.onLoadCartAmountFail();
				e.printStackTrace();
			}
			
		}
		
	};
	/**
	 * 免运费商品列表回传
	 */
	FinalAjaxCallBack freeShippingProductListCallBack = new FinalAjaxCallBack(){

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mFreeShippingActivity.onLoadCartAmountFail();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				if(!"".equals(t)){
					JSONObject mainObj = new JSONObject(t);
					// IsError must be present and false; a missing key throws and is reported as
					// failure.
					if(!mainObj.getBoolean("IsError")){
						SearchScreen data = SearchScreenDataParser.parseSearchScreenData(mainObj);
						if(data != null){
							// Only a first page checks for results. Zero items on a first page
							// call the no-data method, while a load-more page is passed on even
							// when it is empty.
							if(!isLoadMore){
								if(data.Result.size() > 0){
									mFreeShippingActivity.onLoadFreeShippingProductListSuccess(data);
								}else{
									mFreeShippingActivity.onLoadFreeShippingProductListNoData();
								}
								
							}else{
								mFreeShippingActivity.onLoadMoreFreeShippingProductListSuccess(data);
							}
						}else{
							mFreeShippingActivity.onLoadCartAmountFail();
						}
					}else{
						mFreeShippingActivity.onLoadCartAmountFail();
					}
				}else{
					mFreeShippingActivity.onLoadCartAmountFail();
				}
			} catch (JSONException e) {
				mFreeShippingActivity.onLoadCartAmountFail();
				e.printStackTrace();
			}
			
		}
		
	};
}
