/*
 * Loads the customization configuration for one style. The presenter builds a JSON request from
 * the View's style code, CS code, platform and version, and sends it through
 * CustomizedMgmtBusinessManager. One reused callback shows progress while the request runs, hides
 * it at the end, and hands the parsed config object to the view or reports failure.
 */
package com.belrotec.activity.customizedMgmt.contract;

import android.content.Context;

import com.welnetra.net.CustomizedMgmtBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.CustomizedParser;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.StyleCustomizedConfigResultBean;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public interface CustomizedContract {

    /**
     * Provides the request fields and receives either the config object or a failure notice.
     * getCusCode is declared but this request does not read it.
     */
    interface View {
        String getStyleCode();

        String getCSCode();

        String getPlatform();

        int getVersion();

        String getCusCode();

        Context getContext();

        void onSuccessStyleCustomizedConfig(StyleCustomizedConfigBean config);

        void onFailStyleCustomizedConfig();

        void showProgress();

        void hideProgress();
    }

    interface Presenter {
        void loadStyleCustomizedConfig();
    }

    final class PresenterImpl implements Presenter {

        private View mView;
        /**
         * Created once with the constructor and reused for every load of the configuration.
         */
        private FinalAjaxCallBack mStyleCustomizedConfigCallback;

        public PresenterImpl(View view) {
            mView = view;
            mStyleCustomizedConfigCallback = new StyleCustomizedConfigCallback();
        }

        @Override
        public void loadStyleCustomizedConfig() {
            JSONObject jsonObject = new JSONObject();
            try {
                // Version is sent as an int, and the other three fields are strings read from the
                // view when the request is built.
                jsonObject.put("StyleCode", mView.getStyleCode());
                jsonObject.put("CSCode", mView.getCSCode());
                jsonObject.put("Platform", mView.getPlatform());
                jsonObject.put("Version", mView.getVersion());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomizedMgmtBusinessManager.getStyleCustomizedConfig(mView.getContext(), jsonObject.toString(), mStyleCustomizedConfigCallback);
        }

        private final class StyleCustomizedConfigCallback extends FinalAjaxCallBack {
            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A transport failure both shows a toast and calls the view's failure method, so
                // the view always gets an outcome.
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.failureLoading(mView.getContext(), t, errorNo, strMsg);
                mView.onFailStyleCustomizedConfig();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                StyleCustomizedConfigResultBean resultBean = CustomizedParser.parseStyleCustomizedConfig(mView.getContext(), s);
                // Each level (result, Body, Data) is checked for null. A reply missing any of them
                // counts as failure, so onSuccessStyleCustomizedConfig never receives null.
                if (Tools.isNotNull(resultBean) && Tools.isNotNull(resultBean.Body) && Tools.isNotNull(resultBean.Body.Data)) {
                    StyleCustomizedConfigBean data = resultBean.Body.Data;
                    mView.onSuccessStyleCustomizedConfig(data);
                } else {
                    mView.onFailStyleCustomizedConfig();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mView.hideProgress();
            }
        }
    }
}
