/*
 * Requests one page of page templates for a platform category and business type and hands the
 * parsed PageTemplate to the view. search builds the JSON from the view's getters, with paging
 * given as ints, and sends it through Mbs8GetTemplateBusinessManager.getCouponPromoteList with
 * mCallBack as the callback. Network failures reach the view through onFailure with a chosen
 * message. Parse failures are only printed.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8GetTemplateBusinessManager;
import com.welnetra.parser.mbs8.Mbs8GetTemplateParser;
import com.belrotec.android.entity.mbs8.PageTemplate;

import java.net.SocketTimeoutException;

import org.json.JSONException;

public interface Mbs8GetTemplateContract {

    interface Mbs8GetTemplateView {

        String getPlatformCategory();

        String getBusinessType();

        int getPageIndex();

        int getPageSize();

        String getOrderBy();

        String getOrder();

        Context getContext();

        void onSuccess(PageTemplate pageTemplate);

        void onFailure(String strMsg);
    }

    interface Mbs8GetTemplatePresenter {

        void search();
    }

    final class Mbs8GetTemplatePresenterImpl implements Mbs8GetTemplatePresenter {
        private Mbs8GetTemplateView mView;

        public Mbs8GetTemplatePresenterImpl(Mbs8GetTemplateView view) {
            mView = view;
        }

        @Override
        public void search() {
            try {

                // Page index and size come from the view as ints and go to the JSON builder
                // unchanged.
                String param = Mbs8GetTemplateParser.parseQueryPageTemplate2Json(mView.getPlatformCategory(), mView.getBusinessType(),
                        mView.getPageIndex(), mView.getPageSize(), mView.getOrderBy(), mView.getOrder());
                Mbs8GetTemplateBusinessManager.getCouponPromoteList(mView.getContext(), param, mCallBack);

            } catch (JSONException e) {
                // On a JSON error nothing is sent and the view is not told.
                e.printStackTrace();
            }
        }

        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The failure text is the server message when non-empty, else a short timeout text
                // for SocketTimeoutException, else the throwable's message.
                if (strMsg != null && !strMsg.equals("")) {
                    mView.onFailure(strMsg);
                } else if (t instanceof SocketTimeoutException) {
                    mView.onFailure("连接超时");
                } else {
                    mView.onFailure(t.getMessage());
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // If parsing or the view's onSuccess throws, the exception is only printed; here
                // the view gets no onFailure, unlike the link and picture contracts.
                try {
                    PageTemplate couponPromoteList = Mbs8GetTemplateParser.parseQueryPageTemplate2Obj(t, PageTemplate.class);
                    mView.onSuccess(couponPromoteList);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
