/*
 * Groups the view callbacks, the presenter operations and their implementation for the list of
 * saved body-shape data. Each presenter call reads identifying and request values from the View,
 * sends them as a JSON string through CustomizedMgmtBusinessManager, and routes the reply to its
 * own FinalAjaxCallBack. The loader shows progress only on the first request, through the View's
 * getFrist/setFrist flag, and ends refreshing when it finishes. Renaming and deleting show
 * progress on every call and report success or failure from the parsed result flag.
 */
package com.belrotec.activity.customizedMgmt.contract;

import android.content.Context;

import com.welnetra.net.CustomizedMgmtBusinessManager;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.parser.CustomizedParser;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.custumized.CustomizedBodyShapeDataResultBean;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public interface CustomizedBodyShapeDataContract {

    /**
     * Supplies request parameters (customer codes, platform, network, paging, record id, new name)
     * and receives results. The presenter reads these getters at the moment each request is built.
     */
    interface View {

        Context getContext();

        String getCusCode();

        String getEncryptCusCode();

        String getPlatform();

        String getNetwork();

        int getPageIndex();

        int getPageSize();

        int getId();

        String getNewName();

        /**
         * This flag is read and cleared by the list callback's onStart. While it stays true, each
         * list load shows the progress indicator.
         */
        boolean getFrist();

        void setFrist(boolean flag);

        void showProgress();

        void finishRefresh();

        void hideProgress();

        void onSuccessCustomizedBodyData(CustomizedBodyShapeDataResultBean.BodyBean body);

        void onFailCustomizedBodyData();

        void onSuccessUpdateName();

        void onFailUpdateName();

        void onSuccessDeleteCustomerBodyDatae();

        void onFailDeleteCustomerBodyData();
    }

    interface Presenter {

        void loadCustomizedBodyData();

        void updateCustomerBodyDataName();

        void deleteCustomerBodyData();
    }

    /**
     * Creates one callback object per request type in the constructor and reuses it for every call
     * of the same operation. Those callbacks reach back into mView.
     */
    final class PresenterImpl implements Presenter {

        private View mView;
        private FinalAjaxCallBack mCustomizedBodyData;
        private FinalAjaxCallBack mUpdateName;
        private FinalAjaxCallBack mDeleteCustomerBodyData;

        public PresenterImpl(View view) {
            mView = view;
            mCustomizedBodyData = new CustomizedBodyDataCallBack();
            mUpdateName = new UpdateNameCallBack();
            mDeleteCustomerBodyData = new DeleteCustomerBodyDataCallBack();
        }

        @Override
        public void loadCustomizedBodyData() {
            // The list request carries paging values, so the View decides which page is fetched.
            // For example, PageIndex 2 with PageSize 10 asks for the second block of ten.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CusCode", mView.getCusCode());
                jsonObject.put("EncryptCusCode", mView.getEncryptCusCode());
                jsonObject.put("Platform", mView.getPlatform());
                jsonObject.put("Network", mView.getNetwork());
                jsonObject.put("PageIndex", mView.getPageIndex());
                jsonObject.put("PageSize", mView.getPageSize());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomizedMgmtBusinessManager.getCustomerBodyDataList(mView.getContext(), jsonObject.toString(), mCustomizedBodyData);
        }

        @Override
        public void updateCustomerBodyDataName() {
            // The rename request identifies the record by Id and sends NewName alongside the same
            // customer and client fields used for listing.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CusCode", mView.getCusCode());
                jsonObject.put("EncryptCusCode", mView.getEncryptCusCode());
                jsonObject.put("Platform", mView.getPlatform());
                jsonObject.put("Network", mView.getNetwork());
                jsonObject.put("Id", mView.getId());
                jsonObject.put("NewName", mView.getNewName());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomizedMgmtBusinessManager.getCustomerBodyDataName(mView.getContext(), jsonObject.toString(), mUpdateName);
        }

        @Override
        public void deleteCustomerBodyData() {
            // The delete request is the rename payload without NewName. Only Id picks the record.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CusCode", mView.getCusCode());
                jsonObject.put("EncryptCusCode", mView.getEncryptCusCode());
                jsonObject.put("Platform", mView.getPlatform());
                jsonObject.put("Network", mView.getNetwork());
                jsonObject.put("Id", mView.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CustomizedMgmtBusinessManager.getDeleteCustomerBodyData(mView.getContext(), jsonObject.toString(), mDeleteCustomerBodyData);
        }

        private final class CustomizedBodyDataCallBack extends FinalAjaxCallBack {
            @Override
            public void onStart() {
                // The progress indicator appears only for the first load after the flag is set.
                // Later loads, such as pull-to-refresh, skip it and then rely on finishRefresh.
                if (!mView.getFrist()) {
                    return;
                }
                mView.showProgress();
                mView.setFrist(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.failureLoading(mView.getContext(), t, errorNo, strMsg);
                mView.onFailCustomizedBodyData();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                CustomizedBodyShapeDataResultBean resultBean = CustomizedParser.parseCustomizedBodyData(mView.getContext(), s);
                // A reply that parses to null, or that has no Body, is reported as a failure
                // instead of passing null to the view.
                if (Tools.isNotNull(resultBean) && Tools.isNotNull(resultBean.Body)) {
                    mView.onSuccessCustomizedBodyData(resultBean.Body);
                } else {
                    mView.onFailCustomizedBodyData();
                }
            }

            @Override
            public void onFinish() {
                // Both hideProgress and finishRefresh run here on success and on failure, so
                // neither indicator is left running.
                super.onFinish();
                mView.hideProgress();
                mView.finishRefresh();
            }
        }

        private final class UpdateNameCallBack extends FinalAjaxCallBack {
            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A transport failure only shows a toast. onFailUpdateName is called only when a
                // reply arrives whose result flag is false.
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.failureLoading(mView.getContext(), t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // getBooleanResultOld is given success and failure message strings, and its
                // boolean result chooses which view callback runs.
                if (Mbs8BasePackageParser.getBooleanResultOld(mView.getContext(), s, UILApplication.application.getString(R.string.operation_success), UILApplication.application.getString(R.string.operation_fail))) {
                    mView.onSuccessUpdateName();
                } else {
                    mView.onFailUpdateName();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mView.hideProgress();
            }
        }

        private final class DeleteCustomerBodyDataCallBack extends FinalAjaxCallBack {
            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // As with renaming, a transport failure only shows a toast and does not call
                // onFailDeleteCustomerBodyData.
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.failureLoading(mView.getContext(), t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (Mbs8BasePackageParser.getBooleanResultOld(mView.getContext(), s, UILApplication.application.getString(R.string.operation_success), UILApplication.application.getString(R.string.operation_fail))) {
                    mView.onSuccessDeleteCustomerBodyDatae();
                } else {
                    mView.onFailDeleteCustomerBodyData();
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
