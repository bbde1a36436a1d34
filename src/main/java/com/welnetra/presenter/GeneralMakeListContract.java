/*
 * Defines the order-list screen contract: a view that supplies request values and receives
 * results, a presenter interface with three actions, and GeneralMakeListImpl, which implements
 * them. Each action builds a JSON body from the view's getters and sends it through
 * MakeOrderManager. On reply it hides the loading indicator, logs the raw string, parses it with
 * MakeOrderParser and hands the entity back to the view. Loading is shown in onStart and hidden on
 * both success and failure, so showLoading and hideLoading come in pairs for each request. List
 * failures go to getJsonFailure, while cancel and logistics failures only show a network-retry
 * toast.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MakeOrderManager;
import com.welnetra.parser.MakeOrderParser;
import com.belrotec.R;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.android.entity.MakeOrderListEntity;
import com.belrotec.android.entity.MakeOrderLogisticsInfoBean;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public interface GeneralMakeListContract {

    /**
     * Implemented by the screen. The presenter reads every request value through these getters
     * when an action is called, so the values must be current before each call.
     */
    interface GeneralMakeListView {
        String getEncryptCusCode();

        String getNetType();

        String getPageIndex();

        String getPageSize();

        String getCusCode();

        /**
         * This may return null or empty, and downLoadDataList then sends an empty keyword.
         */
        String getKeyWork();

        /**
         * cancelOrderOperation sends this as orderCode; getLogisticsInfo sends getRealOrderCode
         * under the same key instead.
         */
        String getOrderCode();

        String getRealOrderCode();

        /**
         * Receives whatever MakeOrderParser.parserMakeOrderList returns, passed on without a null
         * check.
         */
        void getDataList(MakeOrderListEntity makeOrderListEntity);

        /**
         * Called only when the list request fails at the transport level; a reply that parses
         * badly still goes to getDataList.
         */
        void getJsonFailure();

        Context getContexts();

        void showLoading(long time);

        void hideLoading();


        void returnCancelOrderMsg(CancelOrderBean cancelOrderBean);

        void returnLogisticsInfo(MakeOrderLogisticsInfoBean logisticsInfoBean);
    }

    interface GeneralMakeListPresenter {
        void downLoadDataList();

        void cancelOrderOperation();

        void getLogisticsInfo();
    }

    class GeneralMakeListImpl implements GeneralMakeListPresenter {
        /**
         * The view is held for the presenter's lifetime and is used inside every asynchronous
         * callback.
         */
        private GeneralMakeListView mView;
        private List<MakeOrderListEntity> mList;

        public GeneralMakeListImpl(GeneralMakeListView view) {
            mView = view;
            mList = new ArrayList<>();
        }

        @Override
        public void downLoadDataList() {
            JSONObject jsonObject = new JSONObject();
            // Any exception while filling the body is printed and swallowed, so the request is
            // still sent with whatever keys were added before the error.
            try {
                jsonObject.put("EncryptCusCode", mView.getEncryptCusCode());
                jsonObject.put("network", mView.getNetType());
                jsonObject.put("pageIndex", mView.getPageIndex());
                jsonObject.put("pageSize", mView.getPageSize());
                jsonObject.put("CusCode", mView.getCusCode());
                String keyWord = "";
                // TextUtils.isEmpty treats null and "" alike, so the keyword key is always present
                // as a string; for example, null becomes "".
                if (!TextUtils.isEmpty(mView.getKeyWork())) {
                    keyWord = mView.getKeyWork();
                }
                jsonObject.put("keyword", keyWord);
            } catch (Exception e) {
                e.printStackTrace();
            }

            MakeOrderManager.orderListDataRequest(mView.getContexts(), jsonObject.toString(),
                    new FinalAjaxCallBack() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Shown when the request starts, with 3000 as the time argument; both
                            // the success and failure handlers below call hideLoading.
                            mView.showLoading(3000);
                        }

                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            mView.hideLoading();
                            LogUtils.e(s);
                            // The parser gets the view's context along with the raw reply, and its
                            // result goes to the view without a check.
                            MakeOrderListEntity makeOrderListEntity = MakeOrderParser.parserMakeOrderList(mView.getContexts(), s);
                            mView.getDataList(makeOrderListEntity);
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            mView.hideLoading();
                            mView.getJsonFailure();
                        }
                    });
        }

        //取消订单操作
        @Override
        public void cancelOrderOperation() {
            JSONObject jsonObject = new JSONObject();
            try {
                // All three actions send the same CusCode and EncryptCusCode pair; only the order
                // key's source differs.
                jsonObject.put("CusCode", mView.getCusCode());
                jsonObject.put("EncryptCusCode", mView.getEncryptCusCode());
                jsonObject.put("orderCode", mView.getOrderCode());
            } catch (Exception e) {
                e.printStackTrace();
            }

            MakeOrderManager.cancelOrder(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    mView.showLoading(3000);
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    mView.hideLoading();
                    LogUtils.e(s);

                    CancelOrderBean cancelOrderBean = MakeOrderParser.parserOrderCancel(mView.getContexts(), s);
                    // The parsed cancel result goes to the view without a check.
                    mView.returnCancelOrderMsg(cancelOrderBean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.hideLoading();
                    // On failure the check-network toast from resources is shown and
                    // returnCancelOrderMsg is not called, so the view sees the failure only
                    // through hideLoading and the toast.
                    ToastUtil.shortAlert(mView.getContexts(), mView.getContexts().getResources().getString(R.string.mbs8_check_network_retry_hint));
                    LogUtils.e(strMsg);
                }
            });
        }

        //获取物流信息
        @Override
        public void getLogisticsInfo() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CusCode", mView.getCusCode());
                jsonObject.put("EncryptCusCode", mView.getEncryptCusCode());
                // Logistics uses getRealOrderCode, not getOrderCode, for the orderCode key.
                jsonObject.put("orderCode", mView.getRealOrderCode());
            } catch (Exception e) {
                e.printStackTrace();
            }

            MakeOrderManager.logisticsTracking(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    mView.showLoading(3000);
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    mView.hideLoading();
                    LogUtils.e(s);
                    MakeOrderLogisticsInfoBean logisticsInfoBean = MakeOrderParser.parserLogisticsTracking(mView.getContexts(), s);
                    mView.returnLogisticsInfo(logisticsInfoBean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.hideLoading();
                    // Shows the same toast as cancel, but the failure message is not logged here.
                    ToastUtil.shortAlert(mView.getContexts(), mView.getContexts().getResources().getString(R.string.mbs8_check_network_retry_hint));
                }
            });
        }
    }
}
