/*
 * Links the shop list screen to the network layer. getShopList passes the request body to
 * GreatestShopManager with one shared callback. That callback parses Body.Data as a list of
 * GreatestShopBean and Body.RecordCount, then reports to the activity given in the constructor
 * through onLoadSuccess or onLoadFail.
 */
package com.belrotec.activity.GreatestShop;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.FinalAjaxCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GreatestShopPresenter {

    private Activity_GreatestShop_Main mActivity_GreatestShop_Main;

    public GreatestShopPresenter(Activity_GreatestShop_Main mActivity_GreatestShop_Main) {
        this.mActivity_GreatestShop_Main = mActivity_GreatestShop_Main;
    }

    public void getShopList(Context ctx, String param) {
        GreatestShopManager.GetShopList(ctx, param, mGetShopListCallBack);
    }

    /**
     * One callback instance serves every request, so its answers are reported to the same activity
     * in the order the responses arrive.
     */
    FinalAjaxCallBack mGetShopListCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mActivity_GreatestShop_Main.onLoadFail();
        };

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jobData = new JSONObject(t);
                // Data is read as a string. An empty value or the literal text "null" counts as a
                // failure, and a missing Body or Data throws JSONException, which also ends in
                // onLoadFail.
                if (!TextUtils.isEmpty(jobData.getJSONObject("Body")
                        .getString("Data"))
                        && !jobData.getJSONObject("Body").getString("Data").equals("null")) {
                    // The TypeToken subclass keeps the generic element type, so Gson builds
                    // GreatestShopBean objects and not untyped maps.
                    ArrayList<GreatestShopBean> data = new Gson()
                            .fromJson(
                                    jobData.getJSONObject("Body").getString(
                                            "Data"),
                                    new TypeToken<ArrayList<GreatestShopBean>>() {
                                    }.getType());
                    // If RecordCount is missing, getInt throws before onLoadSuccess runs, so the
                    // already parsed list is dropped and the catch below reports failure.
                    mActivity_GreatestShop_Main.onLoadSuccess(data, jobData.getJSONObject("Body").getInt("RecordCount"));
                } else {
                    mActivity_GreatestShop_Main.onLoadFail();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mActivity_GreatestShop_Main.onLoadFail();
            }
        }
    };
}
