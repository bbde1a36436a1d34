/*
 * Presenter that shows a single GarmentMakingGiveDialog and can request shop data. showDialog
 * builds the dialog on its first call with the given Activity and reuses it after that.
 * getShopInfo builds a JSON body with a StyleCode key and calls getShopByStyleCode on an API proxy
 * made at construction. On success, it parses the response string into a ProductShop using Gson
 * with DataDeserializer registered for that type. A parse error is logged and sent to the
 * callback's empty onFailure.
 */
package com.belrotec.activity.wardrobe.presenter;

import android.app.Activity;

import com.google.gson.GsonBuilder;
import com.welnetra.net.API;
import com.welnetra.presenter.DataDeserializer;
import com.belrotec.ApiManager;
import com.belrotec.activity.wardrobe.dialog.GarmentMakingGiveDialog;
import com.belrotec.activity.wardrobe.view.inter.IGarmentMakingGiveView;
import com.belrotec.android.entity.ProductShop;
import com.belrotec.net.callback.StringCallback;
import com.belrotec.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 造衣领取碎布
 */
public class GarmentMakingGivePresenter {
    private GarmentMakingGiveDialog mDialog;
    private IGarmentMakingGiveView mView;
    private API mApi;

    public GarmentMakingGivePresenter(IGarmentMakingGiveView view) {
        mView = view;
        mApi = ApiManager.create(API.class);
    }

    public void showDialog(Activity activity) {
        // Later calls with a different Activity still show the dialog tied to the first Activity.
        if (mDialog == null) {
            mDialog = new GarmentMakingGiveDialog(activity);
        }
            mDialog.show();

    }
    public void  getShopInfo(){
        JSONObject param = new JSONObject();
        try {
            param.put("StyleCode", "");
            // The request body is the JSON text of param, which has StyleCode as its only key.
            mApi.getShopByStyleCode(param.toString(), new StringCallback() {
                @Override
                public void onFailure(Exception e) {
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(String sr) {
                    try {
                        ProductShop mProductShop = new GsonBuilder().registerTypeAdapter(ProductShop.class, new DataDeserializer<ProductShop>(ProductShop.class)).create().fromJson(sr, ProductShop.class);
                    } catch (Exception e) {
                        LogUtils.e(e);
                        onFailure(e);
                    }
                }
            });
        } catch (JSONException e) {
            // Reached only if building param throws; the message is logged and no request is sent.
            LogUtils.e(e.getLocalizedMessage());
        }
    }
}
