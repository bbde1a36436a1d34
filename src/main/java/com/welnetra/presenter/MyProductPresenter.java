/*
 * Drives a shop's product screens: loading category facets, paging through the shop's own
 * products, listing products that can be added, and adding or withdrawing one product by style
 * code. Each request method reads the customer code from the "user" preferences, builds a fastjson
 * body, opens a dialog through Tools.dialog and sends the body with a field callback. That
 * callback closes the dialog through Tools.ablishDialog and parses the reply with org.json. Each
 * of the three constructors sets one screen, and each method and its callback use only one screen,
 * so a method must be called on a presenter built for that screen. The position and
 * choose_position fields carry a list index from a request to its callback.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.net.SearchBusinessManager;
import com.welnetra.net.Urls;
import com.welnetra.parser.SearchScreenDataParser;
import com.belrotec.R;
import com.belrotec.activity.MicroDistribution.MyShop.Activity_Choose_Product;
import com.belrotec.activity.MicroDistribution.MyShop.Activity_My_Product;
import com.belrotec.activity.MicroDistribution.MyShop.Activity_Type_Selector;
import com.belrotec.android.entity.microdistribution.MyProductCategory;
import com.belrotec.android.entity.microdistribution.MyProductEntity;
import com.belrotec.android.entity.search.SearchScreen;
import com.belrotec.utils.Tools;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProductPresenter {
    private Activity_My_Product myProductActivity;
    private Activity_Choose_Product chooseProductActivity;
    private Activity_Type_Selector TypeSelector;

    public MyProductPresenter(Activity_My_Product activity) {
        this.myProductActivity = activity;
    }

    public MyProductPresenter(Activity_Choose_Product chooseProductActivity) {
        this.chooseProductActivity = chooseProductActivity;
    }

    public MyProductPresenter(Activity_Type_Selector activity_type_selector) {
        this.TypeSelector = activity_type_selector;
    }

    /**
     * Needs the Activity_Type_Selector constructor. It sends only cusCode and an optional
     * SuperCategory to the same MyWare endpoint as loadMyProductData, and reads only the category
     * facets from the reply.
     */
    public void loadCatagoryData(String cid) {
        Tools.dialog(TypeSelector);

        com.alibaba.fastjson.JSONObject postdata = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject query = new com.alibaba.fastjson.JSONObject();

        try {
            //第一层
            SharedPreferences mSP = TypeSelector.getSharedPreferences("user", Context.MODE_PRIVATE);
            query.put("cusCode", mSP.getString("u_cuscode", ""));
            // The "".equals test runs first but also copes with null; either null or "" leaves
            // SuperCategory out of the query.
            if (!"".equals(cid) && cid != null) {
                query.put("SuperCategory", cid);
            }
            postdata.put("query", query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FinalHttpClient.postJsonAPI7(TypeSelector, Urls.MyProductUrl, postdata.toJSONString(), TypeSelector.getString(R.string.spapiuser), TypeSelector.getString(R.string.spapipwd), "DistributionApi", "MyWare",
                loadCatagoryCallBack);
    }

    FinalAjaxCallBack loadCatagoryCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            TypeSelector.loadDataFailure("");
        }

        @Override
        public void onSuccess(String strResult) {

            try {
                Tools.ablishDialog();
                JSONObject jsonObject = new JSONObject(strResult);
                // Takes the SearchFacet array from the first Facet entry; an empty Facet array or
                // any missing key throws JSONException, which reports loadDataFailure with an
                // empty message.
                JSONArray jsonArray = jsonObject.getJSONObject("Body").getJSONObject("Data").getJSONArray("Facet").getJSONObject(0).getJSONArray("SearchFacet");
                Gson mGson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // MyProductCategory items rather than plain maps.
                List<MyProductCategory> productList = mGson.fromJson(jsonArray.toString(), new TypeToken<List<MyProductCategory>>() {
                }.getType());
                TypeSelector.loadDataSuccess(productList);

            } catch (JSONException e) {
                e.printStackTrace();
                TypeSelector.loadDataFailure("");
            }


        }
    };

    /**
     * Needs the Activity_My_Product constructor. PageNo and PageSize are always sent, and each of
     * cid, Category, OrderBy and Order is added only when it is neither null nor empty; OrderBy
     * goes under the key Orderby. For example, pageNo 2 and pageSize 20 with only Order set give a
     * query of cusCode, PageNo 2, PageSize 20 and Order.
     */
    public void loadMyProductData(int pageNo, int pageSize, String cid, String Category, String OrderBy, String Order) {
        Tools.dialog(myProductActivity);

        com.alibaba.fastjson.JSONObject postdata = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject query = new com.alibaba.fastjson.JSONObject();

        try {
            //第一层
            SharedPreferences mSP = myProductActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
            query.put("cusCode", mSP.getString("u_cuscode", ""));
            query.put("PageNo", pageNo);
            query.put("PageSize", pageSize);
            if (!"".equals(cid) && cid != null) {
                query.put("SuperCategory", cid);
            }

            if (!"".equals(Category) && Category != null) {
                query.put("Category", Category);
            }

            if (!"".equals(OrderBy) && OrderBy != null) {
                query.put("Orderby", OrderBy);
            }

            if (!"".equals(Order) && Order != null) {
                query.put("Order", Order);
            }

            postdata.put("query", query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FinalHttpClient.postJsonAPI7(myProductActivity, Urls.MyProductUrl, postdata.toJSONString(), myProductActivity.getString(R.string.spapiuser), myProductActivity.getString(R.string.spapipwd), "DistributionApi", "MyWare",
                myProductActivityCallBack);
    }

    FinalAjaxCallBack myProductActivityCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            myProductActivity.loadDataFailure();
        }

        @Override
        public void onSuccess(String strResult) {

            try {
                Tools.ablishDialog();
                JSONObject jsonObject = new JSONObject(strResult);
                // One reply feeds three lists: products from Data.Result, top categories from
                // Data.SupperCategorys.SearchFacet and sub-types from the first Data.Facet entry's
                // SearchFacet, plus TotalHits as the overall count. If any of these is missing,
                // the whole load reports failure.
                JSONObject data = jsonObject.getJSONObject("Body").getJSONObject("Data");
                JSONArray Result = data.getJSONArray("Result");
                JSONArray SupperCategorys = data.getJSONObject("SupperCategorys").getJSONArray("SearchFacet");
                JSONArray Facet = data.getJSONArray("Facet").getJSONObject(0).getJSONArray("SearchFacet");

                Gson mGson = new Gson();
                List<MyProductEntity> productList = mGson.fromJson(Result.toString(), new TypeToken<List<MyProductEntity>>() {
                }.getType());
                List<MyProductCategory> categoryList = mGson.fromJson(SupperCategorys.toString(), new TypeToken<List<MyProductCategory>>() {
                }.getType());
                List<MyProductCategory> categoryTypeList = mGson.fromJson(Facet.toString(), new TypeToken<List<MyProductCategory>>() {
                }.getType());

                myProductActivity.loadDataSuccess(productList, categoryList, categoryTypeList, data.getInt("TotalHits"));

            } catch (JSONException e) {
                e.printStackTrace();
                myProductActivity.loadDataFailure();
            }


        }
    };

    /**
     * Index of the row last passed to soldOutProduct, read back when its reply arrives; a second
     * call before the first reply overwrites it, so only the latest index is reported.
     */
    public int position = -1;
    FinalAjaxCallBack soldOutChooseProductCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            myProductActivity.soldOutProductFailure("");
        }

        @Override
        public void onSuccess(String strResult) {
            // The dialog is closed before parsing, so it closes on every reply.
            Tools.ablishDialog();
            try {
                JSONObject jsonObject = new JSONObject(strResult);
                // A Body.Code of 1 means success; any other code passes the server's Message to
                // the failure handler.
                int code = jsonObject.getJSONObject("Body").getInt("Code");
                if (code == 1) {
                    myProductActivity.soldOutProductSuccess(position, jsonObject.getJSONObject("Body").getString("Message"));
                } else {
                    myProductActivity.soldOutProductFailure(jsonObject.getJSONObject("Body").getString("Message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Withdraws a product from the Activity_My_Product screen. The body uses top-level keys
     * (CusCode, EncryptCusCode, StyleCode and Platform as the number 11) rather than a nested
     * query object, and is sent through MicroDistributionBusinessManager.SoldOut.
     */
    public void soldOutProduct(int position, String styleCode) {
        this.position = position;

        Tools.dialog(myProductActivity);

        com.alibaba.fastjson.JSONObject postdata = new com.alibaba.fastjson.JSONObject();

        try {
            SharedPreferences mSP = myProductActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
            String cuscode = mSP.getString("u_cuscode", "");
            String cusdes = mSP.getString("u_cusdes", "");
            postdata.put("CusCode", cuscode);
            postdata.put("EncryptCusCode", cusdes);
            postdata.put("StyleCode", styleCode);
            postdata.put("Platform", 11);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MicroDistributionBusinessManager.SoldOut(myProductActivity, postdata.toJSONString(), soldOutChooseProductCallBack);
    }

    /**
     * Row index shared by addShopProduct and soldOutChooseProduct and passed to every add and
     * withdraw outcome on the choose screen; whichever of the two ran last sets it.
     */
    public int choose_position = -1;
    FinalAjaxCallBack addShopProductCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            // On a network failure the add is reported against the stored row with an empty
            // message.
            chooseProductActivity.addShopProductFailure(choose_position, "");
        }

        @Override
        public void onSuccess(String strResult) {
            Tools.ablishDialog();
            try {
                JSONObject jsonObject = new JSONObject(strResult);
                int code = jsonObject.getJSONObject("Body").getInt("Code");
                if (code == 1) {
                    chooseProductActivity.addShopProductSuccess(choose_position, jsonObject.getJSONObject("Body").getString("Message"));
                } else {
                    chooseProductActivity.addShopProductFailure(choose_position, jsonObject.getJSONObject("Body").getString("Message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                chooseProductActivity.addShopProductFailure(choose_position, "");
            }

        }
    };

    /**
     * 添加我的商品
     */
    public void addShopProduct(int position, String styleCode) {
        // Stored before sending, so addShopProductCallBack can tell the screen which row changed.
        this.choose_position = position;

        Tools.dialog(chooseProductActivity);
        com.alibaba.fastjson.JSONObject postdata = new com.alibaba.fastjson.JSONObject();

        try {
            SharedPreferences mSP = chooseProductActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
            String cuscode = mSP.getString("u_cuscode", "");
            String cusdes = mSP.getString("u_cusdes", "");
            postdata.put("CusCode", cuscode);
            postdata.put("EncryptCusCode", cusdes);
            postdata.put("StyleCode", styleCode);
            postdata.put("Platform", 11);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same body layout as soldOutProduct, but sent to AddShopProduct with the choose screen as
        // context.
        MicroDistributionBusinessManager.AddShopProduct(chooseProductActivity, postdata.toJSONString(), addShopProductCallBack);
    }

    /**
     * Counterpart of soldOutChooseProductCallBack for Activity_Choose_Product; here a reply that
     * cannot be parsed is also reported, with the stored row and an empty message.
     */
    FinalAjaxCallBack soldOutProductCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            chooseProductActivity.soldOutProductFailure(choose_position, "");
        }

        @Override
        public void onSuccess(String strResult) {
            Tools.ablishDialog();
            try {
                JSONObject jsonObject = new JSONObject(strResult);
                int code = jsonObject.getJSONObject("Body").getInt("Code");
                if (code == 1) {
                    chooseProductActivity.soldOutProductSuccess(choose_position, jsonObject.getJSONObject("Body").getString("Message"));
                } else {
                    chooseProductActivity.soldOutProductFailure(choose_position, jsonObject.getJSONObject("Body").getString("Message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                chooseProductActivity.soldOutProductFailure(choose_position, "");
            }

        }
    };

    /**
     * 下架我的商品
     */
    public void soldOutChooseProduct(int position, String styleCode) {
        // Uses the same SoldOut request as soldOutProduct, but with soldOutProductCallBack, so the
        // result goes to the choose screen together with choose_position.
        this.choose_position = position;

        Tools.dialog(chooseProductActivity);

        com.alibaba.fastjson.JSONObject postdata = new com.alibaba.fastjson.JSONObject();

        try {
            SharedPreferences mSP = chooseProductActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
            String cuscode = mSP.getString("u_cuscode", "");
            String cusdes = mSP.getString("u_cusdes", "");
            postdata.put("CusCode", cuscode);
            postdata.put("EncryptCusCode", cusdes);
            postdata.put("StyleCode", styleCode);
            postdata.put("Platform", 11);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MicroDistributionBusinessManager.SoldOut(chooseProductActivity, postdata.toJSONString(), soldOutProductCallBack);
    }

    FinalAjaxCallBack chooseProductActivityCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // The failure path closes the dialog opened in getSearchDataForChooseProduct.
            Tools.ablishDialog();
            chooseProductActivity.getSearchDataFailure();
        }

        @Override
        public void onSuccess(String strResult) {
            super.onSuccess(strResult);
            Tools.ablishDialog();
            // An empty reply skips parsing and reports failure.
            if (!"".equals(strResult)) {
                try {

                    JSONObject json = new JSONObject(strResult);

                    // Product rows come from Body.Data.Result through Gson, while
                    // SearchScreenDataParser reads the filter data from the same whole reply.
                    // Both, plus TotalHits, must be present before getSearchDataSuccess is called.
                    if (!json.getBoolean("IsError")) {
                        JSONObject Body = json.getJSONObject("Body");
                        JSONObject Data = Body.getJSONObject("Data");
                        JSONArray jay = Data.getJSONArray("Result");
                        Gson mGson = new Gson();
                        List<MyProductEntity> searchScreenKeyBeans = mGson.fromJson(jay.toString(), new TypeToken<List<MyProductEntity>>() {
                        }.getType());
                        SearchScreen ss = SearchScreenDataParser.parseSearchScreenData(json);

                        if (ss != null) {
                            chooseProductActivity.getSearchDataSuccess(searchScreenKeyBeans, ss, Data.getInt("TotalHits"));
                            return;
                        }
                        chooseProductActivity.getSearchDataFailure();
                    }
                    chooseProductActivity.getSearchDataFailure();

                } catch (JSONException e) {
                    chooseProductActivity.getSearchDataFailure();
                    e.printStackTrace();
                }
            } else {
                chooseProductActivity.getSearchDataFailure();
            }

        }
    };

    /**
     * Needs the Activity_Choose_Product constructor for the dialog and callback, while the request
     * itself uses the context passed in.
     */
    public void getSearchDataForChooseProduct(Context mContext, String SuperCategory) {

        Tools.dialog(chooseProductActivity);
        SearchBusinessManager.AppSearchScreenKey(mContext, SuperCategory, chooseProductActivityCallBack);
    }
}
