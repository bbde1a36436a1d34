/*
 * Loads one page of products for the marketing center's product picker. search reads every query
 * setting from the view, turns them into a JSON request body, logs it and sends it. The single
 * callback field then parses the reply into a Product, or turns a failure into a message, and
 * hands either one to the view. The view is the only shared state, so its getters must return the
 * current query values at the moment search is called.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8MarketingCenterBusinessManager;
import com.welnetra.parser.mbs8.Mbs8MarketingCenterParser;
import com.belrotec.android.entity.mbs8.Product;
import com.belrotec.utils.LogUtils;

import java.net.SocketTimeoutException;

import org.json.JSONException;

public interface Mbs8MarketingCenterProductSelectContract {

    /**
     * Supplies the query values and the context that search reads, and receives the outcome. The
     * getters are read anew on every search call and are not cached here.
     */
    interface Mbs8MarketingCenterProductSelectView{

        Context getContext();

        String getShopCode();
        int getPageIndex();
        int getPageSize();
        String getKeyWord();
        String getCategory();
        String getOrderBy();
        String getOrder();
        String getSelectedStyleCodes();
        String getSuperCategory();
        String getNetwork();
        int getRemoveGift();

        void onSuccess(Product result);
        void onFailure(String msg);
    }

    interface Mbs8MarketingCenterProductSelectPresenter{
        void search();
    }

    final class Mbs8MarketingCenterProductSelectPresenterImpl implements Mbs8MarketingCenterProductSelectPresenter{

        public static final String TAG = "Mbs8MarketingCenterProductSelectContract$Mbs8MarketingCenterProductSelectPresenterImpl";

        private Mbs8MarketingCenterProductSelectView mView;

        public Mbs8MarketingCenterProductSelectPresenterImpl(Mbs8MarketingCenterProductSelectView view){
            mView = view;
        }

        @Override
        public void search() {
            // A JSONException while building the body is only printed, so the view gets neither
            // onSuccess nor onFailure for that call.
            try {
                String jsonStr = Mbs8MarketingCenterParser.parseGetRelationStyleInfoList2Json(
                        mView.getShopCode(),
                        mView.getPageIndex(),
                        mView.getPageSize(),
                        mView.getKeyWord(),
                        mView.getCategory(),
                        mView.getOrderBy(),
                        mView.getOrder(),
                        mView.getSelectedStyleCodes(),
                        mView.getSuperCategory(),
                        mView.getNetwork(),
                        mView.getRemoveGift()
                );
                LogUtils.i(TAG, jsonStr);
                Mbs8MarketingCenterBusinessManager.getRelationStyleInfoListV2(mView.getContext(), jsonStr, mCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Created by a field initializer, which runs before the constructor body, so it already
         * exists when search first passes it to the network call.
         */
        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack(){

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                // A non-empty server message wins. When the message is empty, a
                // SocketTimeoutException yields the fixed timeout text, and anything else falls
                // back to the throwable's own message; e.g. strMsg "" plus a timeout gives the
                // timeout text.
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
                LogUtils.i(TAG, s);
                // The raw reply has already been logged; the parsed object is passed to the view
                // as is, without a null check.
                Product result = Mbs8MarketingCenterParser.parseGetRelationStyleInfoList2Obj(s, Product.class);
                mView.onSuccess(result);
            }
        };
    }
}
