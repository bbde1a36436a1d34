/*
 * Builds the JSON bodies for the favourite-list and favourite-delete requests and passes them as
 * strings to MyCollectManager together with the caller's callback. Each method fills a JSONObject
 * with the customer code and its encrypted form plus its own fields; the response reaches the
 * caller only through the BaseAjaxCallBack.
 */
package com.belrotec.android.activity.member.mycollect;

import android.content.Context;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.MyCollectManager;
import com.welnetra.presenter.BasePresenter;
import com.belrotec.android.entity.MyProductCollect;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectPresenter extends BasePresenter {

    public void getFavoriteListV2(Context context ,String cusCode, String encryptCusCode, String pageIndex,
            boolean isReduction, BaseAjaxCallBack<MyProductCollect> ajaxCallBack){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cusCode",cusCode);
            jsonObject.put("encryptCusCode",encryptCusCode);
            // Page size is fixed at ten items, sent as a string; the page index is sent exactly as
            // the caller gives it.
            jsonObject.put("pagesize","10");
            jsonObject.put("pageindex",pageIndex);
            // The cut-price-only key is sent only for the reduction list; otherwise it is left out
            // of the body.
            if(isReduction)
                jsonObject.put("getCutPriceDataOnly",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyCollectManager.getFavoriteListV2(context,jsonObject.toString(),ajaxCallBack);
    }

    public void deleteFavoriteV2(Context context ,String cusCode, String encryptCusCode, String stylecode,
            BaseAjaxCallBack<String> ajaxCallBack){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cusCode",cusCode);
            jsonObject.put("encryptCusCode",encryptCusCode);
            jsonObject.put("stylecode",stylecode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyCollectManager.deleteFavoriteV2(context,jsonObject.toString(),ajaxCallBack);
    }

}
