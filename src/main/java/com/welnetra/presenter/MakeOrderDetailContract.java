package com.welnetra.presenter;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MakeOrderManager;
import com.welnetra.parser.MakeOrderParser;
import com.belrotec.R;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.android.entity.MakeOrderDetailEntity;
import com.belrotec.android.entity.MakeOrderListEntity;
import com.belrotec.android.entity.MakeOrderLogisticsInfoBean;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Groups the order detail screen's view contract, presenter contract and presenter implementation.
 * Each presenter method reads the customer code, encrypted customer code and an order or express
 * code from the view. It builds them into a JSON body and sends it through MakeOrderManager. Each
 * callback shows loading on start and hides it on success or failure. On success it parses the
 * reply with MakeOrderParser and hands the result to one view method; on failure it calls
 * getJsonFailure. The view must stay usable until each callback returns, because every step calls
 * back into it.
 */
public interface MakeOrderDetailContract {

    /**
     * Supplies request parameters and the context to the presenter and receives loading state,
     * parsed results and failure notices from it.
     */
    interface MakeOrderDetailView{
        String getCusCode();
        String getEncryptCusCode();
        String getOrderCode();
        Context getContext();
        void showLoading(long time);
        void hideLoading();
        void getJsonFailure();
        void getDetailData(MakeOrderDetailEntity mMackOrderDetailEntity);
        void returnCancelOrderMsg(CancelOrderBean mBean);
        void returnLogisticsInfo(MakeOrderLogisticsInfoBean mBean);
    }

     interface MakeOrderDetailPresenter{
         void downLoadDetailData();
         void cancelOrderOperation(); //订单取消 操作
         void getLogisticsInfo(String ExpressCode);//获取物流信息
    }

     /**
      * Holds no state of its own between calls apart from the view, so overlapping requests each
      * report back independently.
      */
     class MakeOrderDetailImpl implements MakeOrderDetailPresenter {

        private MakeOrderDetailView mView;
        private List<MakeOrderListEntity> mList;

        public MakeOrderDetailImpl(MakeOrderDetailView view){
            this.mView = view;
            mList = new ArrayList<MakeOrderListEntity>();
        }
        @Override
        public void downLoadDetailData() {
            // The org.json put can throw a checked JSONException, hence the try block; on failure
            // the body sent is whatever was added before the exception.
            JSONObject object = new JSONObject();

            try {
                object.put("orderCode",mView.getOrderCode());
                object.put("CusCode",mView.getCusCode());
                object.put("EncryptCusCode",mView.getEncryptCusCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MakeOrderManager.orderDetailRequest(mView.getContext(), object.toString(), new FinalAjaxCallBack() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The loading call receives 3000 on start; hideLoading in both outcomes clears
                    // it whichever way the request ends.
                    mView.showLoading(3000);
                }

                @Override
                public void onSuccess(String jsonObject) {
                    super.onSuccess(jsonObject);
                    mView.hideLoading();
                    // The parsed entity is passed to the view without a null check, so
                    // getDetailData must cope with whatever the parser returns.
                    MakeOrderDetailEntity mMackOrderDetailEntity =  MakeOrderParser.parserMakeOrderDetail(mView.getContext(),jsonObject);
                    mView.getDetailData(mMackOrderDetailEntity);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.hideLoading();
                    mView.getJsonFailure();
                }
            });
        }

        @Override
        public void cancelOrderOperation() {
            // Same three fields as the detail request, added in a different order; JSON key order
            // does not change their meaning.
            JSONObject object = new JSONObject();
            try {
                object.put("CusCode",mView.getCusCode());
                object.put("EncryptCusCode",mView.getEncryptCusCode());
                object.put("orderCode",mView.getOrderCode());
            }catch (Exception e){
                e.printStackTrace();
            }

            MakeOrderManager.cancelOrder(mView.getContext(), object.toString(), new FinalAjaxCallBack() {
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
                    // The raw reply is logged before parsing, and the parsed bean goes straight to
                    // the view, which decides from it whether the cancel succeeded.
                    CancelOrderBean mBean = MakeOrderParser.parserOrderCancel(mView.getContext(),s);
                    mView.returnCancelOrderMsg(mBean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.hideLoading();
                    mView.getJsonFailure();
                    LogUtils.e(strMsg);
                }
            });
        }

        @Override
        public void getLogisticsInfo(String ExpressCode) {
            JSONObject object = new JSONObject();
            try {
                object.put("CusCode",mView.getCusCode());
                object.put("EncryptCusCode",mView.getEncryptCusCode());
                // The express code is sent under the key "orderCode", the same key the other two
                // requests use for the order code.
                object.put("orderCode",ExpressCode);
            }catch (Exception e){
                e.printStackTrace();
            }
            MakeOrderManager.logisticsTracking(mView.getContext(), object.toString(), new FinalAjaxCallBack() {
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
                    // The raw reply is logged first, then the parsed tracking bean is handed to
                    // the view unchecked.
                    MakeOrderLogisticsInfoBean mBean = MakeOrderParser.parserLogisticsTracking(mView.getContext(),s);
                    mView.returnLogisticsInfo(mBean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.hideLoading();
                    mView.getJsonFailure();
                    // Only this failure path also shows a toast asking the user to check the
                    // network and retry; the other two leave messaging to getJsonFailure.
                    ToastUtil.shortAlert(mView.getContext(),mView.getContext().getResources().getString(R.string.mbs8_check_network_retry_hint));
                }
            });
        }
    }
}
