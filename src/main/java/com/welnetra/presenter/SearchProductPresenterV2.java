/*
 * Sends search-related requests for SearchProductActivityV3 and turns each response into a success
 * or failure call on that activity. OpenRedPacket posts through
 * SearchBusinessManager.OpenRedPacket. getSearchScreenData and getSearchScreenPageData both post
 * to AppSearchScreenKey but with different callbacks, so responses are routed to either the
 * screen-data or the page-data methods of the activity. Each callback treats an empty body, an
 * IsError of true or malformed JSON as failure. The callbacks are shared fields, so every request
 * of one kind reports to the same activity methods.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.SearchBusinessManager;
import com.welnetra.parser.SearchScreenDataParser;
import com.belrotec.activity.search.SearchProductActivityV3;
import com.belrotec.android.entity.search.SearchScreen;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductPresenterV2 extends BasePresenter{
    /**
     * Target of every callback result in this class.
     */
    SearchProductActivityV3 mSearchProductActivityV3;

    public SearchProductPresenterV2(SearchProductActivityV3 searchProductActivityV3) {
        mSearchProductActivityV3 = searchProductActivityV3;
    }

    public void OpenRedPacket(Context context,String data){
        SearchBusinessManager.OpenRedPacket(context,data,openRedPacketCallback);
    }

    public void getSearchScreenData(Context context,String data){
        SearchBusinessManager.AppSearchScreenKey(context,data,mSearchScreenCallBack);
    }

    FinalAjaxCallBack openRedPacketCallback=new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // A transport failure is reported with code "404" and an empty message. These are the
            // same values used below for locally detected failures, so the activity cannot tell
            // them apart.
            mSearchProductActivityV3.openRedPacketFail("404","");
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if(!"".equals(t)){
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    if(!jsonObject.getBoolean("IsError")){
                        JSONObject bodyObject = jsonObject.getJSONObject("Body");
                        String code = bodyObject.getString("Code");
                        String message = bodyObject.getString("Message");
                        // Only a Body.Code of "1" counts as success; any other code is passed on
                        // with the server's Body.Message, e.g. code "2" yields
                        // openRedPacketFail("2", message).
                        if("1".equals(code)){
                            mSearchProductActivityV3.openRedPacketSuccess();
                        }else {
                            mSearchProductActivityV3.openRedPacketFail(code,message);
                        }
                    }else {
                        mSearchProductActivityV3.openRedPacketFail("404","");
                    }
                } catch (JSONException e) {
                    mSearchProductActivityV3.openRedPacketFail("404","");
                }
            }else {
                mSearchProductActivityV3.openRedPacketFail("404","");
            }
        }
    };

    FinalAjaxCallBack mSearchScreenCallBack=new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // The loading timer is closed on both paths before the result is handled; the page
            // callback below never touches it.
            mSearchProductActivityV3.doActionCloseLoadingTimer();
            mSearchProductActivityV3.getSearchScreenDataFaile();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            mSearchProductActivityV3.doActionCloseLoadingTimer();
            if(!"".equals(t)){
                try {
                    JSONObject jsonObject = new JSONObject(t);

                    if(!jsonObject.getBoolean("IsError")){
                        // The parser receives the whole response object, not just Body; a null
                        // result means there is no usable screen data.
                        SearchScreen searchScreen = SearchScreenDataParser.parseSearchScreenData(jsonObject);
                        if(searchScreen!=null){
                            mSearchProductActivityV3.getSearchScreenDataSuccess(searchScreen);
                            // Returning here keeps the success case from falling through to the
                            // failure call below.
                            return;
                        }
                        mSearchProductActivityV3.getSearchScreenDataFaile();
                    }
                    // Reached whenever no screen was delivered, including when IsError is true.
                    mSearchProductActivityV3.getSearchScreenDataFaile();
                } catch (JSONException e) {
                    mSearchProductActivityV3.getSearchScreenDataFaile();
                    e.printStackTrace();
                }
            }else {
                mSearchProductActivityV3.getSearchScreenDataFaile();
            }
        }
    };

    /**
     * Makes the same checks as mSearchScreenCallBack but reports to the page methods and leaves
     * the loading timer alone.
     */
    FinalAjaxCallBack mSearchScreenPageCallBack=new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mSearchProductActivityV3.onSearchProductPageFail();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if(!"".equals(t)){
                try {
                    JSONObject jsonObject = new JSONObject(t);

                    if(!jsonObject.getBoolean("IsError")){
                        SearchScreen searchScreen = SearchScreenDataParser.parseSearchScreenData(jsonObject);
                        if(searchScreen!=null){
                            mSearchProductActivityV3.onSearchProductPageSuccess(searchScreen);
                        }else {
                            mSearchProductActivityV3.onSearchProductPageFail();
                        }
                    }else {
                        mSearchProductActivityV3.onSearchProductPageFail();
                    }
                } catch (JSONException e) {
                    mSearchProductActivityV3.onSearchProductPageFail();
                    e.printStackTrace();
                }
            }else {
                mSearchProductActivityV3.onSearchProductPageFail();
            }
        }
    };

    /**
     * Uses the same endpoint as getSearchScreenData; only the callback differs, and it decides
     * which activity methods receive the result.
     */
    public void getSearchScreenPageData(Context context,String data){
        SearchBusinessManager.AppSearchScreenKey(context,data,mSearchScreenPageCallBack);
    }
}
