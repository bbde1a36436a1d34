/*
 * Sends SMS verification-code requests under the member API key, with the caller's JSON as body
 * and the reply passed on unparsed.
 */
package com.welnetra.net;

import android.content.Context;

import com.belrotec.R;

/**
 * 验证码
 */

public class SendVerifyManager {
    /**
     * 发送
     * @param ctx
     * @param data
     * @param ajax
     */
    public static void GetVerifyCode(Context ctx, String data, FinalAjaxCallBack ajax) {
        // This posts to the send-verify endpoint, which is separate from the check done by
        // SmsVerify.
        FinalHttpClient.postJsonAPI7(ctx, Urls.SendVerify_url, data, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.SendVerify_method, ajax);
    }


    /**
     * 校验
     * @param ctx
     * @param data
     * @param ajax
     */
    public static void SmsVerify(Context ctx, String data, FinalAjaxCallBack ajax) {
        // This checks a code against the SmsVerify endpoint. It keeps no state from GetVerifyCode.
        FinalHttpClient.postJsonAPI7(ctx, Urls.SmsVerify_url, data, ctx.getString(R.string.spapiuser), ctx.getString(R.string.spapipwd), Urls.APPMemberApi, Urls.SmsVerify_method, ajax);
    }

}
