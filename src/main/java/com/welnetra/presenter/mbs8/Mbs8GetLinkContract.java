/*
 * Fetches one page of link-page data for a view and returns it as a parsed LinkBean2. search reads
 * the query values from the view, builds the JSON with Mbs8GetLinkParse and posts it to the
 * QuerySelectPageMobile action of POPDecorateApi. The single callback mCallBack then either parses
 * the body into onSuccess or reports a message through onFailure. The presenter holds no state but
 * the view, so each search is an independent request.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;
import com.welnetra.net.mbs8.Mbs8BaseBusinessManager;
import com.welnetra.parser.mbs8.Mbs8GetLinkParse;
import com.belrotec.android.entity.mbs8.LinkBean2;

import java.net.SocketTimeoutException;

import org.json.JSONException;

public interface Mbs8GetLinkContract {

    interface Mbs8GetLinkView {

        String getPlatform();

        String getOrderBy();

        String getOrder();

        String getPageType();

        String getBusinessType();

        String getBusinessCode();

        String getPageIndex();

        String getPageSize();

        /**
         * The tab type code is the last field of the query and is passed as the view returns it.
         */
        String getTabTypeCode();

        Context getContext();

        void onSuccess(LinkBean2 linkBean);

        void onFailure(String strMsg);
    }

    interface Mbs8GetLinkPresenter {
        void search();
    }

    final class Mbs8GetLinkPresenterImpl implements Mbs8GetLinkPresenter {
        private Mbs8GetLinkView mView;

        public Mbs8GetLinkPresenterImpl(Mbs8GetLinkView view) {
            mView = view;
        }

        @Override
        public void search() {
            try {
                String param = Mbs8GetLinkParse.parseQuerySelectPageMobile2Json(mView.getPlatform(), mView.getBusinessType(), mView.getBusinessCode(),
                        mView.getPageType(), mView.getPageIndex(), mView.getPageSize(), mView.getOrderBy(), mView.getOrder(), mView.getTabTypeCode());
                Mbs8BaseBusinessManager.ptrBaseRequest(mView.getContext(), Urls.QuerySelectPageMobile_URL, Urls.POPDecorateApi,
                        "QuerySelectPageMobile", param, mCallBack);

            } catch (JSONException e) {
                // A JSON build failure is only printed; no request is sent and the view gets no
                // callback.
                e.printStackTrace();
            }
        }

        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A non-empty server message wins; otherwise a timeout gets a fixed text and any
                // other error reports the throwable's message.
                if (strMsg != null && !strMsg.equals("")) {
                    mView.onFailure(strMsg);
                } else if (t instanceof SocketTimeoutException) {
                    mView.onFailure("连接超时，请检查网络");
                } else {
                    mView.onFailure(t.getMessage());
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // An exception thrown while parsing, or inside the view's onSuccess, is caught
                // here and becomes onFailure with that exception's message.
                try {
                    LinkBean2 linkBean = Mbs8GetLinkParse.parseQuerySelectPageMobile2Obj(t, LinkBean2.class);
                    mView.onSuccess(linkBean);

                } catch (Exception e) {
                    mView.onFailure(e.getMessage());
                }
            }
        };

    }
}
