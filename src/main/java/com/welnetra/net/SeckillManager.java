/*
 * Sends the flash-sale requests for promotions, running and upcoming styles, and reminder lists
 * and toggles. Every method posts the caller's JSON string to its own URL and method under
 * Urls.AppSPPromoteApi, with credentials from string resources. The caller's callback is handed
 * over unchanged. The class extends no base manager and holds no state.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

/**
 * 秒杀
 */
public class SeckillManager {
    /**
     * This fetches the flash-sale promotion itself. The style lists below are separate calls.
     */
    public static void GetFashionSeckillPromote(Context ctx, String data, FinalAjaxCallBack ajax) {
        FinalHttpClient.postJsonAPI7(ctx, Urls.FashionSeckillPromote_url, data, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.AppSPPromoteApi, Urls.FashionSeckillPromote_method, ajax);
    }

    /**
     * Styles for the flash sale come from a different URL and method than those of
     * GetUnStartSeckillStyle.
     */
    public static void GetFashionSeckillStyle(Context ctx, String data, FinalAjaxCallBack ajax) {
        FinalHttpClient.postJsonAPI7(ctx, Urls.FashionSeckillStyle_url, data, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.AppSPPromoteApi, Urls.FashionSeckillStyle_method, ajax);
    }

    /**
     * The not-yet-started styles are requested here, using the caller's data as the body.
     */
    public static void GetUnStartSeckillStyle(Context ctx, String data, FinalAjaxCallBack ajax) {
        FinalHttpClient.postJsonAPI7(ctx, Urls.UnStartSeckillStyle_url, data, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.AppSPPromoteApi, Urls.UnStartSeckillStyle_method, ajax);
    }

    /**
     * The reminder list request shares the promotion API key with the set and cancel calls below.
     */
    public static void GetCusPrmRemindList(Context ctx, String data, FinalAjaxCallBack ajax) {
        FinalHttpClient.postJsonAPI7(ctx, Urls.CusPrmRemindList_url, data, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.AppSPPromoteApi, Urls.CusPrmRemindList_method, ajax);
    }

    //秒杀专用接口
    public static void SetPromoteRemind(Context ctx, String data, FinalAjaxCallBack ajax) {
        // This registers a reminder. CanCelPromoteRemind undoes it through its own endpoint.
        FinalHttpClient.postJsonAPI7(ctx, Urls.SetPromoteRemind_url, data, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.AppSPPromoteApi, Urls.SetPromoteRemind_method, ajax);
    }

    //秒杀专用接口
    public static void CanCelPromoteRemind(Context ctx, String data, FinalAjaxCallBack ajax) {
        // This cancels a reminder set by SetPromoteRemind. Its reply is left unparsed for the
        // caller.
        FinalHttpClient.postJsonAPI7(ctx, Urls.CanCelPromoteRemind_url, data, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.AppSPPromoteApi, Urls.CanCelPromoteRemind_method, ajax);
    }


}
