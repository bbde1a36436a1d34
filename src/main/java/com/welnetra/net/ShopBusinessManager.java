/*
 * Requests shop data through the inherited basePost and turns each raw reply string into a typed
 * result for the caller. Each method wraps the caller's callback in a BaseAjaxCallBack<String>,
 * and its onSuccess does the parsing. The parsing uses Gson with a DataDeserializer registered for
 * the target class, or GsonTools.getGoods, or HomePageParser. Exceptions during parsing map to
 * failure code -2 with parseError. Parsed replies that fail a check map to -1, and transport
 * failures pass through with their own code. No state is shared between calls.
 */
package com.welnetra.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welnetra.parser.HomePageParser;
import com.welnetra.presenter.DataDeserializer;
import com.belrotec.R;
import com.belrotec.activity.bargain.GsonTools;
import com.belrotec.android.entity.BaseBody;
import com.belrotec.android.entity.ClassifyBean;
import com.belrotec.android.entity.ClassifyBody;
import com.belrotec.android.entity.GetCollectingShopList;
import com.belrotec.android.entity.GetRecommends;
import com.belrotec.android.entity.ProductShop;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.search.AppSearch;

/**
 * 店铺请求管理类
 */

public class ShopBusinessManager extends BaseBusinessManager {

    /**
     * Recommendations are fetched from the decorate API, and the reply is turned into
     * GetRecommends.
     */
    public static void getRecommends(final Context ctx, String data, final BaseAjaxCallBack<GetRecommends> callBack) {
        basePost(ctx, Urls.GetRecommendsURL, data, Urls.DecorateApi, Urls.GetRecommends, new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // A new Gson is built for every reply, with DataDeserializer registered for
                    // the exact target class it will produce.
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(GetRecommends.class, new DataDeserializer<GetRecommends>(GetRecommends.class))
                            .create();
                    GetRecommends getRecommends = gson.fromJson(t, GetRecommends.class);
                    // The result goes to onSuccess with no further status check, so any error
                    // state must be read from the returned object.
                    callBack.onSuccess(getRecommends);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(-2, ctx.getResources().getString(R.string.parseError));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callBack.onFailure(errorNo, strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Forwarding onStart lets the caller's own onStart run when the request starts.
                callBack.onStart();
            }
        });
    }

    /**
     * This uses the same URL, API and method as SearchBusinessManager.AppSearchScreenKey, but
     * returns a parsed AppSearch instead of the raw string.
     */
    public static void appSearch(final Context ctx, String data, final BaseAjaxCallBack<AppSearch> callBack) {
        basePost(ctx, Urls.AppSearchScreenKey, data, Urls.APPSPProductApi, Urls.SearchMedthod, new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(AppSearch.class, new DataDeserializer<AppSearch>(AppSearch.class))
                            .create();
                    // Gson exceptions from a malformed reply fall to the catch and give code -2.
                    AppSearch appSearch = gson.fromJson(t, AppSearch.class);
                    callBack.onSuccess(appSearch);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(-2, ctx.getResources().getString(R.string.parseError));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callBack.onFailure(errorNo, strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();
            }
        });
    }

    public static void getStyleClassByShopCode(final Context ctx, String data, final BaseAjaxCallBack<ClassifyBody> callBack) {
        // The method name sent is "GetWareTypeCodeByShopCode", although the URL constant is named
        // for style classes.
        basePost(ctx, Urls.GetStyleClassByShopCodeURL, data, Urls.APPSPProductApi, "GetWareTypeCodeByShopCode", new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // GsonTools.getGoods does the parsing here, instead of a Gson with
                    // DataDeserializer as in the other methods.
                    ClassifyBean classifyBody = GsonTools.getGoods(t, ClassifyBean.class);
                    // If the parse gives null, IsError is true, or Body is null, the failure
                    // callback is made with code -1.
                    if (classifyBody != null && !classifyBody.IsError && classifyBody.Body != null) {
                        // Only the Body is handed on, not the wrapping ClassifyBean with its error
                        // flag.
                        callBack.onSuccess(classifyBody.Body);
                    } else {
                        // The -1 case also reports the parseError message, the same text as -2.
                        callBack.onFailure(-1, ctx.getResources().getString(R.string.parseError));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(-2, ctx.getResources().getString(R.string.parseError));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callBack.onFailure(errorNo, strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();
            }
        });
    }


    /**
     * Home-page-style decorate data is parsed by HomePageParser instead of Gson.
     */
    public static void decorateApiGetData(final Context ctx, String data, final BaseAjaxCallBack<HomePageData> callBack) {
        basePost(ctx, Urls.GetDataUrl, data, Urls.DecorateApi, Urls.GetData, new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // There is no try/catch here, so an exception from the parser is not turned into
                // -2 by this wrapper.
                HomePageData homePageData = HomePageParser.parseHomePageData(t, false);
                if (homePageData != null) {
                    callBack.onSuccess(homePageData);
                } else {
                    // A null parse result becomes -1 with an empty message string.
                    callBack.onFailure(-1, "");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callBack.onFailure(errorNo, strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();
            }
        });
    }

    public static void collectingShopOper(final Context ctx, String data, final BaseAjaxCallBack<String> callback) {
        // The favourite-shop operation returns only the server's Message text, typed as String.
        basePost(ctx, Urls.CollectingShopOperUrl, data, Urls.APPMemberApi, "CollectingShopOper", new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    Gson gson = new GsonBuilder().registerTypeAdapter(BaseBody.class, new DataDeserializer<BaseBody>(BaseBody.class)).create();
                    BaseBody baseBody = gson.fromJson(t, BaseBody.class);
                    // Code "1" means success. For example, Code "0" gives onFailure(-1, Message),
                    // while a null Code throws and falls to the catch as -2.
                    if (baseBody.Code.equals("1")) {
                        // On success the caller receives the server Message, not a parsed entity.
                        callback.onSuccess(baseBody.Message);
                    } else {
                        callback.onFailure(-1, baseBody.Message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-2, ctx.getResources().getString(R.string.parseError));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onFailure(errorNo, strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
                callback.onStart();
            }
        });
    }

    public static void getShopByStyleCode(final Context ctx, String data, final BaseAjaxCallBack<ProductShop> callback) {

        // The shop owning a style is looked up under the product API, and the reply is parsed into
        // ProductShop.
        basePost(ctx, Urls.GetShopByStyleCodeUrl, data, Urls.APPSPProductApi, "GetShopByStyleCode", new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    Gson gson = new GsonBuilder().registerTypeAdapter(ProductShop.class,new DataDeserializer<ProductShop>(ProductShop.class)).create();
                    ProductShop productShop = gson.fromJson(t, ProductShop.class);
                    // The parsed ProductShop is passed on without any status check.
                    callback.onSuccess(productShop);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-2, ctx.getResources().getString(R.string.parseError));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Transport errors are forwarded with their original code and message.
                callback.onFailure(errorNo, strMsg);
            }

        });

    }


    public static void getCollectingShopList(final Context ctx, String data, final BaseAjaxCallBack<GetCollectingShopList> callback) {
        // The saved-shop list comes from the member API, not the product API.
        basePost(ctx, Urls.GetCollectingShopListUrl, data, Urls.APPMemberApi, "GetCollectingShopList", new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    Gson gson = new GsonBuilder().registerTypeAdapter(
                            GetCollectingShopList.class,
                            new DataDeserializer<GetCollectingShopList>(GetCollectingShopList.class)).create();
                    GetCollectingShopList getCollectingShopList = gson.fromJson(t, GetCollectingShopList.class);

                    // The parsed list goes to the caller with no check of its contents.
                    callback.onSuccess(getCollectingShopList);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-2, ctx.getResources().getString(R.string.parseError));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.onFailure(errorNo, strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The caller's onStart is forwarded before the request result arrives.
                callback.onStart();
            }
        });
    }
}
