/*
 * Loads and saves the settings of an automatically recommended product list. Loading sends the
 * content code and shop code, then passes the parsed IntelligencePromoteData to the view. Saving
 * first checks the data locally: it must be present, the product total must be at least 1, and the
 * end price must not be below the start price. Only then does it build the request, send it, go
 * back and show a toast when the server returns a true result. The loading indicator is set before
 * each request and cleared in every callback.
 */
package com.welnetra.presenter.mbs8;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8ShopDecorationBusinessManager;
import com.welnetra.parser.mbs8.Mbs8ShopDecorationParser;
import com.welnetra.presenter.base.MbsBasePresenter;
import com.belrotec.R;
import com.belrotec.android.entity.mbs8.shopdecoration.IntelligencePromoteData;
import com.belrotec.android.entity.request.mbs8.IntelligenceListRequest;
import com.belrotec.android.entity.request.mbs8.IntelligenceListSaveEntityRequest;
import com.belrotec.android.entity.request.mbs8.IntelligenceListSaveRequest;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.PatternUtil;
import com.belrotec.utils.ToastUtil;

public class IntelligenceListGoodsEditPresenter extends MbsBasePresenter<IntelligenceListGoodsEditInterface.View> implements IntelligenceListGoodsEditInterface.Presenter {

	public IntelligenceListGoodsEditPresenter(IntelligenceListGoodsEditInterface.View view) {
		super(view);
	}

	@Override
	public void getProductListData(String contectCode, String shopCode) {
		IntelligenceListRequest request = new IntelligenceListRequest();
		// The shop code is set as a public field and the content code through its setter, and both
		// go into the Gson body.
		request.shopCode = shopCode;
		request.setContentCode(contectCode);
		mMVPView.loading(true);
		Mbs8ShopDecorationBusinessManager.GetAutoRecommend(mMVPView.getContext(), new Gson().toJson(request), new FinalAjaxCallBack() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
				mMVPView.loading(false);
			}

			@Override
			public void onSuccess(String t) {
				// The parsed data is passed to tabDataCallBack unchecked, so a null result reaches
				// the view as null.
				IntelligencePromoteData data = Mbs8ShopDecorationParser.parseIntelligenceData(t);
				mMVPView.tabDataCallBack(data);
				LogUtils.i(TAG, "getTemplateData    " + t);
				mMVPView.loading(false);
				super.onSuccess(t);
			}
		});
	}

	@Override
	public void saveData(IntelligencePromoteData entity, String contentCode) {
		// A null entity shows a toast and sends nothing.
		if (entity == null) {
			ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.edited_save));
			return;
		}
		IntelligenceListSaveEntityRequest entityRequest = new IntelligenceListSaveEntityRequest();
		IntelligenceListSaveRequest request = new IntelligenceListSaveRequest();
		request.ContentCode =  contentCode;
		// The column count is always sent as 2, whatever the entity holds.
		request.ColumnCount = 2;
		request.EndSalePrice = entity.EndSalePrice;
		request.StartSalePrice = entity.StartSalePrice;
		request.KeyWord = entity.KeyWord;
		// This check and the price check run before the loading indicator is set, so a rejected
		// save never shows loading.
		if (entity.ProductTatal < 1) {
			ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.input_product_num_tips));
			return;
		}
		// An end price equal to the start price is accepted, but start 50 with end 20 is rejected
		// with a toast.
		if(request.EndSalePrice < request.StartSalePrice){
			ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.max_price_up_min_price));
			return;
		}
		request.ProductTatal = entity.ProductTatal;
		request.WareCategory = entity.WareCategory;
		// A SortType string that PatternUtil.isInteger accepts is parsed, so "3" becomes 3; any
		// other value is sent as 0.
		request.SortType = Integer.parseInt(PatternUtil.isInteger(entity.SortType) ? entity.SortType : "0");
		entityRequest.entity = request;
		mMVPView.loading(true);
		Mbs8ShopDecorationBusinessManager.SaveAutoRecommend(mMVPView.getContext(), new Gson().toJson(entityRequest), new FinalAjaxCallBack() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Every failure shows the generic network error here, even when the server
				// supplies its own message.
				ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
				mMVPView.loading(false);
			}

			@Override
			public void onSuccess(String t) {
				LogUtils.i(TAG, "getTemplateData    " + t);
				// Only a true result closes the screen and shows the success toast; loading is
				// cleared either way.
				if (mMVPView != null && Mbs8ShopDecorationParser.getBooleanResult(mMVPView.getContext(), t)) {
					mMVPView.back();
					ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.save_success));
				}
				mMVPView.loading(false);
				super.onSuccess(t);
			}
		});
	}

}
