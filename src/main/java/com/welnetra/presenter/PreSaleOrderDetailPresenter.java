/*
 * Cancels a pre-sale order for the detail screen. cancelPreSaleOrder reads the customer codes from
 * the "user" preferences and posts them with the order code. The request goes through
 * FinalHttpClient.postJsonAPI7, with the API user and password taken from string resources. The
 * one shared callback then calls either cancelSuccess or cancelFail on the activity, using a
 * server-supplied message when there is one.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.R;
import com.belrotec.android.activity.member.PreSaleOrderDetailActivity;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class PreSaleOrderDetailPresenter {
    /**
     * This field holds the text reported to cancelFail, and each server response that carries a
     * Body.Message overwrites it. Because it is never reset, the network-failure path reports
     * whatever text was stored last.
     */
    String message="亲，网络请求异常，重新进来试试哦~";
    /**
     * One callback instance serves every cancel request. It reads mActivity only when it runs,
     * which is after the constructor has set it.
     */
    FinalAjaxCallBack cancelOrderCallback = new FinalAjaxCallBack(){
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            mActivity.cancelFail(message);
        }
        @Override
        public void onSuccess(String strResult) {
            Tools.ablishDialog();
            // The basic result must pass before Body.Data is read. Otherwise the else branch
            // treats the response as a refusal and takes its message.
            boolean result = BasePackageParser.getBasicResultWithoutToast(mActivity, strResult);
            if(result){
                try {
                    JSONObject resultObj = new JSONObject(strResult);
                    // Body.Data must be the boolean true for the cancel to count as done. Any
                    // other boolean leads to cancelFail with the server's message.
                    if(resultObj.getJSONObject("Body").getBoolean("Data")){
                        mActivity.cancelSuccess();
                    }else{
                        message =resultObj.getJSONObject("Body").getString("Message");
                        if(message==null){
                            message="亲，网络请求异常，重新进来试试哦~";
                        }

                        mActivity.cancelFail(message);
                    }
                } catch (JSONException e) {e.printStackTrace();}
            }else{
                try {
                        JSONObject resultObj = new JSONObject(strResult);
                        message =resultObj.getJSONObject("Body").getString("Message");
                        if(message==null){
                            message="亲，网络请求异常，重新进来试试哦~";
                        }
                        mActivity.cancelFail(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }

        }
    };

    PreSaleOrderDetailActivity mActivity;
    public PreSaleOrderDetailPresenter(PreSaleOrderDetailActivity activity){
        mActivity = activity;
    }
    /**
     * 取消订单
     * @param code
     */
    public void cancelPreSaleOrder(String code){
        com.alibaba.fastjson.JSONObject jsonObj = new com.alibaba.fastjson.JSONObject();
        // Missing preference keys fall back to "", so an empty customer code is still sent rather
        // than blocking the request.
        SharedPreferences sp = mActivity.getSharedPreferences("user",Context.MODE_PRIVATE);
        String cuscode = sp.getString("u_cuscode", "");
        String encryptCusCode = sp.getString("u_cusdes", "");
        jsonObj.put("CusCode", cuscode);
        jsonObj.put("EncryptCusCode", encryptCusCode);
        jsonObj.put("OrderCode", code);
        String methodUrl = Urls.CancelPreSaleOrderUrl;
        // Besides the URL and body, the call is also given "APPSPOrderApi" and
        // "CancelPreSaleOrder", and the shared callback receives the result.
        FinalHttpClient.postJsonAPI7((Context)mActivity, methodUrl, jsonObj.toString(), mActivity.getString(R.string.spapiuser),mActivity.getString(R.string.spapipwd), "APPSPOrderApi", "CancelPreSaleOrder", cancelOrderCallback);
    }

}
