/*
 * Presenter that holds a GarmentMakingView and an API proxy created through ApiManager when it is
 * constructed. getShopInfo sends a JSON body whose only key is StyleCode to getShopByStyleCode. On
 * success, it parses the response into a ProductShop using a Gson instance with DataDeserializer
 * registered for that type. Parse errors are logged and passed to the callback's empty onFailure,
 * and a JSONException while building the body is logged by its message and stops the call.
 */
package com.belrotec.activity.wardrobe.presenter;

import com.google.gson.GsonBuilder;
import com.welnetra.net.API;
import com.welnetra.presenter.DataDeserializer;
import com.belrotec.ApiManager;
import com.belrotec.activity.wardrobe.view.inter.GarmentMakingView;
import com.belrotec.android.entity.ProductShop;
import com.belrotec.net.callback.StringCallback;
import com.belrotec.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 造衣的P层
 */
public class GarmentMakingPresenter {
    private GarmentMakingView mView;
    private API mApi;
    public GarmentMakingPresenter(GarmentMakingView gv){
        mView=gv;
        mApi = ApiManager.create(API.class);
    }



    public void  getShopInfo(){
        JSONObject param = new JSONObject();
        try {
            param.put("StyleCode", "");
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
                        // A new Gson instance is built for each response; the parsed ProductShop
                        // is kept only in this local variable.
                        ProductShop mProductShop = new GsonBuilder().registerTypeAdapter(ProductShop.class, new DataDeserializer<ProductShop>(ProductShop.class)).create().fromJson(sr, ProductShop.class);
                    } catch (Exception e) {
                        LogUtils.e(e);
                        onFailure(e);
                    }
                }
            });
        } catch (JSONException e) {
            LogUtils.e(e.getLocalizedMessage());
        }
    }
}
