/*
 * Sends the search and brand-list requests. Most methods post JSON through
 * FinalHttpClient.postJsonAPI7 with resource credentials. The two keyword and product searches
 * instead issue a GET through FinalHttpClient.getJson, with a parameter map sent to
 * Urls.SEARCHAPI. Responses go unparsed to the caller's callback, and no state is kept.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * 搜索请求管理类
 */

public class SearchBusinessManager  extends BaseBusinessManager{

    public static void AppSearchKey(Context ctx, FinalAjaxCallBack ajax) {
        // The body is null, so the returned search keys depend only on the endpoint and not on any
        // caller input.
        FinalHttpClient.postJsonAPI7(ctx, Urls.AppSearchKeyV2, null, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPProductApi, Urls.MethodAppSearchKeyV2, ajax);
    }

    public static void AppSearchScreenKey(Context ctx, String PostUrl, FinalAjaxCallBack ajax) {
        // PostUrl is the JSON request body, not an address. The URL is fixed by
        // Urls.AppSearchScreenKey.
        FinalHttpClient.postJsonAPI7(ctx, Urls.AppSearchScreenKey, PostUrl, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPProductApi, Urls.SearchMedthod, ajax);
    }

    public static void OpenRedPacket(Context ctx, String PostUrl, FinalAjaxCallBack ajax) {
        // The API and method names are inline literals rather than Urls constants.
        FinalHttpClient.postJsonAPI7(ctx, Urls.OpenRedBagUrl, PostUrl, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd),"AppActivityApi", "OpenRedBag", ajax);
    }




    /**
     * 查询关键词
     * @param ctx
     * @param map
     * @param ajax
     */
    public static void  GetAssociateWords(Context ctx, Map<String, String> map, FinalAjaxCallBack ajax){
        // This is the same endpoint and call as SearchProduct; only the parameters in the caller's
        // map tell the two apart.
        FinalHttpClient.getJson(ctx, Urls.SEARCHAPI, map, ajax);
    }

    /**
     * 查询商品
     * @param ctx
     * @param paramMap
     * @param responseCallback
     */
    public static void SearchProduct(Context ctx, Map<String, String> paramMap, FinalAjaxCallBack responseCallback) {
        FinalHttpClient.getJson(ctx, Urls.SEARCHAPI, paramMap, responseCallback);
    }

    /**
     * 获取所有的品牌
     * @param ctx
     * @param map
     * @param ajax
     */
    public static void getAllSiteIds(Context ctx, Map<String, String> map, FinalAjaxCallBack ajax) {
        // The map argument is not read. The request body is built entirely here.
        String url = Urls.GetWareBrandList;
        try {
            JSONObject jsonObject = new JSONObject();
            // The fixed filter isstop=0 is sent with a fields value naming BrandCode and
            // BrandName.
            jsonObject.put("isstop", "0");
            jsonObject.put("fields", "BrandCode,BrandName");
            // If building the JSON throws, the catch below ends the method with no request sent
            // and ajax never called.
            FinalHttpClient.postJsonAPI7(ctx, url, jsonObject.toString(), ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.SiteListApi, Urls.SiteListMethod, ajax);
        } catch (Exception e) {

        }
    }




}
