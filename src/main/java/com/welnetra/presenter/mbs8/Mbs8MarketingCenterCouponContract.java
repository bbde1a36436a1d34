/*
 * Drives the coupon-promotion list screen. The view supplies the shop code, filters, paging and
 * the selected promotion code; the presenter turns them into JSON through
 * Mbs8MarketingCenterParser and sends them through Mbs8MarketingCenterBusinessManager. Each of
 * search, delete, stop and share first records its request kind in mTYPE and then sends the
 * request. A single shared callback, mCallback, reads that kind when the reply arrives to choose
 * how to parse it and which view method to call. It also shows progress on start and hides it on
 * success or failure. Results reach the view through its callbacks, and onFailure also carries
 * plain status texts.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;
import android.text.TextUtils;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8MarketingCenterBusinessManager;
import com.welnetra.parser.mbs8.Mbs8MarketingCenterParser;
import com.belrotec.android.entity.mbs8.CouponBean;
import com.belrotec.android.entity.mbs8.ShareInfo;
import com.belrotec.utils.LogUtils;

import java.net.SocketTimeoutException;

import org.json.JSONException;

/**
 * 优惠券相关
 */

public interface Mbs8MarketingCenterCouponContract {

    /**
     * 请求数据类型
     */
    enum TYPE {
        /**
         * 获取列表
         */
        GET,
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
        SHARE
    }

    /**
     * None of these actions takes parameters; each one reads its inputs from the view at the
     * moment it is called.
     */
    interface Mbs8MarketingCenterCouponPresenter {
        /**
         * 查询
         */
        void search();

        /**
         * 删除
         */
        void delete();

        /**
         * 停用
         */
        void stop();

        /**
         * 分享
         */
        void share();
    }

    /**
     * The presenter pulls request inputs from these getters at send time, so the screen must hold
     * current values before it triggers an action. onFailure also carries the success notices for
     * delete and stop.
     */
    interface Mbs8MarketingCenterCouponView {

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
        void onSearchData(CouponBean data);

        /**
         * 删除成功
         */
        void onDeleteData();

        /**
         * 停用成功
         */
        void onStopCoupon();

        /**
         * 获取分享数据
         */
        void onGetShareInfo(ShareInfo shareInfo);

        /**
         * 请求失败
         */
        void onFailure(String msg);

        /**
         * Passed to the business manager with every request, and to the parser when a boolean
         * result is checked.
         */
        Context getContext();

        /**
         * 活动code
         */
        String getPrmCode();

        /**
         * showProgress is called from mCallback.onStart; hideProgress is called from both
         * onSuccess and onFailure.
         */
        void showProgress();

        void hideProgress();

    }

    final class Mbs8MarketingCenterCouponPresenterImpl implements Mbs8MarketingCenterCouponPresenter {

        private Mbs8MarketingCenterCouponView mView;

        /**
         * Holds only the kind of the most recent action; mCallback.onSuccess switches on it to
         * route whatever reply arrives.
         */
        private TYPE mTYPE;

        public static final String TAG = "Mbs8MarketingCenterCouponContract$Mbs8MarketingCenterCouponPresenterImpl";

        public Mbs8MarketingCenterCouponPresenterImpl(Mbs8MarketingCenterCouponView view) {
            mView = view;
        }

        /**
         * Shared by every action. delete, stop and share pass it straight to the manager, while
         * search wraps it so that stale list replies can be dropped.
         */
        private FinalAjaxCallBack mCallback = new FinalAjaxCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showProgress();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mView.hideProgress();
                // The server text wins when it is non-empty. Otherwise a timeout gives a fixed
                // connection-timeout text and any other throwable gives its own message, e.g.
                // strMsg "" with a SocketTimeoutException shows the timeout text.
                if (strMsg != null && !strMsg.equals(""))
                    mView.onFailure(strMsg);
                else {
                    if (t instanceof SocketTimeoutException)
                        mView.onFailure("连接超时");
                    else
                        mView.onFailure(t.getMessage());
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                mView.hideProgress();
                // The message is read once for all branches; GET, DELETE and STOP use it, and
                // SHARE ignores it.
                String message = Mbs8MarketingCenterParser.getMessage(t);
                switch (mTYPE) {
                    case GET:
                        try {
                            // A message that is non-empty and not the literal text "null" is shown
                            // through onFailure, but parsing still goes on and the list is still
                            // delivered.
                            if (!TextUtils.isEmpty(message)
                                    && !message.equals("null")) {
                                mView.onFailure(message);
                            }
                            // Any exception from parsing or from onSearchData is only printed, so
                            // the view gets no list for that reply.
                            CouponBean data = Mbs8MarketingCenterParser.parseGetCouponPromoteList2Obj(t
                                    , CouponBean.class);
                            mView.onSearchData(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case DELETE:
                        // On a true result the view first refreshes through onDeleteData, then
                        // shows the server message or the default deletion notice. On a false
                        // result only a non-empty server message is shown, and otherwise nothing
                        // reaches the view.
                        if (Mbs8MarketingCenterParser.getBooleanResult(mView.getContext(), t)) {
                            mView.onDeleteData();
                            if (message != null && !message.equals(""))
                                mView.onFailure(message);
                            else
                                mView.onFailure("营销活动删除成功");
                        } else if (message != null && !message.equals(""))
                            mView.onFailure(message);
                        break;
                    case STOP:
                        // Same rules as DELETE: onStopCoupon runs before the notice, and a false
                        // result with an empty message stays silent.
                        if (Mbs8MarketingCenterParser.getBooleanResult(mView.getContext(), t)) {
                            mView.onStopCoupon();
                            if (message != null && !message.equals(""))
                                mView.onFailure(message);
                            else
                                mView.onFailure("营销活动停用成功");
                        } else if (message != null && !message.equals(""))
                            mView.onFailure(message);
                        break;
                    case SHARE:
                        try {
                            // Parse and delivery errors are printed and swallowed, so a failed
                            // share reply never reaches onGetShareInfo or onFailure.
                            ShareInfo shareInfo = Mbs8MarketingCenterParser.parseGetShareDefineInfo(t, ShareInfo.class);
                            LogUtils.i(TAG, shareInfo.toString());
                            mView.onGetShareInfo(shareInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };


        @Override
        public void search() {
            mTYPE = TYPE.GET;
            // The tab asked for: its reply is left out once another tab has been chosen.
            final int statusType = mView.getStatusType();
            try {
                // The parameters use the captured statusType rather than a second read, so the
                // request and the later stale check compare the same value.
                String param = Mbs8MarketingCenterParser.parseGetCouponPromoteList2Json(mView.getShopCode(),
                        statusType, mView.getPageIndex(), mView.getPageSize(), mView.getOnlyCanUse(),
                        mView.getSelectedPrmCodes());
                LogUtils.i(TAG, param);
                // onStart and onFailure are forwarded unchanged. A dropped reply skips all of
                // mCallback.onSuccess, hideProgress included; e.g. status 1 is requested, the user
                // switches to 2, and the reply for 1 is ignored.
                Mbs8MarketingCenterBusinessManager.getCouponPromoteListV2(mView.getContext(), param, new FinalAjaxCallBack() {
                    @Override
                    public void onStart() {
                        mCallback.onStart();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        mCallback.onFailure(t, errorNo, strMsg);
                    }

                    @Override
                    public void onSuccess(String t) {
                        if (statusType == mView.getStatusType()) mCallback.onSuccess(t);
                    }
                });
            } catch (Exception e) {
                // Any exception here, not just JSON building, goes through mCallback.onFailure
                // with errorNo 0. The view therefore hides progress and sees the exception
                // message, or the timeout/other fallback when that message is empty.
                e.printStackTrace();
                mCallback.onFailure(e, 0, e.getMessage());
            }
        }

        @Override
        public void delete() {
            // The promotion code comes from view.getPrmCode(), so the view must hold the row being
            // acted on before delete, stop or share is called.
            mTYPE = TYPE.DELETE;
            try {
                String param = Mbs8MarketingCenterParser.parseDeleteCouponPromote2Json(mView.getShopCode(), mView.getPrmCode());
                LogUtils.i(TAG, param);
                Mbs8MarketingCenterBusinessManager.deleteCouponPromoteV2(mView.getContext(), param, mCallback);
            } catch (JSONException e) {
                e.printStackTrace();
                mCallback.onFailure(e, 0, e.getMessage());
            }
        }

        @Override
        public void stop() {
            mTYPE = TYPE.STOP;
            try {
                String param = Mbs8MarketingCenterParser.parseStopCouponPromote2Json(mView.getShopCode(), mView.getPrmCode());
                LogUtils.i(TAG, param);
                Mbs8MarketingCenterBusinessManager.stopCouponPromoteV2(mView.getContext(), param, mCallback);
            } catch (JSONException e) {
                e.printStackTrace();
                mCallback.onFailure(e, 0, e.getMessage());
            }
        }

        @Override
        public void share() {
            mTYPE = TYPE.SHARE;
            try {
                // The first argument names the promotion kind for the share definition; the gift
                // presenter passes "Full" to the same call.
                String param = Mbs8MarketingCenterParser.parseGetShareDefineInfo2Json("Coupon", mView.getShopCode(),
                        mView.getPrmCode());
                Mbs8MarketingCenterBusinessManager.getShareDefineInfoV2(mView.getContext(), param, mCallback);
            } catch (JSONException e) {
                e.printStackTrace();
                mCallback.onFailure(e, 0, e.getMessage());
            }
        }
    }
}
