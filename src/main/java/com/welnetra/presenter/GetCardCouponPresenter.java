/*
 * Loads coupon data for three screens: card-coupon status for a product-details or suit screen,
 * the coupon list for the coupon-list screen, and claiming a single coupon. Each constructor
 * stores one activity and leaves the other two null, and the callbacks use this to decide whom to
 * notify. Each public request method passes its arguments to GetCardCouponManager together with a
 * callback field. A reply counts as success only when Body.Code equals 1, and Gson helpers turn
 * the Data arrays into entity lists. Status results are delivered only to a suit screen, so a
 * presenter built for product details gets no status callback.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.GetCardCouponManager;
import com.belrotec.activity.getcardcoupon.CardCouponStatus;
import com.belrotec.activity.getcardcoupon.GetCardCouponBean;
import com.belrotec.activity.getcardcoupon.GetCardCouponListActivity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCardCouponPresenter {

    private NewProductDetailsActivity mNewProductDetailsActivity;
    private NewSuitActivity mNewSuitActivity;
    private GetCardCouponListActivity mGetCardCouponListActivity;

    public GetCardCouponPresenter(NewProductDetailsActivity mNewProductDetailsActivity) {
        this.mNewProductDetailsActivity = mNewProductDetailsActivity;
    }

    public GetCardCouponPresenter(NewSuitActivity mNewSuitActivity) {
        this.mNewSuitActivity = mNewSuitActivity;
    }

    public GetCardCouponPresenter(GetCardCouponListActivity mGetCardCouponListActivity) {
        this.mGetCardCouponListActivity = mGetCardCouponListActivity;
    }

    //获取数据的回调
    FinalAjaxCallBack mGetCardCouponStatusCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);

            // A notification goes out only when the presenter was built with NewSuitActivity. With
            // NewProductDetailsActivity the result is dropped, and with the list constructor both
            // are null, so nothing runs.
            if(mNewProductDetailsActivity == null && mNewSuitActivity != null){
                mNewSuitActivity.onLoadFailCardCouponStatus();
            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                // When Code equals 1, Body.Data must be an array of status objects; otherwise
                // JSONException leads to the same failure call.
                if (jsonObject.getJSONObject("Body").getInt("Code") == 1) {
                    if(mNewProductDetailsActivity == null && mNewSuitActivity != null){
                        mNewSuitActivity.onLoadSuccessCardCouponStatus(getCardCouponStatusList(jsonObject.getJSONObject("Body").getJSONArray("Data")));
                    }
                } else {
                    if(mNewProductDetailsActivity == null && mNewSuitActivity != null){
                        mNewSuitActivity.onLoadFailCardCouponStatus();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if(mNewProductDetailsActivity == null && mNewSuitActivity != null){
                    mNewSuitActivity.onLoadFailCardCouponStatus();
                }
            }
        }
    };


    public void getCardCouponStatus(Context mContext, String mCusCode, String mEncryptCusCode, String mBlt_id, String mProduct) {
        GetCardCouponManager.getCardCouponStatus(mContext, mCusCode, mEncryptCusCode, mBlt_id, mProduct, mGetCardCouponStatusCallBack);
    }

    /**
     * Returns the list Gson builds from the array's string form; for example, [] gives an empty
     * list. It is static, so it needs no presenter instance.
     */
    public static ArrayList<CardCouponStatus> getCardCouponStatusList(JSONArray jsonList) {
        Gson mJson = new Gson();
        ArrayList<CardCouponStatus> mCardCouponStatuss = new ArrayList<CardCouponStatus>();
        mCardCouponStatuss = mJson.fromJson(jsonList.toString(), new TypeToken<ArrayList<CardCouponStatus>>() {}.getType());
        return mCardCouponStatuss;
    }


    //获取数据的回调
    FinalAjaxCallBack mGetCardCouponListCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // The list and claim callbacks call mGetCardCouponListActivity directly, so they
            // expect a presenter built with the GetCardCouponListActivity constructor.
            mGetCardCouponListActivity.onLoadFailCardCouponList();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                if (jsonObject.getJSONObject("Body").getInt("Code") == 1) {
                    // Data holds two arrays, DrawCards and DrawLqs. Both are parsed with the same
                    // helper into GetCardCouponBean lists and passed together; if either array is
                    // missing, the whole load fails.
                    mGetCardCouponListActivity.onLoadSuccessCardCouponList(getCardCouponListList(jsonObject.getJSONObject("Body").getJSONObject("Data").getJSONArray("DrawCards")),
                            getCardCouponListList(jsonObject.getJSONObject("Body").getJSONObject("Data").getJSONArray("DrawLqs")));
                } else {
                    mGetCardCouponListActivity.onLoadFailCardCouponList();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mGetCardCouponListActivity.onLoadFailCardCouponList();
            }
        }
    };
    public void getCardCouponList(Context mContext, String mCusCode, String mEncryptCusCode, String mActivityID, String mActivityType) {
        GetCardCouponManager.getCardCouponList(mContext, mCusCode, mEncryptCusCode, mActivityID, mActivityType, mGetCardCouponListCallBack);
    }


    /**
     * Has the same shape as getCardCouponStatusList but produces GetCardCouponBean items, and it
     * is used for both arrays of the list reply.
     */
    public static ArrayList<GetCardCouponBean> getCardCouponListList(JSONArray jsonList) {
        Gson mJson = new Gson();
        ArrayList<GetCardCouponBean> mCardCouponStatuss = new ArrayList<GetCardCouponBean>();
        mCardCouponStatuss = mJson.fromJson(jsonList.toString(), new TypeToken<ArrayList<GetCardCouponBean>>() {}.getType());
        return mCardCouponStatuss;
    }


    //获取数据的回调
    FinalAjaxCallBack mGetCardCouponCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // Transport and JSON failures pass an empty message, while server rejections pass
            // Body.Message.
            mGetCardCouponListActivity.onLoadFailCardCoupon("");
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                if (jsonObject.getJSONObject("Body").getInt("Code") == 1) {
                    // On success the server's Message text is passed on, not any data.
                    mGetCardCouponListActivity.onLoadSuccessCardCoupon(jsonObject.getJSONObject("Body").getString("Message"));
                } else {
                    mGetCardCouponListActivity.onLoadFailCardCoupon(jsonObject.getJSONObject("Body").getString("Message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mGetCardCouponListActivity.onLoadFailCardCoupon("");
            }
        }
    };
    /**
     * Only the card code is sent; unlike the other two requests, no customer codes are passed.
     */
    public void getCardCoupon(Context mContext, String mcardCode) {
        GetCardCouponManager.getCardCoupon(mContext, mcardCode, mGetCardCouponCallBack);
    }
}
