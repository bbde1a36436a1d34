/*
 * Presenter that gives a friend list to an IAddFrendsView and can request shop data from the API.
 * getTestData builds the list from the typed text and passes it, with a status code, to the view's
 * onSuccess. getShopInfo posts a JSON body to getShopByStyleCode and parses the response into a
 * ProductShop with Gson. Parse errors are logged and sent to the callback's onFailure, which does
 * nothing.
 */
package com.belrotec.activity.wardrobe.presenter;

import com.google.gson.GsonBuilder;
import com.welnetra.net.API;
import com.welnetra.presenter.DataDeserializer;
import com.belrotec.ApiManager;
import com.belrotec.activity.wardrobe.data.FrendsBean;
import com.belrotec.activity.wardrobe.view.inter.IAddFrendsView;
import com.belrotec.android.entity.ProductShop;
import com.belrotec.net.callback.StringCallback;
import com.belrotec.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFrendsPresenter {
    private IAddFrendsView mView;
    private API mApi;

    public AddFrendsPresenter(IAddFrendsView iFrendsView){
        mView=iFrendsView;
        // The API proxy is created once per presenter and used by every getShopInfo call.
        mApi = ApiManager.create(API.class);
    }


    /**
     * charSequence must not be null, because toString is called on it before the comparison.
     */
    public void getTestData(CharSequence charSequence){
        List<FrendsBean> frendsBeens=new ArrayList<>();
        if (charSequence.toString().equals("1")){
            frendsBeens.add(new FrendsBean());
            frendsBeens.add(new FrendsBean());
            frendsBeens.add(new FrendsBean());
            frendsBeens.add(new FrendsBean());
        }
        // Example: the input "1" gives four default FrendsBean entries and code 0; any other
        // input, including an empty one, gives an empty list and code 4.
        if (frendsBeens.isEmpty()){
            mView.onSuccess(frendsBeens,4);
        }else {
            mView.onSuccess(frendsBeens,0);
        }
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
                        // Gson uses the registered DataDeserializer to turn the response string
                        // into a ProductShop; the object is kept only in this local variable.
                        ProductShop mProductShop = new GsonBuilder().registerTypeAdapter(ProductShop.class, new DataDeserializer<ProductShop>(ProductShop.class)).create().fromJson(sr, ProductShop.class);
                    } catch (Exception e) {
                        LogUtils.e(e);
                        // This calls the callback's own onFailure, which is empty, so a bad
                        // response leaves only the log entry.
                        onFailure(e);
                    }
                }
            });
        } catch (JSONException e) {
            // This catch runs only if building param throws, and in that case the request is never
            // sent.
            LogUtils.e(e.getLocalizedMessage());
        }
    }
}
