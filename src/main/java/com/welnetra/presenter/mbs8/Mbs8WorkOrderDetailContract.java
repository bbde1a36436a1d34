/*
 * Sends a status change and a reply for one work order and reports a single message back to the
 * view. The presenter reads customer code and name, platform, order code, status and reply text
 * from the view, serializes them through the parser and posts them. Both success and failure end
 * in one onResult call carrying the text to show.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8OrdersManagerBusinessManager;
import com.welnetra.parser.mbs8.Mbs8OrdersManagerParser;
import com.belrotec.android.entity.mbs8.OperateWorkOrderBean;

import java.net.SocketTimeoutException;

import org.json.JSONException;

public interface Mbs8WorkOrderDetailContract {
    interface Mbs8WorkOrderDetailPresenter {
        void operateWorkOrder();
    }

    interface Mbs8WorkOrderDetailView {
        String getCusCode();

        String getCusName();

        String getPlatform();

        String getWorkOrderCode();

        int getStatus();

        String getReplyContent();

        Context getContext();

        void onResult(String errMessage);
    }

    final class Mbs8WorkOrderDetailPresenterImpl implements Mbs8WorkOrderDetailPresenter {

        private Mbs8WorkOrderDetailView mView;

        public Mbs8WorkOrderDetailPresenterImpl(Mbs8WorkOrderDetailView mView) {
            this.mView = mView;
        }

        @Override
        public void operateWorkOrder() {
            // If building the JSON throws, the exception is only printed and onResult is not
            // called.
            try {
                String param = Mbs8OrdersManagerParser.parseOperateWorkOrder2Json(mView.getCusCode(), mView.getCusName(), mView.getPlatform(), mView.getWorkOrderCode(), mView.getStatus(), mView.getReplyContent());
                Mbs8OrdersManagerBusinessManager.operateWorkOrderV2(mView.getContext(), param, mCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The failure text is chosen in order: a non-empty server message first, then a
                // fixed timeout text when the throwable is a SocketTimeoutException, otherwise the
                // throwable's own message. For example, an empty strMsg with a timeout gives the
                // timeout text.
                if (strMsg!=null && !strMsg.equals("")) {
                    mView.onResult(strMsg);
                }else if (t instanceof SocketTimeoutException) {
                    mView.onResult("连接超时");
                } else {
                    mView.onResult(t.getMessage());
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Any exception from parsing or from reading Message, including a null bean,
                // becomes an onResult call with the exception message, so a successful reply
                // always produces an onResult call.
                try {
                    OperateWorkOrderBean bean = Mbs8OrdersManagerParser.parseOperateWorkOrder2Obj(t, OperateWorkOrderBean.class);
                    mView.onResult(bean.Message);
                } catch (Exception e) {
                    mView.onResult(e.getMessage());
                }
            }
        };
    }
}
