/*
 * Asks the server for the price and reminder phone number of one style, and registers a price-drop
 * reminder for it. Both requests share one callback, so the type field records which request is in
 * flight. The callback shows progress on start and parses the reply according to type. A reply
 * with a non-empty ErrorMsg becomes a failure, and every reply ends with progress hidden and type
 * reset. Because type is a single field, each request should get its reply before the next starts,
 * otherwise the earlier reply is parsed by the later request's type.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;
import android.text.TextUtils;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8PriceReminderBusinessManager;
import com.welnetra.parser.mbs8.Mbs8PriceReminderParser;
import com.belrotec.android.entity.mbs8.GetPriceAndPhoneBean;
import com.belrotec.android.entity.mbs8.SetPriceRemindBean;

import java.net.SocketTimeoutException;

/**
 * 描述：处理降价提醒相关请求
 */
public interface Mbs8PriceReminderContract {
    interface Mbs8PriceReminderView{
        String getCusCode();
        String getEncryptCusCode();
        String getStyleCode();
        int getRemindSource();
        void onSuccess();
        void showProgress();
        void hideProgress();
        void showMessage(String message);
        Context getContext();

        void setGetPriceAndPhoneBean(GetPriceAndPhoneBean bean);
    }

    interface Mbs8PriceReminderPresenter{
        void getPriceAndPhone();
        void setPriceRemind();
    }

    final class Mbs8PriceReminderPresenterImpl implements Mbs8PriceReminderPresenter{
        private Mbs8PriceReminderView mView;
        /**
         * -1 means idle, 0 means getPriceAndPhone is pending, and 1 means setPriceRemind is
         * pending; onSuccess reads it to choose the parser.
         */
        private int type = -1;

        public Mbs8PriceReminderPresenterImpl(Mbs8PriceReminderView view){
            mView = view;
        }

        @Override
        public void getPriceAndPhone() {
            try {
                // Set before the request goes out, so the reply is parsed as a price-and-phone
                // result.
                type = 0;
                String result = Mbs8PriceReminderParser.parseGetPriceAndPhone2Json(
                        mView.getCusCode(),
                        mView.getEncryptCusCode(),
                        mView.getStyleCode()
                );
                Mbs8PriceReminderBusinessManager.getPriceAndPhone(mView.getContext(), result, mCallBack);
            } catch (Exception e) {
                // Errors while building or sending go through the same failure path. That path
                // shows the message, resets type and hides progress even if onStart never ran.
                mCallBack.onFailure(e, 0, e.getMessage());
            }
        }

        @Override
        public void setPriceRemind() {
            try {
                // Marks the reply as a reminder result; remindSource is the only input this
                // request adds to those of getPriceAndPhone.
                type = 1;
                String result = Mbs8PriceReminderParser.parseSetPriceRemind2Json(
                        mView.getCusCode(),
                        mView.getEncryptCusCode(),
                        mView.getStyleCode(),
                        mView.getRemindSource()
                );
                Mbs8PriceReminderBusinessManager.setPriceRemind(mView.getContext(), result, mCallBack);
            } catch (Exception e) {
                mCallBack.onFailure(e, 0, e.getMessage());
            }
        }

        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                // Progress appears only once the network layer starts the request.
                mView.showProgress();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The finally block resets type and hides progress even if showMessage throws.
                try {
                    if (strMsg != null && !strMsg.equals("")){
                        mView.showMessage(strMsg);
                    } else if (t instanceof SocketTimeoutException){
                        mView.showMessage("连接超时，请检查网络");
                    } else {
                        mView.showMessage(t.getMessage());
                    }
                } finally {
                    type = -1;
                    mView.hideProgress();
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    // With type -1, for example after a reset, no case matches and only the
                    // finally block runs.
                    switch (type){
                        case 0://获取提醒手机号
                            GetPriceAndPhoneBean getPriceAndPhoneBean = Mbs8PriceReminderParser.parseGetPriceAndPhone2Obj(s, GetPriceAndPhoneBean.class);
                            // A reply that parses but carries a non-empty ErrorMsg is treated as a
                            // failure: the thrown exception reaches the catch below, and its
                            // message is shown.
                            if (!TextUtils.isEmpty(getPriceAndPhoneBean.ErrorMsg)){
                                throw new Exception(getPriceAndPhoneBean.ErrorMsg);
                            }
                            mView.setGetPriceAndPhoneBean(getPriceAndPhoneBean);
                            break;

                        case 1://设置降价提醒
                            SetPriceRemindBean setPriceRemindBean = Mbs8PriceReminderParser.parseSetPriceRemind2Obj(s, SetPriceRemindBean.class);
                            if (!TextUtils.isEmpty(setPriceRemindBean.ErrorMsg)){
                                throw new Exception(setPriceRemindBean.ErrorMsg);
                            }
                            mView.onSuccess();
                            break;
                    }
                }catch (Exception e){
                    // Routing through onFailure shows the message. That call already resets type
                    // and hides progress, and the finally block then does both again.
                    mCallBack.onFailure(e, 0, e.getMessage());
                }finally {
                    mView.hideProgress();
                    type = -1;
                }
            }
        };
    }
}
