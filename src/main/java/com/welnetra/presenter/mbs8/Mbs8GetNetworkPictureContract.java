/*
 * Queries one page of pictures from a picture-management category and delivers the parsed
 * PictureSpaceBean to the view. search reads the category, business and paging values from the
 * view and serialises them with Mbs8GetNetworkPictureParser. It then sends them through
 * Mbs8GetNetworkPictureBusinessManager with mCallBack, which turns the response into either
 * onSuccess or onFailure. No state is kept besides the view, so repeated searches are independent
 * requests.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8GetNetworkPictureBusinessManager;
import com.welnetra.parser.mbs8.Mbs8GetNetworkPictureParser;
import com.belrotec.android.entity.mbs8.PictureSpaceBean;

import java.net.SocketTimeoutException;

import org.json.JSONException;

public interface Mbs8GetNetworkPictureContract {

    interface Mbs8GetNetworkPictureView {

        String getPlatform();

        String getBusinessType();

        String getBusinessCode();

        String getPageIndex();

        String getPageSize();

        String getCategoryCode();

        Context getContext();

        void onSuccess(PictureSpaceBean pictureSpaceBean);

        void onFailure(String strMsg);

    }

    interface Mbs8GetNetworkPicturePresenter {

        void search();
    }

    final class Mbs8GetNetworkPicturePresenterImpl implements Mbs8GetNetworkPicturePresenter {
        private Mbs8GetNetworkPictureView mView;

        public Mbs8GetNetworkPicturePresenterImpl(Mbs8GetNetworkPictureView view) {
            mView = view;
        }

        @Override
        public void search() {
            try {

                // The parser takes its arguments in its own order, category first and platform
                // last, which differs from the order of the view's getters.
                String param = Mbs8GetNetworkPictureParser.parseQueryPicManagementMobileDataResult2Json(mView.getCategoryCode(),
                        mView.getBusinessCode(), mView.getBusinessType(), mView.getPageIndex(), mView.getPageSize(), mView.getPlatform());
                Mbs8GetNetworkPictureBusinessManager.queryPicManagementMobileDataResult(mView.getContext(), param, mCallBack);

            } catch (JSONException e) {
                // A parameter-building error is printed and swallowed, so nothing is sent and the
                // view hears nothing.
                e.printStackTrace();
            }
        }

        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // An empty or null server message falls back to a fixed timeout text for
                // SocketTimeoutException, else to the throwable's message.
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
                // Parsing sits inside the try, so a malformed body becomes onFailure with the
                // exception text instead of escaping the callback.
                try {
                    PictureSpaceBean pictureSpaceBean = Mbs8GetNetworkPictureParser.parseQueryPicManagementMobileDataResult2Obj(t, PictureSpaceBean.class);
                    mView.onSuccess(pictureSpaceBean);

                } catch (Exception e) {
                    mView.onFailure(e.getMessage());
                }
            }
        };

    }
}
