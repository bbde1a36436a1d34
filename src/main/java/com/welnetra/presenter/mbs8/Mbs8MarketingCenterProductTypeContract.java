/*
 * Fetches a shop's product category list for the marketing center. search builds a JSON body from
 * the shop code alone and sends it with a shared callback. That callback logs the outcome and
 * gives the view either a parsed ProductType or a failure message. Apart from the shop code, the
 * view only supplies the context for the request.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8MarketingCenterBusinessManager;
import com.welnetra.parser.mbs8.Mbs8MarketingCenterParser;
import com.belrotec.android.entity.mbs8.ProductType;
import com.belrotec.utils.LogUtils;

import java.net.SocketTimeoutException;

import org.json.JSONException;

/**
 * 描述：营销中心商品分类
 */
public interface Mbs8MarketingCenterProductTypeContract {
    interface Mbs8MarketingCenterProductTypeView{
        void onSuccess(ProductType result);
        void onFailure(String msg);
        Context getContext();
        String getShopCode();
    }

    interface Mbs8MarketingCenterProductTypePresenter{
        void search();
    }

    final class Mbs8MarketingCenterProductTypePresenterImpl implements Mbs8MarketingCenterProductTypePresenter{
        public static final String TAG = "Mbs8MarketingCenterProductTypeContract$Mbs8MarketingCenterProductTypePresenterImpl";
        private Mbs8MarketingCenterProductTypeView mView;

        public Mbs8MarketingCenterProductTypePresenterImpl(Mbs8MarketingCenterProductTypeView view){
            mView = view;
        }

        @Override
        public void search() {
            // When the body can't be built, the exception is printed and no view callback runs, so
            // a screen waiting on onSuccess or onFailure gets neither.
            try {
                String jsonStr = Mbs8MarketingCenterParser.parseGetShopCategoryList2Json(mView.getShopCode());
                Mbs8MarketingCenterBusinessManager.getShopCategoryListV2(mView.getContext(), jsonStr, mCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack(){

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Logs all three failure inputs before choosing which one becomes the view
                // message.
                LogUtils.i(TAG, "onFailure t = " + t + "\terrorNo = " + errorNo + "\tstrMsg = " + strMsg);

                // Message priority: a non-empty strMsg first, then the timeout text for a
                // SocketTimeoutException, then t.getMessage().
                if (strMsg != null && !strMsg.equals("")){
                    mView.onFailure(strMsg);
                } else if (t instanceof SocketTimeoutException){
                    mView.onFailure("连接超时，请检查网络");
                } else {
                    mView.onFailure(t.getMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i(TAG, "onSuccess json = " + s);
                // The parsed result goes to the view as is, without a null check.
                ProductType result = Mbs8MarketingCenterParser.parseGetShopCategoryList2Obj(s, ProductType.class);
                mView.onSuccess(result);
            }
        };
    }
}
