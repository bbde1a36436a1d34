/*
 * Uploads the images a screen has picked and hands the result back to that screen. The View side
 * supplies a Context and the list of image paths, and it receives success, failure and progress
 * calls. PresenterImpl passes these to CustomizedMgmtBusinessManager together with one callback
 * object that it builds in its constructor. The callback shows progress on start and hides it on
 * finish. On success it parses the response and forwards only Body.Data; otherwise it reports
 * failure.
 */
package com.belrotec.activity.customizedMgmt.contract;

import android.content.Context;

import com.welnetra.net.CustomizedMgmtBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.CustomizedParser;
import com.belrotec.android.entity.CustomizedImageBean;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.List;

public interface UploadPatternStyleContract {
    interface Presenter {
        void uploadCustomizedImage();
    }

    interface View {
        List<String> getImagePathList();

        void onSuccessUploadCustomizedImage(String data);

        void onFailUploadCustomizedImage();

        void showProgress();

        void hideProgress();

        Context getContext();
    }

    final class PresenterImpl implements Presenter {
        private View mView;
        /**
         * Created once per presenter, so every upload through this presenter shares the same
         * callback and the same View reference.
         */
        private FinalAjaxCallBack mUploadImage;

        public PresenterImpl(View view) {
            mView = view;
            mUploadImage = new UploadImageCallBack();
        }

        @Override
        public void uploadCustomizedImage() {
            CustomizedMgmtBusinessManager.uploadCustomizedImage(mView.getContext(), mView.getImagePathList(), mUploadImage);
        }

        private final class UploadImageCallBack extends FinalAjaxCallBack {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A network failure only shows a toast here. onFailUploadCustomizedImage is
                // reached only from onSuccess, when the parsed response lacks data.
                ToastUtil.failureLoading(mView.getContext(), t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                CustomizedImageBean customizedImageBean = CustomizedParser.parseCustomizedImage(mView.getContext(), t);
                // Each level is checked in turn, so a bean, Body or Data that fails
                // Tools.isNotNull ends in onFailUploadCustomizedImage.
                if (Tools.isNotNull(customizedImageBean) && Tools.isNotNull(customizedImageBean.Body)) {
                    if (Tools.isNotNull(customizedImageBean.Body.Data)) {
                        mView.onSuccessUploadCustomizedImage(customizedImageBean.Body.Data);
                    } else {
                        mView.onFailUploadCustomizedImage();
                    }
                } else {
                    mView.onFailUploadCustomizedImage();
                }
            }

            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mView.hideProgress();
            }
        }
    }
}
