/*
 * Submits a new full-gift promotion. create hands an empty CreateFullGift to the view to fill in;
 * only if the view reports the form complete is the object's toString text sent through
 * saveFullPromoteV2. mCallBack calls onSuccess on the view only when getBooleanResult is true.
 * Request failures and false results are only logged, and the view is not told.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8MarketingCenterBusinessManager;
import com.welnetra.parser.mbs8.Mbs8MarketingCenterParser;
import com.belrotec.android.entity.mbs8.CreateFullGift;
import com.belrotec.utils.LogUtils;

/**
 * 创建满赠
 */

public interface Mbs8MarketingCenterCreateGiftContract {
    interface Mbs8MarketingCenterCreateGiftView {

        /**
         * 获取表单数据
         *
         * @return 是否填写完成
         */
        boolean getData(CreateFullGift createFullGift);

        Context getContext();

        /**
         * 创建成功
         */
        void onSuccess();
    }

    interface Mbs8MarketingCenterCreateGiftPresenter {
        void create();
    }

    final class Mbs8MarketingCenterCreateGiftPresenterImpl implements Mbs8MarketingCenterCreateGiftPresenter {
        private Mbs8MarketingCenterCreateGiftView mView;

        public static final String TAG = "Mbs8MarketingCenterCreateGiftContract$Mbs8MarketingCenterCreateGiftPresenterImpl";

        /**
         * Has no path to the view except onSuccess, so the screen must handle an unanswered create
         * on its own.
         */
        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtils.i(TAG, "t = " + t + "\terrorNo = " + errorNo + "\tstrMsg = " + strMsg);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtils.i(TAG, t);
                if (Mbs8MarketingCenterParser.getBooleanResult(mView.getContext(), t)) {
                    mView.onSuccess();
                }

            }
        };


        @Override
        public void create() {
            CreateFullGift createFullGift = new CreateFullGift();
            // The view fills createFullGift in place and returns false for an incomplete form, in
            // which case no request is made.
            if (mView.getData(createFullGift)) {
                // The request body is whatever CreateFullGift.toString produces, so its format is
                // defined by that class rather than by the parser.
                String data = createFullGift.toString();
                LogUtils.i(TAG, "data = " + data);
                Mbs8MarketingCenterBusinessManager.saveFullPromoteV2(mView.getContext(), data, mCallBack);
            }
        }

        public Mbs8MarketingCenterCreateGiftPresenterImpl(Mbs8MarketingCenterCreateGiftView createGiftView) {
            mView = createGiftView;
        }
    }
}
