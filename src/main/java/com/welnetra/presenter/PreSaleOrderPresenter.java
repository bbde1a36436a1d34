/*
 * Fetches pages of pre-sale orders for the order screen. loadPreSaleOrderList reads the customer
 * codes from the "user" preferences and adds the optional keyword and the paging values. It posts
 * the request through PreSaleBusinessManager.PreSaleOrderList. The shared callback maps the
 * response Body into PreSaleOrderListData with Gson and reports success or failure to the
 * activity.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.PreSaleBusinessManager;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.android.activity.member.PreSaleOrderActivity;
import com.belrotec.android.bll.PreSaleOrderListData;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class PreSaleOrderPresenter {
    /**
     * Read again on every load, so a value passed to setPageSize applies from the next request on.
     */
    private int pageSize = 10;
    private PreSaleOrderActivity mActivity;
        public PreSaleOrderPresenter(PreSaleOrderActivity activity){
        mActivity=activity;
    }
    public void setPageSize(int pageSize){
        this.pageSize=pageSize;
    }
    public void loadPreSaleOrderList(int pageIndex,String queryKey){
        com.alibaba.fastjson.JSONObject jsonObj = new com.alibaba.fastjson.JSONObject();
        SharedPreferences sp = mActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String cuscode = sp.getString("u_cuscode", "");
        String encryptCusCode = sp.getString("u_cusdes", "");
        jsonObj.put("CusCode", cuscode);
        jsonObj.put("EncryptCusCode", encryptCusCode);
        // A null or empty keyword leaves the Keyword key out of the request entirely; it is not
        // sent as "".
        if(queryKey!=null && !"".equals(queryKey))
            jsonObj.put("Keyword", queryKey);
        // Page index and size are sent as JSON numbers.
        jsonObj.put("PageIndex", pageIndex);
        jsonObj.put("PageSize", pageSize);

        PreSaleBusinessManager.PreSaleOrderList(mActivity, jsonObj.toString(), preSaleOrderCallback);
    }
    FinalAjaxCallBack preSaleOrderCallback = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            mActivity.loadOrderListFail();
        }

        @Override
        public void onSuccess(String strResult) {
            Tools.ablishDialog();
            // A response that fails this basic check is reported as a list failure without its
            // body being read.
            boolean result = BasePackageParser.getBasicResultWithoutToast(mActivity, strResult);
            if(result){
                try {
                    JSONObject resultObj = new JSONObject(strResult);
                    Gson gson = new Gson();
                    // Only the Body object is mapped. For example, a response {"Body":{...}}
                    // yields a PreSaleOrderListData built from the inner object.
                    PreSaleOrderListData list = gson.fromJson(resultObj.getJSONObject("Body").toString(), PreSaleOrderListData.class);
                    mActivity.loadOrderListSuccess(list);
                } catch (JSONException e) {e.printStackTrace();}
            }else{
                mActivity.loadOrderListFail();
            }

            }
    };
}
