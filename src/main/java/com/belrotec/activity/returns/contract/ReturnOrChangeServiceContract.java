/*
 * Defines a view and presenter pair for a return-or-exchange service screen. The view supplies
 * customer, platform and service fields and receives the results. The presenter turns those fields
 * into JSON request bodies for three API calls: service detail, cancellation and setting the
 * courier. Each call shows progress on start and hides it on finish, and a reply counts as success
 * only when its body code is "1". Network failures only show a toast, and the view's failure
 * callbacks handle replies that arrive but fail the checks.
 */
package com.belrotec.activity.returns.contract;

import android.content.Context;

import com.welnetra.net.API;
import com.belrotec.ApiManager;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.BaseOldMessageResult;
import com.belrotec.android.entity.ReturnOrChangeServiceDetailBean;
import com.belrotec.net.callback.GsonCallback;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import org.json.JSONObject;

public interface ReturnOrChangeServiceContract {


    /**
     * Implemented by the screen; the presenter reads each request field through these getters when
     * a call is made, so the values must be ready before the matching load method runs.
     */
    interface View {
        Context getContext();

        void showProgress();

        void hideProgress();

        /*退换货服务详情*/
        String getCusCode();

        String getEncryptCusCode();

        String getPlatform();

        String getSvcCode();


        /**
         * Called only with a response whose Body is non-null and whose Code is "1".
         */
        void onSuccessServiceDetailData(ReturnOrChangeServiceDetailBean data);

        /**
         * Called when the reply is null, has no Body or carries another code; not called on a
         * network failure.
         */
        void onFailServiceDetailData();

        /*退换货服务取消服务*/
        String getServiceCode();

        void onSuccessCancelService(String msg);

        /**
         * Receives the server's message, or the network retry hint when the reply or its Body is
         * null.
         */
        void onFailCancelService(String msg);

        /*退换货服务设置快递公司*/
        String getTransferName();

        String getTransferNum();

        String getTransferCode();

        void onSuccessSetTransferCompany(String msg);

        /**
         * Gets its message by the same rule as onFailCancelService.
         */
        void onFailSetTransferCompany(String msg);

    }

    interface Presenter{
        /*退换货服务详情*/
        void loadServiceDetailData();

        /*退换货服务取消服务*/
        void loadCancelServiceData(String ServiceCode);

        /*退换货服务设置快递公司*/
        void loadSetTransferCompanyData();
    }

    /**
     * Holds the view and creates the API client once in the constructor; all three load methods
     * share both.
     */
    final class PresenterImpl implements Presenter {

        private ReturnOrChangeServiceContract.View mView;
        private API mApi;

        public PresenterImpl(ReturnOrChangeServiceContract.View view) {
            mView = view;
            mApi = ApiManager.create(API.class);
        }

        /**
         * 加载退换货服务详情数据
         */
        @Override
        public void loadServiceDetailData() {

            try {

                // These keys are the field names sent to the server; values come straight from the
                // view, and JSONObject.put removes a key whose value is null.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("CusCode", mView.getCusCode());
                jsonObject.put("EncryptCusCode", mView.getEncryptCusCode());
                jsonObject.put("Platform", mView.getPlatform());
                jsonObject.put("SvcCode", mView.getSvcCode());

                mApi.getServiceDetail(jsonObject.toString(), new GsonCallback<ReturnOrChangeServiceDetailBean>(ReturnOrChangeServiceDetailBean.class) {
                    @Override
                    public void onStart() {
                        mView.showProgress();
                    }

                    @Override
                    public void onSuccess(ReturnOrChangeServiceDetailBean response) {
                        // The constant is compared first, so a null Code is treated as a mismatch
                        // rather than throwing.
                        if (Tools.isNotNull(response) && Tools.isNotNull(response.Body) && "1".equals(response.Body.Code)) {
                            mView.onSuccessServiceDetailData(response);
                        }else {
                            mView.onFailServiceDetailData();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Only a toast is shown; the view's failure callback is not invoked on
                        // this path.
                        ToastUtil.shortAlert(mView.getContext(), UILApplication.application.getString(R.string.mbs8_check_network_retry_hint));
                    }

                    @Override
                    public void onFinish() {
                        mView.hideProgress();
                    }
                });

            } catch (Exception e) {
                // Reached if building the JSON or issuing the request throws; progress is hidden
                // directly so the indicator does not stay up in that case.
                e.printStackTrace();
                mView.hideProgress();
            }

        }

        /**
         * 加载取消退换货服务
         */
        @Override
        public void loadCancelServiceData(String ServiceCode) {

            // Follows the same flow as the detail request, but the body carries ServiceCode, read
            // from the view's getServiceCode(), in place of SvcCode.
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("CusCode", mView.getCusCode());
                jsonObject.put("EncryptCusCode", mView.getEncryptCusCode());
                jsonObject.put("Platform", mView.getPlatform());
                jsonObject.put("ServiceCode", mView.getServiceCode());

                mApi.getCancelService(jsonObject.toString(), new GsonCallback<BaseOldMessageResult>(BaseOldMessageResult.class) {
                    @Override
                    public void onStart() {
                        mView.showProgress();
                    }

                    @Override
                    public void onSuccess(BaseOldMessageResult response) {
                        // Success also requires Body.Data to be true; for example, Code "1" with
                        // Data false goes to onFailCancelService with the server's message.
                        if (Tools.isNotNull(response) && Tools.isNotNull(response.Body) && "1".equals(response.Body.Code) && response.Body.Data) {
                            mView.onSuccessCancelService(response.Body.Message);
                        }else {
                            // Uses the network retry hint only when there is no reply or Body to
                            // take a message from.
                            mView.onFailCancelService(Tools.isNotNull(response) && Tools.isNotNull(response.Body) ? response.Body.Message : UILApplication.application.getString(R.string.mbs8_check_network_retry_hint));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ToastUtil.shortAlert(mView.getContext(), UILApplication.application.getString(R.string.mbs8_check_network_retry_hint));
                    }

                    @Override
                    public void onFinish() {
                        mView.hideProgress();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                mView.hideProgress();
            }
        }

        /**
         * 退换货服务设置快递公司
         */
        @Override
        public void loadSetTransferCompanyData() {
            // Sends the service code plus the courier name, tracking number and courier code read
            // from the view.
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("CusCode", mView.getCusCode());
                jsonObject.put("EncryptCusCode", mView.getEncryptCusCode());
                jsonObject.put("Platform", mView.getPlatform());
                jsonObject.put("SvcCode", mView.getSvcCode());
                jsonObject.put("TransferName", mView.getTransferName());
                jsonObject.put("TransferNum", mView.getTransferNum());
                jsonObject.put("TransferCode", mView.getTransferCode());

                mApi.getSetTransferCompany(jsonObject.toString(), new GsonCallback<BaseOldMessageResult>(BaseOldMessageResult.class) {
                    @Override
                    public void onStart() {
                        mView.showProgress();
                    }

                    @Override
                    public void onSuccess(BaseOldMessageResult response) {
                        // Applies the same Code and Data test as cancellation.
                        if (Tools.isNotNull(response) && Tools.isNotNull(response.Body) && "1".equals(response.Body.Code) && response.Body.Data) {
                            mView.onSuccessSetTransferCompany(response.Body.Message);
                        }else {
                            mView.onFailSetTransferCompany(Tools.isNotNull(response) && Tools.isNotNull(response.Body) ? response.Body.Message : UILApplication.application.getString(R.string.mbs8_check_network_retry_hint));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ToastUtil.shortAlert(mView.getContext(), UILApplication.application.getString(R.string.mbs8_check_network_retry_hint));
                    }

                    @Override
                    public void onFinish() {
                        mView.hideProgress();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                mView.hideProgress();
            }
        }
    }


}
