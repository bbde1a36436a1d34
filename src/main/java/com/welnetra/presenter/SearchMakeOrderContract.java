/*
 * Defines a view/presenter pair for an order-search screen and the presenter that sends its
 * requests. The presenter reads each request parameter from the view through its getters, builds a
 * JSON body, and passes it with a callback to MakeOrderManager or PreSaleBusinessManager. Each
 * callback shows the loading indicator on start and hides it on success or failure. On success it
 * parses the response string and pushes the parsed object back to the view. The view must
 * therefore be able to supply a context, customer codes and paging values before any request is
 * made.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MakeOrderManager;
import com.welnetra.net.PreSaleBusinessManager;
import com.welnetra.parser.MakeOrderParser;
import com.welnetra.parser.WuHaoDataParser;
import com.belrotec.R;
import com.belrotec.android.bll.PreSaleOrderListData;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.android.entity.MakeOrderListEntity;
import com.belrotec.android.entity.MakeOrderLogisticsInfoBean;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public interface SearchMakeOrderContract {
    /**
     * Operations the screen triggers; results come back asynchronously through SearchMakeOrderView
     * rather than as return values.
     */
    interface SearchMakeOrderPresenter{
        void downLoadDataList(int orderType);
        void cancelOrderOperation(String orderCode);
        void getLogisticsInfo();
    }
    /**
     * The getters supply request fields at the moment a request is built; the other methods
     * receive parsed results or loading-state changes.
     */
    interface SearchMakeOrderView{
        void getDataList(MakeOrderListEntity mEntity);
        void returnCancelOrderMsg(CancelOrderBean mBean);
        void returnLogisticsInfo(MakeOrderLogisticsInfoBean mBean);
        /**
         * Called again inside each callback, so it must still return a usable Context when the
         * response arrives.
         */
        Context getContexts();
        void getJsonFailure();
        String getCusCode();
        String getEncryptCusCode();
        String getNetType();
        String getPageIndex();
        String getPageSize();
        String getKeyWork();
        /**
         * Supplies the order code for getLogisticsInfo, which takes no parameter of its own.
         */
        String getRealOrderCode();
        void getDataPreSaleList(PreSaleOrderListData mData);
        void showLoading(long timeout);
        void hideLoading();
    }
    class SearchMakeOrderImpl implements SearchMakeOrderPresenter{
        private List<MakeOrderListEntity> mList;
        private SearchMakeOrderView mView;

        /**
         * The view is held for the presenter's lifetime and is used by every callback.
         */
        public SearchMakeOrderImpl(SearchMakeOrderView view) {
            mView = view;
            mList=new ArrayList<>();
        }

        @Override
        public void downLoadDataList(int orderType) {
            // Only 0 (customizationRequest) and 1 (preSaleRequest) are handled; any other value
            // sends no request and calls nothing on the view.
            if(orderType==0){
                customizationRequest();
            }else if(orderType==1){
                preSaleRequest();
            }

        }
        private void customizationRequest(){
            JSONObject orderObject=new JSONObject();
            try {
                orderObject.put("EncryptCusCode",mView.getEncryptCusCode());
                orderObject.put("network", mView.getNetType());
                orderObject.put("pageIndex", mView.getPageIndex());
                orderObject.put("pageSize", mView.getPageSize());
                orderObject.put("CusCode",  mView.getCusCode());
                // TextUtils.isEmpty is true for null as well as "", so a missing keyword is sent
                // as an empty string.
                orderObject.put("keyword", !TextUtils.isEmpty(mView.getKeyWork())? mView.getKeyWork():"");
            } catch (Exception e) {
                e.printStackTrace();
            }
            FinalAjaxCallBack callBack = new FinalAjaxCallBack() {

                @Override
                public void onStart() {
                    super.onStart();
                    // Every request in this class passes the same 3000 timeout to showLoading.
                    mView.showLoading(3000);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    mView.hideLoading();
                    LogUtils.e(t);
                    // No IsError check happens here; interpreting the response is left to
                    // MakeOrderParser and the view.
                    MakeOrderListEntity mEntity= MakeOrderParser.parserMakeOrderList(mView.getContexts(),t);
                    mView.getDataList(mEntity);
                }
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.hideLoading();
                    // The view learns only that the request failed; the error number and message
                    // are not forwarded.
                    mView.getJsonFailure();
                }
            };
            MakeOrderManager.orderListDataRequest(mView.getContexts(), orderObject.toString(), callBack);
        }
        /**
         * 预售网络请求
         */
        private void preSaleRequest(){
            // Uses fastjson rather than org.json and takes the customer codes from Tools instead
            // of the view, so getCusCode and getEncryptCusCode are not consulted for pre-sale
            // lists.
            com.alibaba.fastjson.JSONObject preOrderObject=new com.alibaba.fastjson.JSONObject();
            try {

                preOrderObject.put("CusCode",Tools.getCuscode(mView.getContexts()));
                preOrderObject.put("EncryptCusCode", Tools.getEnCuscode(mView.getContexts()));
                // Keys here are capitalised (Keyword, PageIndex, PageSize), unlike
                // customizationRequest, and no network field is sent, so the two bodies cannot be
                // built by shared code.
                preOrderObject.put("Keyword", !TextUtils.isEmpty(mView.getKeyWork())? mView.getKeyWork():"");
                preOrderObject.put("PageIndex", mView.getPageIndex());
                preOrderObject.put("PageSize", mView.getPageSize());
            }catch (Exception e){
                e.getStackTrace();
            }
            com.welnetra.net.FinalAjaxCallBack callBack = new com.welnetra.net.FinalAjaxCallBack() {

                @Override
                public void onStart() {
                    super.onStart();
                    mView.showLoading(3000);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    mView.hideLoading();
                    PreSaleOrderListData mData= WuHaoDataParser.preOrderListDataParser(mView.getContexts(),t);
                    mView.getDataPreSaleList(mData);
                }
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.hideLoading();
                    mView.getJsonFailure();
                    // Unlike the success path, a failure also calls Tools.ablishDialog after the
                    // view's failure callback.
                    Tools.ablishDialog();
                }
            };
            PreSaleBusinessManager.PreSaleOrderList(mView.getContexts(),preOrderObject.toString(), callBack);
        }

        /**
         * 取消订单
         * @param orderCode
         */
        @Override
        public void cancelOrderOperation(String orderCode) {
            JSONObject orderObject=new JSONObject();
            try {
                orderObject.put("CusCode", mView.getCusCode());
                orderObject.put("EncryptCusCode", mView.getEncryptCusCode());
                // orderCode comes from the caller, unlike getLogisticsInfo, which reads it from
                // the view.
                orderObject.put("orderCode",orderCode);
            } catch (Exception e) {
                e.printStackTrace();
            }

            FinalAjaxCallBack callBack = new FinalAjaxCallBack() {

                @Override
                public void onStart() {
                    super.onStart();
                    mView.showLoading(3000);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    mView.hideLoading();
                    LogUtils.e(t);
                    CancelOrderBean mBean= MakeOrderParser.parserOrderCancel(mView.getContexts(),t);
                    mView.returnCancelOrderMsg(mBean);
                }
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.hideLoading();
                    // Failure is reported only through a toast built from a string resource.
                    // Neither returnCancelOrderMsg nor getJsonFailure is called, so the view gets
                    // no callback for a failed cancel.
                    ToastUtil.shortAlert(mView.getContexts(), mView.getContexts().getResources().getString(R.string.mbs8_check_network_retry_hint));
                    LogUtils.e(strMsg);
                }
            };
            MakeOrderManager.cancelOrder(mView.getContexts(), orderObject.toString(), callBack);
        }

        /**
         * 获取物流信息
         */
        @Override
        public void getLogisticsInfo() {
            JSONObject orderObject=new JSONObject();
            try {
                orderObject.put("CusCode",  mView.getCusCode());
                orderObject.put("EncryptCusCode",  mView.getEncryptCusCode());
                // Reads the order code from the view at call time, so the view must have it set
                // before getLogisticsInfo runs.
                orderObject.put("orderCode",mView.getRealOrderCode());
            } catch (Exception e) {
                e.printStackTrace();
            }

            FinalAjaxCallBack callBack = new FinalAjaxCallBack() {

                @Override
                public void onStart() {
                    super.onStart();
                    mView.showLoading(3000);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    mView.hideLoading();
                    LogUtils.e(t);
                    MakeOrderLogisticsInfoBean mBean= MakeOrderParser.parserLogisticsTracking(mView.getContexts(),t);
                    mView.returnLogisticsInfo(mBean);
                }
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.hideLoading();
                    // As with cancelling, a failed lookup only shows the retry toast and
                    // returnLogisticsInfo is not called.
                    ToastUtil.shortAlert(mView.getContexts(), mView.getContexts().getResources().getString(R.string.mbs8_check_network_retry_hint));
                }
            };
            MakeOrderManager.logisticsTracking(mView.getContexts(), orderObject.toString(), callBack);
        }

    }
}
