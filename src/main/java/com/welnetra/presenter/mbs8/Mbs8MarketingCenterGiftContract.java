/*
 * Drives the full-gift promotion list: searching a page, stopping or deleting a promotion by code,
 * and fetching share data. Each action records its kind in mType and sends through
 * Mbs8MarketingCenterBusinessManager with one shared callback. That callback reads mType when a
 * reply arrives to choose the parser and the view callback. stop and delete take the promotion
 * code as an argument, while share reads it from the view. No progress indicator is driven, and
 * errors while building the request JSON are only printed.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;
import android.text.TextUtils;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8MarketingCenterBusinessManager;
import com.welnetra.parser.mbs8.Mbs8MarketingCenterParser;
import com.belrotec.android.entity.mbs8.FullGift;
import com.belrotec.android.entity.mbs8.ShareInfo;
import com.belrotec.utils.LogUtils;

import java.net.SocketTimeoutException;

import org.json.JSONException;

/**
 * 满赠活动
 */

public interface Mbs8MarketingCenterGiftContract {
    /**
     * NONE is only the starting value; the switch in onSuccess has no case for it, so such a reply
     * reaches no view callback.
     */
    enum Type {
        /**
         * 查询
         */
        SEARCH,
        /**
         * 停用
         */
        STOP,
        /**
         * 删除
         */
        DELETE,

        /**
         * 分享
         */
        SHARE,

        /**
         * 默认
         */
        NONE

    }

    /**
     * Success notices for stop and delete arrive through onFailure, just after onStopActivity or
     * onDeleteActivity.
     */
    interface Mbs8MarketingCenterGiftView {
        /**
         * 获取店铺id
         */
        String getShopCode();

        /**
         * 获取活动id
         */
        String getPrmCode();

        /**
         * 获取满赠活动列表页数
         */
        int getPageIndex();

        /**
         * 获取满赠活动列表每页数
         */
        int getPageSize();

        /**
         * 获取结果
         */
        void onSuccess(FullGift gift);

        /**
         * 停用成功
         */
        void onStopActivity();

        /**
         * 删除成功
         */
        void onDeleteActivity();

        /**
         * 获取分享数据成功
         */
        void onGetShareInfo(ShareInfo shareInfo);

        /**
         * 请求失败
         */
        void onFailure(String msg);

        Context getContext();
    }

    /**
     * Unlike the coupon presenter, stop and delete take the promotion code directly, while share
     * still reads getPrmCode from the view.
     */
    interface Mbs8MarketingCenterGiftPresenter {
        void search();

        /**
         * 停用
         */
        void stop(String prmCode);

        /**
         * 删除
         */
        void delete(String prmCode);

        /**
         * 分享
         */
        void share();
    }

    final class Mbs8MarketingCenterGiftPresenterImpl implements Mbs8MarketingCenterGiftPresenter {
        private Mbs8MarketingCenterGiftView mView;

        public static final String TAG = "Mbs8MarketingCenterGiftContract$Mbs8MarketingCenterGiftPresenterImpl";

        /**
         * Holds only the most recent action's kind, and every reply is routed by it.
         */
        private Type mType = Type.NONE;

        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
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
                // Both values are computed for every reply; SEARCH and SHARE ignore result.
                boolean result = Mbs8MarketingCenterParser.getBooleanResult(mView.getContext(), t);
                String message = Mbs8MarketingCenterParser.getMessage(t);
                switch (mType) {
                    case SEARCH:
                        try {
                            // A message that is non-empty and not the literal "null" is shown, yet
                            // the list is still parsed and delivered. Any exception is printed and
                            // swallowed.
                            if (!TextUtils.isEmpty(message)
                                    && !message.equals("null")) {
                                mView.onFailure(message);
                            }
                            FullGift data = Mbs8MarketingCenterParser.parseGetFullPromoteList2Obj(t
                                    , FullGift.class);
                            mView.onSuccess(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case DELETE:
                        // Only a true result reaches the view: onDeleteActivity first, then the
                        // server message or the default deletion notice. A false result is dropped
                        // entirely, even with a server message.
                        if (result) {
                            mView.onDeleteActivity();
                            if (message != null && !message.equals(""))
                                mView.onFailure(message);
                            else
                                mView.onFailure("营销活动删除成功");
                        }
                        break;
                    case STOP:
                        // 停用
                        if (result) {
                            // Same rule as DELETE: on a false result nothing reaches the view.
                            mView.onStopActivity();
                            if (message != null && !message.equals(""))
                                mView.onFailure(message);
                            else
                                mView.onFailure("营销活动停用成功");
                        }
                        break;
                    case SHARE:
                        // Parsed, logged and delivered with no try block around it, unlike the
                        // share branch of the coupon presenter.
                        ShareInfo shareInfo = Mbs8MarketingCenterParser.parseGetShareDefineInfo(t, ShareInfo.class);
                        LogUtils.i(TAG, shareInfo.toString());
                        mView.onGetShareInfo(shareInfo);
                        break;
                }
            }
        };

        public Mbs8MarketingCenterGiftPresenterImpl(Mbs8MarketingCenterGiftView giftView) {
            mView = giftView;
        }

        @Override
        public void search() {
            try {
                String param = Mbs8MarketingCenterParser.parseGetFullPromoteList2Json(mView.getShopCode(),
                        mView.getPageIndex(), mView.getPageSize());
                // mType is set only after the parameters build, so a JSONException leaves the
                // previous kind in place; stop, delete and share set it before building.
                mType = Type.SEARCH;
                Mbs8MarketingCenterBusinessManager.getGetFullPromoteListV2(mView.getContext(), param, mCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void stop(String prmCode) {
            try {
                mType = Type.STOP;
                // The code comes from the argument, not from view.getPrmCode(), so the caller
                // chooses which row to stop.
                String param = Mbs8MarketingCenterParser.parseStopFullPromote2Json(mView.getShopCode(), prmCode);
                Mbs8MarketingCenterBusinessManager.stopFullPromoteV2(mView.getContext(), param, mCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void delete(String prmCode) {
            try {
                mType = Type.DELETE;
                // Uses the argument code just as stop does; no confirmation or checking happens
                // here.
                String param = Mbs8MarketingCenterParser.parseDeleteFullPromote2Json(mView.getShopCode(), prmCode);
                Mbs8MarketingCenterBusinessManager.deleteFullPromoteV2(mView.getContext(), param, mCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void share() {
            mType = Type.SHARE;
            try {
                // "Full" names the promotion kind for the share definition, where the coupon
                // presenter passes "Coupon".
                String param = Mbs8MarketingCenterParser.parseGetShareDefineInfo2Json("Full", mView.getShopCode(),
                        mView.getPrmCode());
                Mbs8MarketingCenterBusinessManager.getShareDefineInfoV2(mView.getContext(), param, mCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
