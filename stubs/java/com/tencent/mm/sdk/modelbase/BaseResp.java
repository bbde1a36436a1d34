// Stand-in for the messenger app SDK (a service not rebuilt here): a response of the messenger app: its type (5 = payment) and error code (0 ok, -1 failed, -2 cancelled).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public static final int ERR_USER_CANCEL = -2;
    public int errCode;
    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
