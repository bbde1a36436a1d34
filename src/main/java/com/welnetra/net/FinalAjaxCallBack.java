/*
 * Fixes BaseAjaxCallBack's type parameter to String, giving callers a no-op base class to extend
 * for text responses.
 */
package com.welnetra.net;

/**
 * 接口请求回调：成功时收到服务器返回的 JSON 字符串。
 * Both onSuccess and onFailure do nothing by default, so callers override only what they need.
 */
public class FinalAjaxCallBack extends BaseAjaxCallBack<String> {

    @Override
    public void onSuccess(String t) {
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
