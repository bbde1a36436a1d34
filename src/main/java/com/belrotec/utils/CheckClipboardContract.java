/*
 * Resolves a keyword supplied by the view against two server requests. getKeywordCommandList posts
 * the keyword and hands the first returned command to the view as a KeyWordBean. If that response
 * is an error, is empty or cannot be parsed, or the request fails, it falls back to search. search
 * posts the keyword with the platform and app version, and passes a RedBagCode to the view only
 * when the server flags one.
 */
package com.belrotec.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.welnetra.net.API;
import com.belrotec.ApiManager;
import com.belrotec.activity.live.entity.KeyWordBean;
import com.belrotec.net.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public interface CheckClipboardContract {
    interface View {
        String getKeyWord();

        Context getContext();

        void onGetRedBagCode(@Nullable String redBagCode);

        void onGetKeyWordBean(KeyWordBean bean);
    }


    interface Presenter {
        void search();

        void getKeywordCommandList();
    }


    final class PresenterImpl implements Presenter {

        private View mView;
        private API mApi;

        public PresenterImpl(View view) {
            mView = view;
            // The API object is obtained once, and both requests go through it.
            mApi = ApiManager.create(API.class);
        }

        @Override
        public void search() {
            try {
                JSONObject rootJson = new JSONObject();
                JSONObject json = new JSONObject();
                json.put("Keyword", mView.getKeyWord());
                // The body shape is {"query": {"Keyword", "platform", "version"}}. platform is
                // sent as the string "11" and version as the app's version code.
                json.put("platform", "11");
                json.put("version", Tools.getVersionCode(mView.getContext()));
                rootJson.put("query", json);

                mApi.search(rootJson.toString(), new StringCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject responseJson = new JSONObject(result);
                            // The code reaches the view only when IsError is false, Body and Data
                            // are present, IsRedBag is true and RedBagCode is non-null. Otherwise
                            // the view gets no callback, and JSON errors are only logged.
                            if (Tools.isNotNull(responseJson) && !responseJson.getBoolean("IsError") && !responseJson.isNull("Body") && !responseJson.getJSONObject("Body").isNull("Data")) {
                                JSONObject jsonData = responseJson.getJSONObject("Body").getJSONObject("Data");
                                if (jsonData.getBoolean("IsRedBag") && !jsonData.isNull("RedBagCode")) {
                                    mView.onGetRedBagCode(jsonData.getString("RedBagCode"));
                                }
                            }
                        } catch (JSONException e) {
                            LogUtils.e(e);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }

        /**
         * 获取可执行的口令
         */
        @Override
        public void getKeywordCommandList() {
            try {
                JSONObject rootJson = new JSONObject();
                // Unlike search, this body is flat, with no platform or version.
                rootJson.put("Keyword", mView.getKeyWord());

                mApi.getKeywordCommandList(rootJson.toString(), new StringCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject responseJson = new JSONObject(result);
                            if (Tools.isNotNull(responseJson) && !responseJson.getBoolean("IsError") && responseJson.has("Body")
                                    && responseJson.getJSONObject("Body").has("Data") && responseJson.getJSONObject("Body").getJSONArray("Data").length() > 0) {
                                // Only the first element of Data is used.
                                KeyWordBean keyWordBean = new Gson().fromJson(responseJson.getJSONObject("Body").getJSONArray("Data").get(0).toString(), KeyWordBean.class);

                                mView.onGetKeyWordBean(keyWordBean);
                            } else {
                                // An error flag or an empty Data array falls through to the search
                                // request.
                                search();
                            }
                        } catch (Exception e) {
                            // Parse and mapping errors are sent to onFailure, which also falls
                            // back to search.
                            onFailure(e);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        search();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }

    }


}
