/*
 * Drives a store home page through four independent requests: promotions, this customer's purchase
 * history in the store, the store count, and the store's product page. Each request has its own
 * callback, so the calls can run in any order or overlap without one response being parsed as
 * another. Every callback parses its reply and forwards the result to the view. All network
 * failures go through doOnFailure, and parse or setup exceptions go straight to view.onFailure.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8StoreMainBusinessManager;
import com.welnetra.parser.mbs8.Mbs8StoreMainParser;
import com.belrotec.android.entity.mbs8.GiftListBean;
import com.belrotec.android.entity.mbs8.HistoryProductListBean;
import com.belrotec.android.entity.mbs8.ProductListBean;
import com.belrotec.android.entity.mbs8.StoreListBean;
import com.belrotec.android.entity.mbs8.StoreProductBean;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

/**
 * 类描述:门店主页 contract
 */

public interface Mbs8StoreMainContract {

    final class PresenterImpl implements Presenter {

        private View mView;

        public PresenterImpl(View view) {
            mView = view;
        }

        /**
         * 获取店铺的促销赠品信息
         */
        @Override
        public void getShopPromoto() {
            try {
                // The two trailing arguments are passed as the fixed values 1 and 1.
                Map<String, String> map = Mbs8StoreMainParser.parseGetShopPromoto2Map(
                        mView.getCusCode(), mView.getPlatform(), mView.getShopCode(), 1, 1);
                Mbs8StoreMainBusinessManager.getShopPromoto(mView.getContext(), map, mGetShopPromotoCallback);
            } catch (Exception e) {
                mView.onFailure(e.getMessage());
            }
        }

        /**
         * 获取该用户在该门店的历史商品
         */
        @Override
        public void getShopCusHistory() {
            try {
                Map<String, String> map = Mbs8StoreMainParser.parseGetShopCusHistory2Map(mView.getCusCode(), mView.getShopCode());
                Mbs8StoreMainBusinessManager.getShopCusHistory(mView.getContext(), map, mGetShopCusHistoryCallback);
            } catch (Exception e) {
                mView.onFailure(e.getMessage());
            }
        }


        /**
         * 查询所有门店信息
         */
        @Override
        public void getO2OShopList() {
            try {
                // Area is empty and both paging values are 0; the callback reads only RecordCount,
                // so only the total matters here.
                Map<String, String> map = Mbs8StoreMainParser.parseGetO2OShopList2Map(
                        "", 0, 0, mView.getShopCode(), true, mView.getCusCode());
                Mbs8StoreMainBusinessManager.getO2OShopList(mView.getContext(), map, mGetShopListCallback);
            } catch (Exception e) {
                mView.onFailure(e.getMessage());
            }
        }


        /**
         * 获取该门店的商品列表
         */
        @Override
        public void getShopStocedStyle() {
            try {
                Map<String, String> map = Mbs8StoreMainParser.parseGetShopStocedStyle2Map(
                        mView.getOrderType(), mView.getShopCode(),
                        mView.getPageIndex(), mView.getPageSize());
                Mbs8StoreMainBusinessManager.getShopStocedStyle(mView.getContext(), map, mProductCallback);
            } catch (Exception e) {
                mView.onFailure(e.getMessage());
            }
        }


        private FinalAjaxCallBack mGetShopListCallback = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                doOnFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                try {
                    StoreListBean data = Mbs8StoreMainParser.parseGetO2OShopList2Obj(strResult, StoreListBean.class);
                    // A negative count is reported as 0; a null bean throws here and its exception
                    // message reaches the view through the catch.
                    mView.onGetAllShop(data.RecordCount > 0 ? data.RecordCount : 0);
                } catch (Exception e) {
                    mView.onFailure(e.getMessage());
                }
            }
        };


        private FinalAjaxCallBack mProductCallback = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                doOnFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                try {
                    ProductListBean data = Mbs8StoreMainParser.parseGetShopStocedStyle2Obj(strResult, ProductListBean.class);
                    // A null parse result is ignored and the view is not notified.
                    if (null != data) {
                        mView.onGetProduct(data);
                    }
                } catch (Exception e) {
                    mView.onFailure(e.getMessage());
                }
            }
        };


        private FinalAjaxCallBack mGetShopPromotoCallback = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                doOnFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                try {
                    GiftListBean data = Mbs8StoreMainParser.parseGetShopPromoto2Obj(strResult, GiftListBean.class);
                    // The gift bean is forwarded without a null check, so the view must handle a
                    // null result.
                    mView.onGetGift(data);
                } catch (Exception e) {
                    mView.onFailure(e.getMessage());
                }
            }
        };


        private FinalAjaxCallBack mGetShopCusHistoryCallback = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                doOnFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                try {
                    HistoryProductListBean data = Mbs8StoreMainParser.parseGetShopCusHistory2Obj(strResult, HistoryProductListBean.class);
                    // The view is notified only when both the bean and its Data list are present.
                    if (null != data && null != data.Data) {
                        mView.onGetHistoryProduct(data.Data);
                    }
                } catch (Exception e) {
                    mView.onFailure(e.getMessage());
                }
            }
        };


        /**
         * A non-empty server message wins; otherwise a timeout gets a network-check hint, and
         * anything else passes the throwable's message on.
         */
        private void doOnFailure(Throwable t, int errorNo, String strMsg) {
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
    }

    interface Presenter {
        void getShopPromoto();
        void getShopCusHistory();
        void getO2OShopList();
        void getShopStocedStyle();
    }

    /**
     * Unlike the store-list contract, this view gives paging values as strings and receives only
     * the total store count, not the list.
     */
    interface View {
        String getCusCode();

        String getPlatform();

        String getShopCode();

        String getStyleCode();

        String getAreaCode();

        int getOrderType();

        String getPageIndex();

        String getPageSize();

        void onFailure(String strMsg);

        void onGetGift(GiftListBean data);

        void onGetHistoryProduct(List<StoreProductBean> data);

        void onGetProduct(ProductListBean data);

        void onGetAllShop(int allRecord);

        Context getContext();

        String getIpAddress();

        String getLatitude();

        String getLongitude();
    }
}
