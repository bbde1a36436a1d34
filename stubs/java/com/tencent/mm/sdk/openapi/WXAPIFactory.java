// Stand-in for the messenger app SDK (a service not rebuilt here): there is no messenger app. An intent carries a response only when it holds
// "_wxapi_command_type" (5 = payment); its "_wxapi_baseresp_errcode" defaults to -2 (cancelled). A payment request is answered as the messenger
// app answers it, by starting the app's wxapi.WXPayEntryActivity with the response: testErrCode, -2 (cancelled) unless a test sets it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    /** The error code that the messenger app answers a payment with; set by tests. */
    public static int testErrCode = BaseResp.ERR_USER_CANCEL;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("_wxapi_command_type"))
                    return false;
                handler.onResp(new BaseResp(intent.getIntExtra("_wxapi_command_type", 0),
                        intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ERR_USER_CANCEL)));
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Any other request type gets false here, while the messenger app SDK also sends
                // sharing and sign-in requests.
                if (req.getType() != 5) return false;
                context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra("_wxapi_command_type", req.getType()).putExtra("_wxapi_baseresp_errcode", testErrCode)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        };
    }
}
