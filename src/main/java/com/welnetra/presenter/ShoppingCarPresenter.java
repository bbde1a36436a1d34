/*
 * Connects the shopping cart screen to ShoppingCarManager and GetCardCouponManager. The static
 * methods forward a prepared JSON string and a callback unchanged, so they can be used without an
 * instance. The instance methods use the held ShoppingCarActivityV2 and private callbacks that
 * parse the reply and call the activity's success or fail method. Deleting a product and deleting
 * a promotion share one callback, so both end in onDeleteSuccess or onDeleteFail.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.GetCardCouponManager;
import com.welnetra.net.ShoppingCarManager;
import com.belrotec.R;
import com.belrotec.android.activity.shopping.ShoppingCarActivityV2;
import com.belrotec.android.bll.DisPromoteAnalysisV2;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCarPresenter extends BasePresenter {

    public static void downloadShoppingCar(Context context, String json, FinalAjaxCallBack downloadShoppingCarCallback) {
        ShoppingCarManager.GetShoppingCarData(context, json, downloadShoppingCarCallback);
    }

    public static void getCardCouponStatus(Context context, String cusCode, String cardCode, String promoteCode, String couponCode, FinalAjaxCallBack callback) {
        GetCardCouponManager.getCardCouponStatus(context, cusCode, cardCode, promoteCode, couponCode, callback);
    }

    public static void updateCartSelect(Context context, String params, FinalAjaxCallBack callback) {
        ShoppingCarManager.updateCartSelect(context, params, callback);
    }

    public static void UpdateCartQty(Context context, String json, FinalAjaxCallBack updateCartQtyCallback) {
        ShoppingCarManager.UpdateCartQty(context, json, updateCartQtyCallback);
    }

    public static void ClearCart(Context context, String json, FinalAjaxCallBack shoppingCarDeleteAllCallback) {
        ShoppingCarManager.ClearCart(context, json, shoppingCarDeleteAllCallback);
    }

    /**
     * Set once by the constructor. Every instance callback calls back into it, so the instance
     * methods need the constructor that takes the activity.
     */
    private ShoppingCarActivityV2 mShoppingCarActivityV2;

    public ShoppingCarPresenter(ShoppingCarActivityV2 shoppingCarActivityV2) {
        this.mShoppingCarActivityV2 = shoppingCarActivityV2;
    }

    public void deleteProduct(final Context context, String json, final Map<String, String> param) {
        // The delete request is started first. The favourite post below runs on its own thread at
        // the same time and neither waits for nor depends on the delete result.
        deleteProduct(context, json);
        // A null param means delete only. A non-null map is posted as an AddFav call, with
        // credentials read from string resources.
        if (param != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // 收藏被删除的商品
                    AccessServer.postapi7(context, "https://mobileapi.shop.example/service/invoke/", param, context.getString(R.string.spapiuser),
                            context.getString(R.string.spapipwd), context.getString(R.string.APPproductapikey), "AddFav");
                }
            }).start();
        }
    }

    private FinalAjaxCallBack deleteShoppingCar = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // The wait dialog is dismissed before the activity is told, on success and on failure
            // alike.
            Tools.ablishDialog();
            mShoppingCarActivityV2.onDeleteSuccess();
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            mShoppingCarActivityV2.onDeleteFail();
        }
    };

    public void deleteProduct(Context context, String json) {
        Tools.dialog(context);
        ShoppingCarManager.deleteProduct(context, json, deleteShoppingCar);
    }

    public void deletePromote(Context context, String json) {
        // Unlike deleteProduct, this opens no dialog, yet the shared callback still calls
        // Tools.ablishDialog when the reply arrives.
        ShoppingCarManager.deletePromote(context, json, deleteShoppingCar);
    }

    private FinalAjaxCallBack cartSummaryCallBack = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject obj = new JSONObject(t);
                // Both totals are read from Body.Data. A missing key or a non-numeric value throws
                // JSONException and is reported as onCartSummaryFail.
                double totalAmount = obj.getJSONObject("Body").getJSONObject("Data").getDouble("TotalAmount");
                double totalDisCount = obj.getJSONObject("Body").getJSONObject("Data").getDouble("TotalDisCount");
                mShoppingCarActivityV2.onCartSummarySuccess(totalAmount, totalDisCount);
            } catch (JSONException e) {
                e.printStackTrace();
                mShoppingCarActivityV2.onCartSummaryFail();
            }

        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mShoppingCarActivityV2.onCartSummaryFail();
        }
    };

    public void cartSummary(Context context, String json) {
        ShoppingCarManager.cartSummary(context, json, cartSummaryCallBack);
    }

    private FinalAjaxCallBack getPromoteCallBack = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            try {
                JSONObject obj = new JSONObject(t);
                // Data is read as an array before Code is checked, so a reply whose Data is absent
                // or not an array fails here even when Code is not 1.
                JSONArray data = obj.getJSONObject("Body").getJSONArray("Data");
                int status = obj.getJSONObject("Body").getInt("Code");
                // Only Code 1 counts as success. Gson then maps the Data array into a list of
                // DisPromoteAnalysisV2; for example, an array of two objects gives a list of two.
                if (status == 1) {
                    ArrayList<DisPromoteAnalysisV2> promoteLists = new Gson().fromJson(data.toString(),
                            new TypeToken<ArrayList<DisPromoteAnalysisV2>>() {
                            }.getType());
                    mShoppingCarActivityV2.onGetPromoteSuccess(promoteLists);
                } else {
                    mShoppingCarActivityV2.onGetPromoteFail();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            mShoppingCarActivityV2.onGetPromoteFail();
        }
    };

    public void getPromote(Context context, String json) {
        ShoppingCarManager.getPromote(context, json, getPromoteCallBack);
    }
}
