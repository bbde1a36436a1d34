/*
 * Fetches the paged log of one work order and hands the parsed result back to the view. The view
 * supplies every request value (customer code, platform, order code, page index and size) and the
 * Context. When getWorkOrderLog runs, the presenter reads those values, builds JSON through the
 * parser and posts it with a shared callback field. That callback turns the reply into a
 * GetWorkOrderLogBean or passes the failure text to the view.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8OrdersManagerBusinessManager;
import com.welnetra.parser.mbs8.Mbs8OrdersManagerParser;
import com.belrotec.android.entity.mbs8.GetWorkOrderLogBean;
import com.belrotec.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

public interface Mbs8WorkOrderDailyContract {
    interface Mbs8WorkOrderDailyPresenter {
        void getWorkOrderLog();
    }
    interface Mbs8WorkOrderDailyView{
        String getCusCode();
        int getPlatform();
        String getOrderCode();
        int getPageIndex();
        int getPageSize();

        Context getContext();

        void onSuccess(GetWorkOrderLogBean respone);

        void onFailure(String errMessage);
    }
    /**
     * Keeps the view it was built with; the callback field reads mView only when a response
     * arrives, so every reply goes to that same view.
     */
    final class Mbs8WorkOrderDailyPresenterImpl implements Mbs8WorkOrderDailyPresenter{

        private Mbs8WorkOrderDailyView mView;
        public static final String TAG = "Mbs8WorkOrderDailyContract$Mbs8WorkOrderDailyPresenterImpl";
        public Mbs8WorkOrderDailyPresenterImpl(Mbs8WorkOrderDailyView mView) {
            this.mView = mView;
        }

        @Override
        public void getWorkOrderLog() {
            // A JSONException while building the request is only printed, so the view then gets
            // neither onSuccess nor onFailure.
            try {
                String param = Mbs8OrdersManagerParser.parseGetWorkOrderLog2Json(mView.getCusCode(), mView.getPlatform(), mView.getOrderCode(), mView.getPageIndex(), mView.getPageSize());
                Mbs8OrdersManagerBusinessManager.getWorkOrderLogV2(mView.getContext(), param, mLogCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * One callback instance serves every request, so overlapping calls all report to the same
         * view methods as their responses come back.
         */
        private FinalAjaxCallBack mLogCallBack = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtils.d(TAG,"onFailure t = "+t);
                // Only the server message text reaches the view; the throwable is just logged and
                // the error number is dropped.
                mView.onFailure(strMsg);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtils.d(TAG,"onSuccess t = "+t);
                GetWorkOrderLogBean respone = Mbs8OrdersManagerParser.parseGetWorkOrderLog2Obj(t, GetWorkOrderLogBean.class);
                mView.onSuccess(respone);
            }
        };
        private int testType = 1;
        /**
         * Builds a fixed response of ten entries. Each entry has the current time, a reply text
         * numbered 1 to 10 and an OperatorType that alternates 0 and 1 (i % 2); Code is "1" and
         * Count is the list size, 10.
         */
        private GetWorkOrderLogBean testData(){
            GetWorkOrderLogBean logBean = new GetWorkOrderLogBean();
            logBean.Data = new ArrayList<GetWorkOrderLogBean.Data>();
            for (int i = 0; i < 10; i++) {
                GetWorkOrderLogBean.Data data = new GetWorkOrderLogBean.Data();
                data.AccepterTime = SimpleDateFormat.getDateTimeInstance().format(new Date());
                data.ReplyContent = "没收到包裹 "+ (i+1);
                data.OperatorType = i%2;
                logBean.Data.add(data);
            }
            logBean.Code= "1";
            logBean.Count = logBean.Data.size();
            return logBean;
        }
    }
}
