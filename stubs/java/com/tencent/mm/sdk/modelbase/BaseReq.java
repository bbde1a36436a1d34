// Stand-in for the messenger app SDK (a service not rebuilt here): a request from or to the messenger app, of a type (5 = payment).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
