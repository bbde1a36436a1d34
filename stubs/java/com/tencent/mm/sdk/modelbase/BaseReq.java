// Stand-in for the messenger app SDK (a service not rebuilt here): a request from the messenger app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
