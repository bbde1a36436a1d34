/*
 * Acts as an OkHttp interceptor that swaps a response's body for itself, so that reading the body
 * reports download progress. intercept stores the real body in mDelegate, and contentType,
 * contentLength and source all read that field, so they depend on intercept having run first. Each
 * intercepted response replaces mDelegate. Reads pass through a forwarding source that posts the
 * running byte total to a main-looper handler, and the handler calls onProgress with the
 * delegate's length. As the call's callback, the class also delivers the converted result or
 * failure through the same handler, each followed by onFinish.
 */
package com.belrotec.net.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belrotec.net.callback.ICallback;
import com.belrotec.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度ResponseBody代理实现
 */
public class ProgressResponseBody<T> extends ResponseBody implements okhttp3.Callback, Interceptor {

    private ICallback<T> mCallback;
    private ResponseBody mDelegate;
    private Handler mHandler = new InnerHandler(Looper.getMainLooper());

    public ProgressResponseBody(ICallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() {
        return mDelegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Each call wraps a fresh counting source, so the byte count restarts whenever source() is
        // called again.
        return Okio.buffer(source(mDelegate.source()));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Message message = mHandler.obtainMessage();
        message.obj = e;
        message.what = InnerHandler.WHAT_FAILURE;
        mHandler.sendMessage(message);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Message message = mHandler.obtainMessage();
        try {
            // Only an exception thrown by convert makes this a failure; the HTTP status is not
            // checked here.
            message.obj = mCallback.convert(response);
            message.what = InnerHandler.WHAT_SUCCESS;
        } catch (Exception e) {
            message.obj = e;
            message.what = InnerHandler.WHAT_FAILURE;
        } finally {
            mHandler.sendMessage(message);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request proceeds first, then the real body is kept and the response is rebuilt with
        // this object as its body, so that downstream reads go through the counting source.
        Response response = chain.proceed(chain.request());
        mDelegate = response.body();
        return response.newBuilder().body(this).build();
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            // The cumulative number of bytes read through this one source.
            long totalBytes = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // At end of stream, read returns -1, which adds nothing, so the final message
                // repeats the last total, for example 1000 and then 1000 again.
                totalBytes += bytesRead != -1 ? bytesRead : 0;
                Bundle data = new Bundle();
                data.putLong(InnerHandler.KEY_PROGRESS, totalBytes);
                Message message = mHandler.obtainMessage();
                message.what = InnerHandler.WHAT_PROGRESS;
                message.setData(data);
                mHandler.sendMessage(message);
                return bytesRead;
            }
        };
    }

    private final class InnerHandler extends Handler {
        private static final String KEY_PROGRESS = "Progress";
        private static final int WHAT_FAILURE = 1;
        private static final int WHAT_SUCCESS = 0;
        private static final int WHAT_PROGRESS = 2;

        private InnerHandler(Looper looper) {
            super(looper);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SUCCESS:
                    mCallback.onSuccess((T) msg.obj);
                    mCallback.onFinish();
                    break;
                case WHAT_FAILURE:
                    mCallback.onFailure((Exception) msg.obj);
                    mCallback.onFinish();
                    break;
                case WHAT_PROGRESS:
                    try {
                        long progress = msg.getData().getLong(KEY_PROGRESS, 0L);
                        // This is the delegate's length, which OkHttp reports as -1 when the
                        // server gives none, so onProgress can then receive a total of -1.
                        long total = mDelegate.contentLength();
                        mCallback.onProgress(progress, total);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                    break;
            }
        }
    }
}
