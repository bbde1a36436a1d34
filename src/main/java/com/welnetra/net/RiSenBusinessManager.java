/*
 * Issues store, product, promotion, cart and favourite requests as thin static wrappers. Each
 * method posts the caller's JSON string to one endpoint through FinalHttpClient.postJsonAPI7, with
 * credentials from the spapiuser and spapipwd string resources. It hands the caller's callback
 * over unchanged, with no parsing or state. The methods differ only in URL, API key name and
 * method name. Their requests are spread across the member, product, promotion and two cart API
 * keys.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

/**
 * 日神请求管理类
 */

public class RiSenBusinessManager  extends BaseBusinessManager {


    /**
     * 获取初始化数据
     * @param ctx
     * @param data
     * @param ajax
     */
    public static void getStoreWelcomeMess(Context ctx, String data, FinalAjaxCallBack ajax){

        // The welcome data comes from the shop endpoint under the member API key rather than a
        // product or cart key.
        FinalHttpClient.postJsonAPI7(ctx, Urls.GetShopUrl, data, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.GetShop_Method, ajax);
    }


    /**
     * 款式详情
     * @param ctx
     * @param datajson
     * @param ajax
     */
    public static void getAppStyleDetails(Context ctx, String datajson,FinalAjaxCallBack ajax){

        // Style details go to the product API. The caller's datajson must already identify the
        // style.
        FinalHttpClient.postJsonAPI7(ctx, Urls.AppStyleDetailsUrl, datajson, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPProductApi, Urls.AppStyleDetails_Method, ajax);
    }

    /**
     * 添加促销
     * @param ctx
     * @param datajson
     * @param ajax
     */
    public static void getAddPromote(Context ctx, String datajson,FinalAjaxCallBack ajax){

        // Promotions are added under the promotion API key, not the cart key.
        FinalHttpClient.postJsonAPI7(ctx, Urls.AddPromoteUrl, datajson, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPPromoteApi, Urls.AddPromote_Method, ajax);
    }

    /**
     * 加入购物车
     * @param ctx
     * @param datajson
     * @param ajax
     */
    public static void getAddToCart(Context ctx, String datajson,FinalAjaxCallBack ajax){

        // The cart add uses Urls.SpCartApiKey, whereas getRemoveCartItem below uses
        // Urls.APPSPCartApi.
        FinalHttpClient.postJsonAPI7(ctx, Urls.AddToCartUrl, datajson, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.SpCartApiKey, Urls.AddToCart_Method, ajax);
    }



    /**
     * 加入MyKIT购物车
     * @param ctx
     * @param datajson
     * @param ajax
     */
    public static void getAddToKitCart(Context ctx, String datajson,FinalAjaxCallBack ajax){

        // This is the same call as getAddToCart, under the same SpCartApiKey, but with the
        // kit-cart URL and method.
        FinalHttpClient.postJsonAPI7(ctx, Urls.AddToKitCartUrl, datajson, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.SpCartApiKey, Urls.AddToKitCart_Method, ajax);
    }

    /**
     * 添加图心
     * @param ctx
     * @param datajson
     * @param ajax
     */
    public static void getAddFav(Context ctx, String datajson,FinalAjaxCallBack ajax){

        // The method name is passed as the literal "AddFav" instead of a Urls constant.
        FinalHttpClient.postJsonAPI7(ctx, Urls.AddFavUrl, datajson, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPProductApi, "AddFav", ajax);
    }

    /**
     *  取消图心
     * @param ctx
     * @param datajson
     * @param ajax
     */
    public static void getDeleteFavoriteV2(Context ctx, String datajson,FinalAjaxCallBack ajax){

        // This removes the favourite through the V2 delete endpoint, the counterpart of getAddFav.
        FinalHttpClient.postJsonAPI7(ctx, Urls.DeleteFavoriteV2Url, datajson, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPProductApi, Urls.DeleteFavoriteV2_Method, ajax);
    }


    /**
     * 删除购物车的产品
     * @param ctx
     * @param datajson
     * @param ajax
     */
    public static void getRemoveCartItem(Context ctx, String datajson,FinalAjaxCallBack ajax){

        // Item removal goes under Urls.APPSPCartApi. The reply is left for the caller's callback
        // to read.
        FinalHttpClient.postJsonAPI7(ctx, Urls.RemoveCartItemUrl, datajson, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPCartApi, Urls.RemoveCartItem_Method, ajax);
    }





}
