// Stand-in for the messenger app SDK (a service not rebuilt here): the link to the messenger app.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Hands a response carried by the intent to the handler; false when it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Hands a request to the messenger app, which answers the app's entry activity of its kind. */
    boolean sendReq(BaseReq req);
}
