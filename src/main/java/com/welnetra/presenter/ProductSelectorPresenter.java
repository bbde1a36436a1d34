/*
 * Fetches the filter data for a product search keyword and hands the parsed SearchScreen back to
 * the ProductSelectorActivity given at construction. getSearchData shows a progress dialog and
 * starts the request, and mSearchDataCallBack closes that dialog on both outcomes before reporting
 * getSearchDataSuccess or getSearchDataFail to the activity.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.SearchBusinessManager;
import com.welnetra.parser.SearchScreenDataParser;
import com.belrotec.activity.search.ProductSelectorActivity;
import com.belrotec.android.entity.search.SearchScreen;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductSelectorPresenter extends BasePresenter {


	private ProductSelectorActivity mProductSelectorActivity;

	public ProductSelectorPresenter(ProductSelectorActivity productSelectorActivity) {
		this.mProductSelectorActivity = productSelectorActivity;
	}
	
	/**
	 * 加载左边的分类列表
	 */
	public void getSearchData(Context ctx, String keywords){
		Tools.dialog(mProductSelectorActivity);
		SearchBusinessManager.AppSearchScreenKey(ctx, keywords,mSearchDataCallBack);
	}
	
	/**
	 * 获取商品搜索结果
	 */
	FinalAjaxCallBack mSearchDataCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			Tools.ablishDialog();
			super.onFailure(t, errorNo, strMsg);
			mProductSelectorActivity.getSearchDataFail();
		}

		@Override
		public void onSuccess(String t) {
			Tools.ablishDialog();
			super.onSuccess(t);
			if(!"".equals(t)){

				try {
					JSONObject jsonObject = new JSONObject(t);
					// getBoolean throws JSONException when IsError is absent or not a boolean, and
					// that lands in the catch below. So an empty reply, a set error flag, a
					// missing flag, unparsable JSON or a null parse result each end in
					// getSearchDataFail.
					if (!jsonObject.getBoolean("IsError")) {

						SearchScreen data = SearchScreenDataParser.parseSearchScreenData(jsonObject);
						if(data!=null){
							mProductSelectorActivity.getSearchDataSuccess(data);
						}else{
							mProductSelectorActivity.getSearchDataFail();
						}

					}else{
						mProductSelectorActivity.getSearchDataFail();
					}
				} catch (JSONException e) {
					mProductSelectorActivity.getSearchDataFail();
					e.printStackTrace();
				}
			}else{
				mProductSelectorActivity.getSearchDataFail();
			}

		}

	};


}
