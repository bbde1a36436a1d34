/*
 * Loads one page of pre-sale orders for a list screen. The view supplies the customer codes, an
 * optional search keyword and the paging values. The presenter reads them once per call, posts
 * them as JSON through PreSaleBusinessManager.PreSaleOrderList, and reports back to the same view:
 * a loading indicator on start, then either the parsed list or a failure notice.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.PreSaleBusinessManager;
import com.welnetra.parser.WuHaoDataParser;
import com.belrotec.android.bll.PreSaleOrderListData;
import com.belrotec.android.entity.MakeOrderListEntity;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public interface PreSaleMakeListContract {
    interface PreSaleMakeListView{
        String getCusCode();
        String getEncryptCusCode();
        String getQueryKey();
        String getPageIndex();
        String getPageSize();
        Context getContexts();
        void showLoading(long time);
        void hideLoading();
        void loadOrderListFail();
        void getDataList(PreSaleOrderListData dataList);
    }

    interface PreSaleMakeListPresenter{
        void downLoadDataList();
    }


    /**
     * Holds the view for its whole life, so every callback below reports to the view given at
     * construction.
     */
    class PreSaleMakeListImpl implements PreSaleMakeListPresenter {
        private PreSaleMakeListView mView;
        private List<MakeOrderListEntity> mList;
        public  PreSaleMakeListImpl(PreSaleMakeListView view){
            this.mView=view;
            mList=new ArrayList<>();
        }

        @Override
        public void downLoadDataList() {
            JSONObject object = new JSONObject();
            try {
                object.put("CusCode", mView.getCusCode());
                object.put("EncryptCusCode", mView.getEncryptCusCode());
                // A null or empty keyword is sent as "", so the Keyword key is always present in
                // the request.
                object.put("Keyword",!TextUtils.isEmpty(mView.getQueryKey())?mView.getQueryKey():"");
                // Page index and size go out as the strings the view returns, with no conversion
                // or range check here.
                object.put("PageIndex",mView.getPageIndex());
                object.put("PageSize",mView.getPageSize());
            } catch (Exception e) {
                e.getStackTrace();
            }
            PreSaleBusinessManager.PreSaleOrderList(mView.getContexts(), object.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Passes 3000 to the view's showLoading before the request runs; hideLoading
                    // is called on both the success and failure paths.
                    mView.showLoading(3000);
                }

                @Override
                public void onSuccess(String strResult) {
                    super.onSuccess(strResult);
                    mView.hideLoading();
                    // The raw response is handed to the parser with the view's context, and its
                    // result goes to the view unchecked.
                    PreSaleOrderListData dataList= WuHaoDataParser.preOrderListDataParser(mView.getContexts(),strResult);
                    mView.getDataList(dataList);
                }
                @Override
                public void onFailure(Throwable throwable, int i, String s) {
                    super.onFailure(throwable, i, s);
                    mView.hideLoading();
                    mView.loadOrderListFail();
                    // Only the failure path also calls Tools.ablishDialog, after the view has been
                    // told.
                    Tools.ablishDialog();
                }
            });
        }
    }

}
