/*
 * Fetches home page data and the current user's info over the network and hands the results to
 * whichever receiver the constructor set. The first constructor binds a HomeActivityV2, which also
 * serves as the context; the second binds a plain context and a HomeActViewInterface. Home page
 * results go only to the bound activity, so with the second constructor they reach no one. User
 * info results go to the activity if one is set, otherwise to the interface. Both callbacks are
 * fields created with the presenter and reused for every request.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.HomePageBusinessManager;
import com.welnetra.net.Urls;
import com.welnetra.parser.BasePackageParser;
import com.welnetra.parser.HomePageParser;
import com.belrotec.R;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.utils.HttpfileCacheUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePagePresenter extends BasePresenter {

    /**
     * Receiver for user info results, used when the presenter is built without an activity.
     */
    public interface HomeActViewInterface{
        public void getUserInfoSuccess(JSONObject json);
        public void getUserInfoFail();
    }

    Context context;
    HomeActivityV2 mHomeActivityV2;
    /**
     * Set only by the second constructor; user info callbacks fall back to it when mHomeActivityV2
     * is null.
     */
    HomePagePresenter.HomeActViewInterface mHomeActViewInterface;

    public HomePagePresenter(HomeActivityV2 mHomeActivityV2) {
        this.mHomeActivityV2 = mHomeActivityV2;
        this.context = mHomeActivityV2;
    }

    public HomePagePresenter(Context context, HomePagePresenter.HomeActViewInterface mHomeActViewInterface){
        this.context = context;
        this.mHomeActViewInterface = mHomeActViewInterface;
    }


    /**
     * The mContext argument, not the stored context, is passed to the request, while the
     * callback's caching and parsing use the stored context.
     */
    public void requestHomePageData(final Context mContext, String pageCode) {
        HomePageBusinessManager.requestPageData(mContext, pageCode,mFinalAjaxCallBack);
    }

    FinalAjaxCallBack mFinalAjaxCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            if (mHomeActivityV2 != null) {
                mHomeActivityV2.onRequestHomePageDataFial();
            }
        }

        @Override
        public void onSuccess(String jsonValue) {
            super.onSuccess(jsonValue);
            // The raw response is cached under the key FirstPage as soon as the basic result check
            // passes, before parsing, so a response that fails parsing is still cached.
            if (BasePackageParser.getBasicResult(context, jsonValue)) {
                HttpfileCacheUtil.saveCache(context, "FirstPage", jsonValue);
                HomePageData homePageData = HomePageParser.parseHomePageData(jsonValue, true);
                if (homePageData != null) {
                    if (mHomeActivityV2 != null) {
                        mHomeActivityV2.onRequestHomePageDataSuccess(homePageData);
                    }
                    // Returning here skips the failure notice below, which every other path
                    // reaches, including a failed basic check.
                    return;
                } else {
                    if (mHomeActivityV2 != null) {
                        mHomeActivityV2.onRequestHomePageDataFial();
                    }
                }
            }

            if (mHomeActivityV2 != null) {
                mHomeActivityV2.onRequestHomePageDataFial();
            }
        }
    };

    /**
     * Both values come from the "user" preferences and default to an empty string, so a user who
     * has not logged in still sends a request, with empty codes.
     */
    public void getUserInfo(){
        JSONObject jObject = new JSONObject();
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String cuscode = sp.getString("u_cuscode", "");
        String encryptcuscode = sp.getString("u_cusdes", "");
        try {
            jObject.put("cuscode", cuscode);
            jObject.put("EncryptCusCode", encryptcuscode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The API user, password and key come from string resources, and "AppIndex" is passed as a
        // fixed tag with the request.
        FinalHttpClient.postJsonAPI7(context, Urls.GetUserInfo, jObject.toString(), context.getString(R.string.spapiuser), context.getString(R.string.spapipwd), context.getString(R.string.membermobileapikey), "AppIndex", getUserInfoCallBack);
    }

    FinalAjaxCallBack getUserInfoCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                // Invalid JSON is only printed in the catch below, so neither receiver hears about
                // that response.
                JSONObject json = new JSONObject(t);
                if(mHomeActivityV2 != null){
                    mHomeActivityV2.getUserInfoSuccess(json);
                }else if(mHomeActViewInterface != null){
                    mHomeActViewInterface.getUserInfoSuccess(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            if(mHomeActivityV2 != null){
                mHomeActivityV2.getUserInfoFail();
            }else if(mHomeActViewInterface != null){
                mHomeActViewInterface.getUserInfoFail();
            }
        }
    };
}
