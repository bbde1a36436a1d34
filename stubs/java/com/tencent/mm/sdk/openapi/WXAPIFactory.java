// Stand-in for the messenger app SDK (a service not rebuilt here): there is no messenger app. An intent carries a response only when a test puts
// "_wxapi_command_type" in it (5 = payment); its "_wxapi_baseresp_errcode" defaults to -2 (cancelled).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return (intent, handler) -> {
            if (intent == null || !intent.hasExtra("_wxapi_command_type"))
                return false;
            handler.onResp(new BaseResp(intent.getIntExtra("_wxapi_command_type", 0),
                    intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ERR_USER_CANCEL)));
            return true;
        };
    }
}
