/*
 * Defines the view and presenter contract for custom topic pages: searching them, switching a
 * page's state, adding a custom page and opening one for editing. The view supplies every request
 * parameter through its getters. Mbs8GetCustomTopicPresenterImpl turns those parameters into JSON,
 * posts them through Mbs8BaseBusinessManager.ptrBaseRequest to POPDecorateApi actions, and reports
 * results through the view's callbacks. All four requests share one response handler, mCallBack,
 * which picks how to parse a body from the action field, so action must name the request whose
 * response is being handled.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.Urls;
import com.welnetra.net.mbs8.Mbs8BaseBusinessManager;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.welnetra.parser.mbs8.Mbs8GetCustomTopicParse;
import com.belrotec.android.entity.mbs8.CustomTopicBean;

import java.net.SocketTimeoutException;

import org.json.JSONException;

public interface Mbs8GetCustomTopicContract {

    /**
     * The presenter reads these getters each time it builds a request and caches none of them, so
     * values reflect the view's state at call time.
     */
    interface Mbs8GetCustomTopicView {

        String getPlatform();

        String getBusinessType();

        String getBusinessCode();

        String getPageIndex();

        String getPageSize();

        String getOrderBy();

        String getOrder();

        int getPageType();

        String getPageCode();

        /**
         * Sent together with getPageCode, and nothing else, by toggle.
         */
        int getStatus();

        Context getContext();

        String getCuscode();

        String getCusname();

        String getPageName();

        /**
         * Only startEditShopPage reads this identity.
         */
        String getCustomPageIdentity();

        void onSearchSuccess(CustomTopicBean customTopicBean);

        void onToggleSuccess();

        void onToggleFail();

        /**
         * Receives the data field of a successful add response.
         */
        void onAddPageSuccess(String pageCode);

        void onStartEditPageSuccess();

        /**
         * Receives either the transport failure text, the message field of an unsuccessful add or
         * start-edit response, or "error" when the add or start-edit JSON cannot be built.
         */
        void onFailure(String strMsg);

    }

    interface Mbs8GetCustomTopicPresenter {

        void search();

        void toggle();

        void addCustomTopic();

        void startEditShopPage();

    }

    final class Mbs8GetCustomTopicPresenterImpl implements Mbs8GetCustomTopicPresenter {
        /**
         * Kept for the presenter's whole life; each request and each callback reads it.
         */
        private Mbs8GetCustomTopicView mView;

        public Mbs8GetCustomTopicPresenterImpl(Mbs8GetCustomTopicView view) {
            mView = view;
        }

        /**
         * 0:搜索
         * 1:停/启用
         * 2:添加自定义模板
         * 3:开始编辑
         */
        private int action = 0;

        @Override
        public void search() {
            try {
                // The action is set before the request is sent; each request passes a callback that
                // restores its own action before mCallBack reads it, so a response is parsed as the
                // kind of request that produced it.
                action = 0;
                String param = Mbs8GetCustomTopicParse.parseQuerySpecialPage2Json(mView.getPlatform(), mView.getBusinessType(), mView.getBusinessCode(),
                        mView.getPageIndex(), mView.getPageSize(), mView.getOrderBy(), mView.getOrder(), mView.getPageType());
                Mbs8BaseBusinessManager.ptrBaseRequest(mView.getContext(), Urls.QuerySpecialPage_URL, Urls.POPDecorateApi,
                        "QuerySpecialPage", param, callBackFor(0));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void toggle() {
            try {
                action = 1;
                String param = Mbs8GetCustomTopicParse.parseUpdatePageStateMobile2Json(mView.getPageCode(), mView.getStatus());
                Mbs8BaseBusinessManager.ptrBaseRequest(mView.getContext(), Urls.UpdatePageStateMobile_URL, Urls.POPDecorateApi,
                        "UpdatePageStateMobile", param, callBackFor(1));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 添加自定义模板
         */
        @Override
        public void addCustomTopic() {
            try {
                action = 2;
                String param = Mbs8GetCustomTopicParse.parseAddCustomPage2Json(mView.getPlatform(), mView.getBusinessType(), mView.getBusinessCode(),
                        mView.getCuscode(), mView.getCusname(), mView.getPageName(), mView.getPageType());
                Mbs8BaseBusinessManager.ptrBaseRequest(mView.getContext(), Urls.AddPageMobile_URL, Urls.POPDecorateApi, "AddPageMobile",
                        param, callBackFor(2));

            } catch (JSONException e) {
                // Unlike search and toggle, a JSON build failure here is reported to the view with
                // the text "error", and no request is sent.
                mView.onFailure("error");
                e.printStackTrace();
            }
        }

        /**
         * 开始编辑
         */
        @Override
        public void startEditShopPage() {
            try {
                action = 3;
                // Every backslash is removed from the built JSON before sending; for instance a
                // value serialised as x\/y goes out as x/y.
                String param = Mbs8GetCustomTopicParse.parseStartEditPage2Json(mView.getPlatform(), mView.getBusinessType(),
                        mView.getBusinessCode(), mView.getCustomPageIdentity(), mView.getCuscode(), mView.getCusname()).replaceAll("\\\\", "");

                Mbs8BaseBusinessManager.ptrBaseRequest(mView.getContext(), Urls.OpenPageEditMobile_URL, Urls.POPDecorateApi, "OpenPageEditMobile",
                        param, callBackFor(3));
            } catch (JSONException e) {
                mView.onFailure("error");
                e.printStackTrace();
            }
        }

        /**
         * Wraps mCallBack for one request kind. On success it first writes requestAction into
         * action, so the shared switch parses the body for the request that produced it even if a
         * later call changed action meanwhile. Failures are forwarded without touching action
         * because the failure path does not read it.
         */
        private FinalAjaxCallBack callBackFor(final int requestAction) {
            return new FinalAjaxCallBack() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    mCallBack.onFailure(t, errorNo, strMsg);
                }

                @Override
                public void onSuccess(String t) {
                    action = requestAction;
                    mCallBack.onSuccess(t);
                }
            };
        }

        private FinalAjaxCallBack mCallBack = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The failure text is chosen in order: the server message when non-empty, then a
                // fixed timeout text for SocketTimeoutException, otherwise the throwable's own
                // message.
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
                // There is no default branch, so an action outside 0 to 3 drops the response
                // without any view callback.
                switch (action) {
                    case 0:
                        // A search response is parsed into CustomTopicBean and handed on with no
                        // result check.
                        CustomTopicBean bean = Mbs8GetCustomTopicParse.parseQuerySpecialPage2Obj(t, CustomTopicBean.class);
                        mView.onSearchSuccess(bean);
                        break;
                    case 1:
                        // A toggle response only chooses between the success and fail callbacks;
                        // no message is passed either way.
                        boolean flag = Mbs8BasePackageParser.getBooleanResult(mView.getContext(), t);
                        if (flag) {
                            mView.onToggleSuccess();
                        } else {
                            mView.onToggleFail();
                        }
                        break;
                    case 2:
                        // Add and start-edit use getBasicResult and pass the response's message
                        // field to onFailure when it is false; only the add case forwards the data
                        // field, which the view receives as the new page code.
                        boolean result = Mbs8BasePackageParser.getBasicResult(mView.getContext(), t);
                        if (result) {
                            String data = Mbs8BasePackageParser.getData(t);
                            mView.onAddPageSuccess(data);
                        } else {
                            mView.onFailure(Mbs8BasePackageParser.getMessage(t));
                        }
                        break;
                    case 3:
                        boolean rs = Mbs8BasePackageParser.getBasicResult(mView.getContext(), t);
                        if (rs) {
                            mView.onStartEditPageSuccess();
                        } else {
                            mView.onFailure(Mbs8BasePackageParser.getMessage(t));
                        }
                        break;
                }
            }
        };

    }
}
