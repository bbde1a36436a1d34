/*
 * Backs the product detail screen with two remote calls. getSizeHelper posts the customer and
 * style codes and turns the whole response into a StyleSize with a Gson instance using
 * DataDeserializer, then reports to a caller-supplied typed callback. refreshFavStatus asks for a
 * style's favourite state, and the shared callback reports the Body.Data boolean to the activity.
 * Only refreshFavStatus needs the activity, so getSizeHelper also works on an instance made with
 * the no-argument constructor.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.ProductDetailBusinessManager;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.R;
import com.belrotec.android.entity.StyleSize;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 *
 */

public class ProductDetailPresenter extends BasePresenter {

    /**
     * Stays null after the no-argument constructor, so refreshFavStatus and its callback require
     * the activity constructor.
     */
    NewProductDetailsActivity ctx;

    public ProductDetailPresenter(NewProductDetailsActivity ctx) {
        this.ctx = ctx;
    }

    public ProductDetailPresenter() {

    }

    public void getSizeHelper(Context context, String cusCode, String styleCode, final BaseAjaxCallBack<StyleSize> callBack) {
        JSONObject object = new JSONObject();
        try {
            object.put("cusCode", cusCode);
            object.put("stylecode", styleCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request body is built with org.json; if put fails, the exception is printed and
        // whatever was added before it is still sent.
        ProductDetailBusinessManager.getSizeHelper(context, object.toString(), new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // A new Gson with DataDeserializer registered for StyleSize is built for each
                    // response; the full response string is handed to it, not a Body sub-object.
                    gsonBuilder.registerTypeAdapter(StyleSize.class, new DataDeserializer<StyleSize>(StyleSize.class));
                    Gson gson = gsonBuilder.create();
                    StyleSize styleSize = gson.fromJson(strResult, StyleSize.class);
                    callBack.onSuccess(styleSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse error becomes error code -2 with the parseError string, so callers
                    // can tell it apart from codes passed through from the network layer.
                    callBack.onFailure(-2, context.getResources().getString(R.string.parseError));
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Network failures reach the caller with their original code and message
                // unchanged.
                callBack.onFailure(errorNo, strMsg);
            }
        });
    }

    FinalAjaxCallBack refreshFavStatusFinalAjaxCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            ctx.onrefreshFavStatusFail();

        }

        @Override
        public void onSuccess(String strResult) {
            super.onSuccess(strResult);
            // Body.Data is read only when this basic check passes; otherwise neither activity
            // callback runs.
            boolean result = BasePackageParser.getBasicResult(ctx, strResult);
            if (result) {
                try {
                    JSONObject resultObj = new JSONObject(strResult);
                    // Body.Data must be a boolean and is passed on as the favourite state; any
                    // exception while reading it is silently dropped.
                    boolean collect = resultObj.getJSONObject("Body").getBoolean("Data");
                    ctx.onrefreshFavStatusSuccess(collect);
                } catch (Exception e) {

                }
            }

        }
    };

    public void refreshFavStatus(String styleCode) {
        ProductDetailBusinessManager.refreshFavStatus(ctx, styleCode, refreshFavStatusFinalAjaxCallBack);

    }
}
