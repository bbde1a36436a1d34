package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

/**
 * 购物车
 */

public class ShoppingCarManager extends BaseBusinessManager{

    /**
     * 获取购物车信息
     * @param ctx
     * @param PostUrl
     * @param ajax
     */
    public static void GetShoppingCarData(Context ctx, String PostUrl, FinalAjaxCallBack ajax){
        // Here PostUrl is the JSON body, and every method in this class follows the same pattern.
        FinalHttpClient.postJsonAPI7(ctx, Urls.GetShoppingCarData, PostUrl, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPCartApi, Urls.ShoppingCartMethod, ajax);
    }

    /**
     * 删除购物车产品
     * @param ctx
     * @param PostUrl
     * @param ajax
     */
    public static void deleteProduct(Context ctx, String PostUrl, FinalAjaxCallBack ajax){
        FinalHttpClient.postJsonAPI7(ctx, Urls.GetRemovceCarData, PostUrl, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPCartApi, Urls.RemovceCartMethod, ajax);
    }


    /**
     * 删除赠品
     * @param ctx
     * @param PostUrl
     * @param ajax
     */
    public static void deletePromote(Context ctx, String PostUrl, FinalAjaxCallBack ajax){
        // Gift removal and gift addition are sent under the promote API key, not the cart key.
        FinalHttpClient.postJsonAPI7(ctx, Urls.RemovePromoteUrl, PostUrl, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPPromoteApi, Urls.RemovePromote, ajax);
    }


    /**
     * 购物车统计
     * @param ctx
     * @param PostUrl
     * @param ajax
     */
    public static void cartSummary(Context ctx, String PostUrl, FinalAjaxCallBack ajax){
        FinalHttpClient.postJsonAPI7(ctx, Urls.CartSummaryUrl, PostUrl, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPCartApi, Urls.CartSummary, ajax);
    }



    /**
     * 购物车赠品的时候使用
     * @param ctx
     * @param PostUrl
     * @param ajax
     */
    public static void getPromote(Context ctx, String PostUrl, FinalAjaxCallBack ajax){
        // The url variable is never used. The request goes to the V2 URL and method.
        String url = Urls.NewGetPromoteData;
        FinalHttpClient.postJsonAPI7(ctx, Urls.NewGetPromoteDataV2, PostUrl, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPCartApi, Urls.NewGetPromoteV2, ajax);
    }

    /**
     * 购物车 更新产品选中
     * @param ctx
     * @param PostUrl
     * @param ajax
     */
    public static void updateCartSelect(Context ctx, String PostUrl, FinalAjaxCallBack ajax){
        FinalHttpClient.postJsonAPI7(ctx, Urls.UpdateCartSelectUrl, PostUrl, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPCartApi, Urls.UpdateCartSelect, ajax);
    }

    /**
     * 购物车 更改数量
     * @param ctx
     * @param PostUrl
     * @param ajax
     */
    public static void UpdateCartQty(Context ctx, String PostUrl, FinalAjaxCallBack ajax){
        // The quantity value and the item to change are both carried inside the PostUrl body.
        FinalHttpClient.postJsonAPI7(ctx, Urls.UpdateCartQtyUrl, PostUrl, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPCartApi, Urls.UpdateCartQty, ajax);
    }

    /**
     * 购物车 清空购物车
     * @param ctx
     * @param PostUrl
     * @param ajax
     */
    public static void ClearCart(Context ctx, String PostUrl, FinalAjaxCallBack ajax){
        // This clears the whole cart in one call. The scope is decided by the body the caller
        // sends.
        FinalHttpClient.postJsonAPI7(ctx, Urls.ClearCartUrl, PostUrl, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPCartApi, Urls.ClearCart, ajax);
    }



    /**
     * 添加赠品
     * @param ctx
     * @param PostUrl
     * @param ajax
     */
    public static void addPromote(Context ctx, String PostUrl, FinalAjaxCallBack ajax){

        FinalHttpClient.postJsonAPI7(ctx, Urls.AddPromoteData, PostUrl, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPPromoteApi, Urls.AddPromote, ajax);
    }

}
