// Stand-in for the voice recognition SDK (a service not rebuilt here): receives the answer of an HTTP request.
package com.qq.wx.net;

public interface HttpClientListener {
    void onHttpResponse(int requestId, int errorCode, int httpResCode, byte[] data);
}
