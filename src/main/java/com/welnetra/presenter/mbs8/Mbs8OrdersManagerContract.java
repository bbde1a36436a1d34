/*
 * Searches work orders and keeps a local history of order search keywords. search sends the view's
 * paging, platform and filter values as JSON, and reports a parsed WorkOrderBean or a failure
 * message. saveSearchKey and loadSearchKey share one lazily created FinalDb. They store the view's
 * current value as a history row and read rows back highest id first. The history is trimmed to
 * ten rows, and a repeated keyword replaces its older row instead of adding a second one.
 */
package com.welnetra.presenter.mbs8;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8OrdersManagerBusinessManager;
import com.welnetra.parser.mbs8.Mbs8OrdersManagerParser;
import com.belrotec.android.entity.mbs8.OrderWorkSearchHistory;
import com.belrotec.android.entity.mbs8.WorkOrderBean;

import java.net.SocketTimeoutException;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;

/**
 * 描述：订单管理
 */
public interface Mbs8OrdersManagerContract {
    interface Mbs8OrdersManagerView{
        String getCusCode();
        int getPageIndex();
        int getPageSize();
        int getPlatform();
        String getField();
        String getValue();
        String getWhereType();
        void onSuccess(WorkOrderBean result);
        void onFailure(String msg);
        Context getContext();
    }

    interface Mbs8OrdersManagerPresenter{
        void search();
        void saveSearchKey();
        List<OrderWorkSearchHistory> loadSearchKey();
    }

    final class Mbs8OrdersManagerPresenterImpl implements Mbs8OrdersManagerPresenter{
        private Mbs8OrdersManagerView mView;
        /**
         * Null until getFinalDb first runs; both history methods reach the database through
         * getFinalDb, which creates it from the view's context.
         */
        private FinalDb mFinalDb = null;

        public Mbs8OrdersManagerPresenterImpl(Mbs8OrdersManagerView view){
            mView = view;
        }

        @Override
        public void search() {
            try {
                String jsonStr = Mbs8OrdersManagerParser.parseWorkOrder2Json(
                        mView.getCusCode(),
                        mView.getPageIndex(),
                        mView.getPageSize(),
                        mView.getPlatform(),
                        mView.getField(),
                        mView.getValue(),
                        mView.getWhereType()
                );
                Mbs8OrdersManagerBusinessManager.workOrderSearchV2(mView.getContext(), jsonStr, mSearchCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void saveSearchKey() {
            // A null or empty search value leaves the history untouched.
            if (mView.getValue() == null || mView.getValue().equals("")) return;

            OrderWorkSearchHistory keyword = OrderWorkSearchHistory.newInstance(mView.getValue());
            FinalDb finaldb = getFinalDb();
            // escape single quotes so the keyword stays a literal
            String word = String.valueOf(keyword.getWord()).replace("'", "''");
            // Every earlier row with the same word is found and deleted before the save, so each
            // keyword is stored once and re-saved rather than duplicated.
            List<OrderWorkSearchHistory> list = finaldb.findAllByWhere(OrderWorkSearchHistory.class, "word='" + word + "'");
            if(list != null && list.size() > 0){
                for (OrderWorkSearchHistory key : list){
                    // mFinalDb is used directly here and is non-null only because getFinalDb was
                    // called above, so that call must stay before this loop.
                    mFinalDb.delete(key);
                }
            }
            finaldb.save(keyword);

            //最多存10个
            List<OrderWorkSearchHistory> list2 = mFinalDb.findAll(OrderWorkSearchHistory.class, "id desc");
            // Rows are ordered by id descending, and every row from index 10 on is deleted; e.g.
            // 12 rows lose indices 10 and 11, which leaves the ten highest ids.
            if(list2 != null && list2.size() > 10){
                for(int i = 10; i<list2.size(); i++){
                    mFinalDb.delete(list2.get(i));
                }
            }
        }

        @Override
        public List<OrderWorkSearchHistory> loadSearchKey() {
            // Returns the history highest id first, the same order the trim step uses to decide
            // what to keep.
            return getFinalDb().findAll(OrderWorkSearchHistory.class, "id desc");
        }

        private FinalAjaxCallBack mSearchCallBack = new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Same priority as the other presenters: server message, then timeout text, then
                // the throwable's message.
                if (strMsg != null && !strMsg.equals("")){
                    mView.onFailure(strMsg);
                } else if (t instanceof SocketTimeoutException){
                    mView.onFailure("连接超时");
                } else {
                    mView.onFailure(t.getMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                WorkOrderBean resultOrder = Mbs8OrdersManagerParser.parseWorkOrder2Obj(s, WorkOrderBean.class);
                mView.onSuccess(resultOrder);
            }
        };

        /**
         * Synchronized so that two threads arriving together can't each create a FinalDb. The
         * first call needs a view whose getContext is usable.
         */
        private synchronized FinalDb getFinalDb(){
            if(mFinalDb == null){
                mFinalDb = FinalDb.create(mView.getContext());
            }
            return mFinalDb;
        }
    }
}
