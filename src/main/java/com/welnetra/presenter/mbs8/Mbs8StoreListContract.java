/*
 * Loads one page of stores for a store-list screen. PresenterImpl takes the area, page index, shop
 * and customer codes from the view, builds the request map with a page size of 10, and sends it.
 * Its callback parses the reply into a StoreListBean and hands it to the view. Network failures,
 * parse errors and errors while building the request all end in view.onFailure.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8StoreMainBusinessManager;
import com.welnetra.parser.mbs8.Mbs8StoreMainParser;
import com.belrotec.android.entity.mbs8.StoreListBean;

import java.net.SocketTimeoutException;
import java.util.Map;

/**
 * 类描述:门店列表 contract
 */

public interface Mbs8StoreListContract {

    final class PresenterImpl implements Presenter {

        private View mView;

        public PresenterImpl(View view) {
            mView = view;
        }

        /**
         * Failure handling prefers a non-empty server message, then a timeout text for
         * SocketTimeoutException, then the throwable's message.
         */
        private FinalAjaxCallBack mGetShopListCallback = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (null != strMsg && !strMsg.equals("")) {
                    mView.onFailure(strMsg);
                } else {
                    if (t instanceof SocketTimeoutException) {
                        mView.onFailure("连接超时，请检查网络");
                    } else {
                        mView.onFailure(t.getMessage());
                    }
                }
            }

            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                try {
                    StoreListBean data = Mbs8StoreMainParser.parseGetO2OShopList2Obj(strResult, StoreListBean.class);
                        // The parsed bean is handed on without a null check, so the view must
                        // accept a null result.
                        mView.onGetAllShop(data);
                } catch (Exception e) {
                    mView.onFailure(e.getMessage());
                }
            }
        };

        @Override
        public void getO2OShopList() {
            try {
                // Page size is fixed at 10 here; the caller controls only the page index.
                Map<String, String> map = Mbs8StoreMainParser.parseGetO2OShopList2Map(
                        mView.getAreaCode(), mView.getPageIndex(), 10,
                        mView.getShopCode(), true, mView.getCusCode());
                Mbs8StoreMainBusinessManager.getO2OShopList(mView.getContext(), map, mGetShopListCallback);
            } catch (Exception e) {
                // Errors while building the map are reported, and in that case no request is sent.
                mView.onFailure(e.getMessage());
            }
        }
    }

    interface Presenter {
        void getO2OShopList();
    }

    interface View {

        void onFailure(String strMsg);

        void onGetAllShop(StoreListBean data);

        String getShopCode();

        String getAreaCode();

        String getCusCode();

        int getPageIndex();

        Context getContext();
    }
}
