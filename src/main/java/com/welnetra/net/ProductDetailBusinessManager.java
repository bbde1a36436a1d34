/*
 * Builds and sends the product-detail page's server requests. Most methods post the caller's JSON
 * string to a product API endpoint with FinalHttpClient.postJsonAPI7, passing the API user and
 * password read from string resources. Two methods go through
 * GetCardCouponManager.getCardCouponStatus, and one uses the inherited baseRequest. Only
 * getSizeHelper reads the response before handing it back. The others give the caller's callback
 * the raw reply. The class keeps no state, so the calls can be made in any order.
 */
package com.welnetra.net;

import android.content.Context;
import android.text.TextUtils;

import com.belrotec.R;
import com.belrotec.activity.groupPurchase.net.GPBaseBusinessManager;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.BaseResult;

/**
 * 产品详情
 */

public class ProductDetailBusinessManager extends GPBaseBusinessManager {


    /**
     * 尺码助手
     * @param ctx
     * @param sizeJson
     * @param callback
     */
    public static void getSizeHelper(final Context ctx, String sizeJson, final BaseAjaxCallBack<String> callback){
        // Wraps the caller's callback so the size-helper reply is checked for an empty body and
        // for the server's IsError flag before it is passed on.
        FinalHttpClient.postJsonAPI7(ctx, Urls.StyleSizeUrl, sizeJson, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPProductApi, Urls.StyleSize, new BaseAjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // A null or empty reply becomes failure code -1 with the errorContent message, so
                // callers never receive an empty success string.
                if (TextUtils.isEmpty(t)){
                    callback.onFailure(-1, ctx.getResources().getString(R.string.errorContent));
                    return;
                }
                try {
                    // The reply is parsed only to read IsError. On success the untouched string t,
                    // not the parsed BaseResult, is what the caller gets.
                    BaseResult baseResult = UILApplication.mGson.fromJson(t, BaseResult.class);
                    if (!baseResult.IsError) {
                        callback.onSuccess(t);
                    } else {
                        callback.onFailure(-1, ctx.getResources().getString(R.string.errorContent));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or reading the flag becomes code -2 with
                    // parseError. Callers can therefore tell a rejected reply (-1) from an
                    // unreadable one (-2).
                    callback.onFailure(-2, ctx.getResources().getString(R.string.parseError));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Transport failures reach the caller with their own code and message, and the
                // Throwable is not passed along.
                callback.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * 是否收藏
     * @param ctx
     * @param datajson
     * @param ajax
     */
    public static void refreshFavStatus(Context ctx, String datajson, FinalAjaxCallBack ajax){
        // Favourite status is returned unparsed, and the caller's callback handles the whole
        // reply.
        FinalHttpClient.postJsonAPI7(ctx, Urls.IsExitFavoriteV2Url, datajson, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPProductApi, Urls.IsExitFavoriteV2Method, ajax);
    }

    /**
     * 产品图
     * @param ctx
     * @param datajson
     * @param ajax
     */
    public static void getPicListData(Context ctx, String datajson, FinalAjaxCallBack ajax) {
        // The method name goes in as the literal "GetLinkImgList" rather than a Urls constant.
        FinalHttpClient.postJsonAPI7(ctx, Urls.GetLinkImgList_MethodUrl, datajson, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPSPProductApi, "GetLinkImgList", ajax);

    }

    /**
     * 可领的优惠券
     * @param ctx
     * @param datajson
     * @param ajax
     */
    public static void getCardCouponStatus(Context ctx, String datajson, FinalAjaxCallBack ajax) {
        // Delegates with the coupon-status URL and method under the APPSPProductApi key, and adds
        // no parsing of its own.
        GetCardCouponManager.getCardCouponStatus(ctx,Urls.GetCardCouponStatus_url,Urls.GetCardCouponStatus_method,Urls.APPSPProductApi, datajson, ajax);
    }

    /**
     *  产品评论
     * @param ctx
     * @param datajson
     * @param ajax
     */
    public static void getProductComment(Context ctx, String datajson, FinalAjaxCallBack ajax) {
        // Uses the same getCardCouponStatus helper, but with the comment-list URL and the
        // "GetCmtListV2" method. That helper is only a generic poster for a URL and a method.
        GetCardCouponManager.getCardCouponStatus(ctx,Urls.GetCmtListV2_Url,"GetCmtListV2",Urls.APPSPProductApi, datajson, ajax);
    }

    /**
     * 获取定制信息
     * @param ctx
     * @param datajson
     * @param ajax
     */
    public static void getStyleCustomizedInfo(Context ctx, String datajson, FinalAjaxCallBack ajax) {
        // Sends through the inherited baseRequest, which takes no user or password arguments here,
        // unlike the postJsonAPI7 calls above.
        baseRequest(ctx,Urls.GetStyleCustomizedInfo_Url,Urls.APPSPProductApi,"GetStyleCustomizedInfo", datajson, ajax);
    }

}
