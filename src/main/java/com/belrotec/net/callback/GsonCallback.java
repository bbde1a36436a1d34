/*
 * Base callback that reads the response body as text and parses it with the shared Gson into the
 * class given to the constructor, leaving onProgress empty and the other callbacks to subclasses.
 */
package com.belrotec.net.callback;

import com.belrotec.net.HttpClient;

import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public abstract class GsonCallback<T> implements ICallback<T> {
    private Class<T> mType;

    public GsonCallback(Class<T> type) {
        mType = type;
    }

    @Override
    public T convert(Response response) throws Exception {
        // A null response or body throws instead of being parsed, so the failure surfaces as the
        // exception thrown from convert.
        if (response == null || response.body() == null) {
            throw new NullPointerException("Http 请求内容为空");
        }
        // string() reads and consumes the body, so each response body can be read only once.
        String str = response.body().string();
        return HttpClient.getInstance().getGson().fromJson(str, mType);
    }

    @Override
    public void onProgress(long current, long total) {
    }

    private static String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final Exception e) {
            return "";
        }
    }
}
