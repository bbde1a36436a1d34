/*
 * Collects a new coupon promotion's fields from the view and submits them in one save request.
 * create reads every field through the view getters and builds JSON with
 * parseSaveCouponPromote2Json. It then sends the JSON with saveCouponPromoteV2, and mCallBack
 * turns the reply into onSuccess or onFailure on the view. No progress indicator is driven here.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8MarketingCenterBusinessManager;
import com.welnetra.parser.mbs8.Mbs8MarketingCenterParser;
import com.belrotec.utils.LogUtils;

import java.net.SocketTimeoutException;

import org.json.JSONException;

/**
 * 创建优惠券
 */

public interface Mbs8MarketingCenterCreateCouponContract {

    /**
     * The presenter hands every value to the parser as the string the form returns, with no
     * checking or conversion of its own.
     */
    interface Mbs8MarketingCenterCreateCouponView {
        /**
         * 获取店铺id
         */
        String getShopCode();

        /**
         * 获取优惠券类型
         */
        String getCouponType();

        /**
         * 获取优惠券名称
         */
        String getPrmName();

        /**
         * 获取优惠金额
         */
        String getDivAmt();

        /**
         * 获取限制领取数量
         */
        String getLimitDrawCount();

        /**
         * 获取优惠券使用条件类型
         */
        String getFullType();

        /**
         * 获取优惠券使用条件
         */
        String getFullAmt();

        /**
         * 获取活动开始时间
         */
        String getStartTime();

        /**
         * 获取活动结束时间
         */
        String getEndTime();

        /**
         * 获取优惠券流通性
         */
        String getCirculation();

        /**
         * 获取优惠券领取限制来源
         */
        String getLimitSource();

        /**
         * 获取适用商品的styleCode数据
         */
        String getSelectedStyleCodes();

        Context getContext();

        /**
         * 请求成功
         */
        void onSuccess();

        /**
         * 请求失败
         */
        void onFailure(String msg);
    }

    interface Mbs8MarketingCenterCreateCouponPresenter {
        /**
         * 创建
         */
        void create();
    }

    /**
     * Saves one coupon promotion.
     */
    final class Mbs8MarketingCenterCreateCouponPresenterImpl
            implements Mbs8MarketingCenterCreateCouponPresenter {
        private Mbs8MarketingCenterCreateCouponView mView;
        public static final String TAG = "Mbs8MarketingCenterCreateCouponContract$Mbs8MarketingCenterCreateCouponPresenterImpl";

        public Mbs8MarketingCenterCreateCouponPresenterImpl(Mbs8MarketingCenterCreateCouponView view) {
            mView = view;
        }

        /**
         * A reply counts as success only when getBooleanResult is true. Otherwise the parsed
         * server message is passed to onFailure as it is, even when it is null or empty.
         */
        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Same order as the list presenters: a non-empty server text first, then a fixed
                // network-timeout text for SocketTimeoutException, then the throwable's own
                // message.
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
                if (Mbs8MarketingCenterParser.getBooleanResult(mView.getContext(), t))
                    mView.onSuccess();
                else
                    mView.onFailure(Mbs8MarketingCenterParser.getMessage(t));
            }
        };


        @Override
        public void create() {
            // Style codes are sent only for coupon type "2". For any other type an empty string
            // goes into the request, so a leftover product selection on the form is not sent.
            String styleCodes = "";
            if (mView.getCouponType().equals("2")) {
                styleCodes = mView.getSelectedStyleCodes();
            }
            try {
                String param = Mbs8MarketingCenterParser.parseSaveCouponPromote2Json(mView.getShopCode(), mView.getCouponType(),
                        styleCodes, mView.getPrmName(), mView.getDivAmt(), mView.getLimitDrawCount(), mView.getFullType(),
                        mView.getFullAmt(), mView.getStartTime(), mView.getEndTime(), mView.getCirculation(),
                        mView.getLimitSource());
                LogUtils.i(TAG, "param = " + param);
                Mbs8MarketingCenterBusinessManager.saveCouponPromoteV2(mView.getContext(), param, mCallBack);
            } catch (JSONException e) {
                // A JSONException while building the parameters is only printed: nothing is sent
                // and the view receives no callback.
                e.printStackTrace();
            }
        }
    }
}
