/*
 * Drives the full-cut promotion screen: it sends search requests through SearchBusinessManager and
 * cart-amount requests through ShoppingCartBusinessManager, then turns the JSON replies into
 * entities for the FullCutActivity it was built with. Two callbacks parse the same search reply
 * shape into a SearchScreen. The first serves the initial load and the second serves paging, and
 * each reports to its own pair of activity methods. A third callback maps the cart reply to
 * FreeShipping. The callbacks are fields created with the presenter and reused for every request,
 * and all of them call back into mFullCutActivity.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.SearchBusinessManager;
import com.welnetra.net.ShoppingCartBusinessManager;
import com.welnetra.parser.SearchPackageParser;
import com.belrotec.android.activity.shopping.FullCutActivity;
import com.belrotec.android.entity.ShoppingCart.FreeShipping;
import com.belrotec.android.entity.search.Facet;
import com.belrotec.android.entity.search.Result;
import com.belrotec.android.entity.search.SearchScreen;
import com.belrotec.android.entity.search.SearchScts;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 满减活动界面的业务逻辑
 *
 */
public class FullCutPresenter extends BasePresenter{

    /**
     * The screen that every callback reports to; it is set once by the constructor and is never
     * replaced.
     */
    FullCutActivity mFullCutActivity;

    public FullCutPresenter(FullCutActivity fullCutActivity){
        this.mFullCutActivity=fullCutActivity;
    }

    /**
     * 加载数据的回调
     */
    FinalAjaxCallBack mSearchScreenCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // A transport failure with no usable reply is reported through the same activity
            // method as every server-side or parse failure below, so the activity gets one failure
            // signal for all of them.
            mFullCutActivity.getSearchScreenDataFaile();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                // A reply passes only if it is non-empty, IsError is false and Body.Code equals 1.
                // Each check that fails calls getSearchScreenDataFaile instead.
                if(!"".equals(t)) {
                    JSONObject jsonObject = new JSONObject(t);
                    if (!jsonObject.getBoolean("IsError")) {
                        jsonObject = jsonObject.getJSONObject("Body");
                        // Data is read before Code is checked. A Body without Data therefore
                        // throws JSONException even when Code would also fail, and it still ends
                        // in the failure callback.
                        JSONObject dataJsonObject = jsonObject.getJSONObject("Data");
                        int code = jsonObject.getInt("Code");
                        if (code == 1) {
                            Gson gson = new Gson();

                            // The lists start empty so that a missing or JSON-null array leaves an
                            // empty list in the SearchScreen. For example, Data with "Result":
                            // null gives Result = [], while Facet and SearchScts are still parsed.
                            ArrayList<Result> resultList = new ArrayList<Result>();
                            ArrayList<Facet> facetList = new ArrayList<Facet>();
                            ArrayList<SearchScts> searchSctsList = new ArrayList<SearchScts>();

                            if (!dataJsonObject.isNull("Result")) {
                                // The anonymous TypeToken subclass keeps the ArrayList<Result>
                                // element type for Gson, which a plain ArrayList class literal
                                // would erase.
                                resultList = gson.fromJson(dataJsonObject.getJSONArray("Result").toString(), new TypeToken<ArrayList<Result>>() {
                                }.getType());
                            }
                            if (!dataJsonObject.isNull("Facet")) {
                                facetList = gson.fromJson(dataJsonObject.getJSONArray("Facet").toString(), new TypeToken<ArrayList<Facet>>() {
                                }.getType());
                            }
                            if (!dataJsonObject.isNull("SearchScts")) {
                                searchSctsList = gson.fromJson(dataJsonObject.getJSONArray("SearchScts").toString(), new TypeToken<ArrayList<SearchScts>>() {
                                }.getType());
                            }

                            SearchScreen mSearchScreen = new SearchScreen();
                            mSearchScreen.Result = resultList;
                            mSearchScreen.Facet = facetList;
                            mSearchScreen.SearchScts = searchSctsList;
                            // The scalar fields have no null guard. If QtTme, TotalHits, PageSize,
                            // PageNo, SearchWord or Collation is missing or has the wrong type,
                            // JSONException is thrown and the whole reply is reported as failed.
                            mSearchScreen.QtTme = dataJsonObject.getInt("QtTme");
                            mSearchScreen.TotalHits = dataJsonObject.getInt("TotalHits");
                            mSearchScreen.PageSize = dataJsonObject.getInt("PageSize");
                            mSearchScreen.PageNo = dataJsonObject.getInt("PageNo");
                            mSearchScreen.SearchWord = dataJsonObject.getString("SearchWord");
                            mSearchScreen.Collation = dataJsonObject.getString("Collation");

                            mFullCutActivity.getSearchScreenDataSuccess(mSearchScreen);
                        } else {
                            mFullCutActivity.getSearchScreenDataFaile();
                        }
                    } else {
                        mFullCutActivity.getSearchScreenDataFaile();
                    }
                }else {
                    mFullCutActivity.getSearchScreenDataFaile();
                }
            } catch (JSONException e) {
                // Any JSON error above, including a body that is not valid JSON, gets the same
                // failure callback before the stack trace is printed.
                mFullCutActivity.getSearchScreenDataFaile();
                e.printStackTrace();
            }
        }
    };

    /**
     * 加载数据的回调
     */
    FinalAjaxCallBack mSearchScreenPageCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // Paging failures go to onSearchProductPageFail, not getSearchScreenDataFaile, and
            // this holds on every failure path of this callback.
            mFullCutActivity.onSearchProductPageFail();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                // The empty-body, IsError and Code checks are the same as in the first-load
                // callback, and so is the order of reading Data before Code.
                if(!"".equals(t)) {
                    JSONObject jsonObject = new JSONObject(t);
                    if (!jsonObject.getBoolean("IsError")) {
                        jsonObject = jsonObject.getJSONObject("Body");
                        JSONObject dataJsonObject = jsonObject.getJSONObject("Data");
                        int code = jsonObject.getInt("Code");
                        if (code == 1) {
                            Gson gson = new Gson();
                            // Unlike the first-load parse, these three arrays are read without an
                            // isNull guard. A missing or null Result, Facet or SearchScts throws
                            // JSONException and the page is reported as failed, rather than
                            // arriving with an empty list.
                            ArrayList<Result> resultList = gson.fromJson(dataJsonObject.getJSONArray("Result").toString(), new TypeToken<ArrayList<Result>>() {}.getType());
                            ArrayList<Facet> facetList = gson.fromJson(dataJsonObject.getJSONArray("Facet").toString(), new TypeToken<ArrayList<Facet>>() {}.getType());
                            ArrayList<SearchScts> searchSctsList = gson.fromJson(dataJsonObject.getJSONArray("SearchScts").toString(), new TypeToken<ArrayList<SearchScts>>() {}.getType());

                            SearchScreen mSearchScreen = new SearchScreen();
                            mSearchScreen.Result = resultList;
                            mSearchScreen.Facet = facetList;
                            mSearchScreen.SearchScts = searchSctsList;
                            mSearchScreen.QtTme = dataJsonObject.getInt("QtTme");
                            mSearchScreen.TotalHits = dataJsonObject.getInt("TotalHits");
                            mSearchScreen.PageSize = dataJsonObject.getInt("PageSize");
                            mSearchScreen.PageNo = dataJsonObject.getInt("PageNo");
                            mSearchScreen.SearchWord = dataJsonObject.getString("SearchWord");
                            mSearchScreen.Collation = dataJsonObject.getString("Collation");

                            // A parsed page goes to onSearchProductPageSuccess, not
                            // getSearchScreenDataSuccess.
                            mFullCutActivity.onSearchProductPageSuccess(mSearchScreen);
                        } else {
                            mFullCutActivity.onSearchProductPageFail();
                        }
                    } else {
                        mFullCutActivity.onSearchProductPageFail();
                    }
                }else {
                    mFullCutActivity.onSearchProductPageFail();
                }
            } catch (JSONException e) {
                mFullCutActivity.onSearchProductPageFail();
                e.printStackTrace();
            }
        }
    };

    //获取加载购物车的数据返回
    FinalAjaxCallBack cartAmountCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // A failed cart request only runs the base handler, and the activity gets no callback.
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                // The raw reply goes to SearchPackageParser.getBasicResult first. Body.Data is
                // mapped to FreeShipping only when that call returns true; otherwise nothing is
                // sent to the activity.
                if (SearchPackageParser.getBasicResult(mFullCutActivity, t)) {
                    JSONObject json = new JSONObject(t);
                    JSONObject jsonPackageResult = json.getJSONObject("Body").getJSONObject("Data");
                    Gson mGson = new Gson();
                    FreeShipping shipping = mGson.fromJson(jsonPackageResult.toString(), FreeShipping.class);
                    mFullCutActivity.onLoadCartAmountSuccess(shipping);
                }
            } catch (JSONException e) {
                // A JSON error here is only printed, and the activity is not told.
                e.printStackTrace();
            }
        }
    };


    //加载数据
    public void getSearchScreenData(Context context ,String json){
        // The first load and paging use the same AppSearchScreenKey request with the caller's JSON
        // string. Only the callback differs, and it decides which activity methods receive the
        // result.
        SearchBusinessManager.AppSearchScreenKey(context,json,mSearchScreenCallBack);
    }

    //分页
    public void getSearchScreenPageData(Context context ,String json){
        SearchBusinessManager.AppSearchScreenKey(context,json,mSearchScreenPageCallBack);
    }

    public void getCartAmount(Context mContext, String cusCode) {
        // cusCode is passed on unchanged. The result reaches the activity only through the success
        // path of cartAmountCallBack.
        ShoppingCartBusinessManager.getCartAmount(mContext, cusCode, cartAmountCallBack);
    }
}
