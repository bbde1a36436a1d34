/*
 * Loads one page of coupon promotions for the view. It uses the same list request as the coupon
 * screen, but without a progress display, request tagging or stale-reply filtering. search reads
 * filters and paging from the view, builds JSON through parseGetCouponPromoteList2Json and sends
 * it with getCouponPromoteListV2. mCallBack parses the reply into a CouponBean and passes it to
 * onSuccess.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8MarketingCenterBusinessManager;
import com.welnetra.parser.mbs8.Mbs8MarketingCenterParser;
import com.belrotec.android.entity.mbs8.CouponBean;

import java.net.SocketTimeoutException;

import org.json.JSONException;

/**
 * 优惠券相关
 */

public interface Mbs8MarketingCenterFullCouponContract {

    interface Mbs8MarketingCenterFullCouponPresenter {
        /**
         * 查询
         */
        void search();
    }

    interface Mbs8MarketingCenterFullCouponView {

        /**
         * 店铺id
         */
        String getShopCode();

        /**
         * 优惠券状态
         */
        int getStatusType();

        /**
         * 优惠券页码
         */
        int getPageIndex();

        /**
         * 每页条目数
         */
        int getPageSize();

        /**
         * 是否只查询可用的优惠券
         */
        boolean getOnlyCanUse();

        /**
         * 已选的活动编码
         */
        String getSelectedPrmCodes();

        /**
         * 获取优惠券数据
         */
        void onSuccess(CouponBean data);

        /**
         * 请求失败
         */
        void onFailure(String strMsg);

        Context getContext();
    }

    final class Mbs8MarketingCenterFullCouponPresenterImpl implements Mbs8MarketingCenterFullCouponPresenter {

        private Mbs8MarketingCenterFullCouponView mView;

        public static final String TAG = "Mbs8MarketingCenterFullCouponContract$Mbs8MarketingCenterFullCouponPresenterImpl";

        public Mbs8MarketingCenterFullCouponPresenterImpl(Mbs8MarketingCenterFullCouponView view) {
            mView = view;
        }

        /**
         * Only list replies pass through this callback, so it needs no request-kind switch.
         */
        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                // A non-empty server text is shown first; otherwise a timeout gives a fixed
                // network-timeout text and any other throwable gives its own message.
                if (strMsg != null && !strMsg.equals(""))
                    mView.onFailure(strMsg);
                else {
                    if (t instanceof SocketTimeoutException)
                        mView.onFailure("连接超时，请检查网络");
                    else
                        mView.onFailure(t.getMessage());
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // No server message is checked and no try block surrounds the parse here, so what
                // the parser returns goes straight to onSuccess.
                CouponBean data = Mbs8MarketingCenterParser.parseGetCouponPromoteList2Obj(t
                        , CouponBean.class);
                mView.onSuccess(data);

            }
        };


        @Override
        public void search() {

            try {
                // All six inputs are read at call time, so the view must set the page index and
                // filters before search is called.
                String param = Mbs8MarketingCenterParser.parseGetCouponPromoteList2Json(mView.getShopCode(),
                        mView.getStatusType(), mView.getPageIndex(), mView.getPageSize(), mView.getOnlyCanUse(),
                        mView.getSelectedPrmCodes());
                Mbs8MarketingCenterBusinessManager.getCouponPromoteListV2(mView.getContext(), param, mCallBack);
            } catch (JSONException e) {
                // A JSONException is only printed; no request goes out and the view receives no
                // callback.
                e.printStackTrace();
            }
        }
    }
}
