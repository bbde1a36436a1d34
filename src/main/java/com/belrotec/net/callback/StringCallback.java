/*
 * Base callback that returns the response body as a string, throwing NullPointerException when the
 * response or its body is null, and ignores progress.
 */
package com.belrotec.net.callback;

import okhttp3.Response;

/**
 * Http回调：返回String
 */
public abstract class StringCallback implements ICallback<String> {

    @Override
    public String convert(Response response) throws Exception {
        if (response == null || response.body() == null) {
            throw new NullPointerException("Http 请求内容为空");
        }
        return response.body().string();
    }

    @Override
    public void onProgress(long current, long total) {

    }
}
