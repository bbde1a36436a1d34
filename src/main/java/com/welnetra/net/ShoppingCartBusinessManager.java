/*
 * Sends the cart-amount request under the SpCartApiKey, with the caller's JSON as body and the
 * reply passed on unparsed.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

/**
 * 购物车请求管理类
 */

public class ShoppingCartBusinessManager  extends BaseBusinessManager {


    public static void getCartAmount(Context ctx,String PostUrl,FinalAjaxCallBack ajax){

        // PostUrl is the JSON body, not an address.
        FinalHttpClient.postJsonAPI7(ctx, Urls.GetCartAmountData, PostUrl, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.SpCartApiKey, Urls.GetCartAmountMethod, ajax);

    }


}
