// Stand-in for the customer-service chat SDK (a service not rebuilt here): the result of a client call.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
