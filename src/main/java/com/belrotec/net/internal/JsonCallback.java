/*
 * Turns an OkHttp call outcome into calls on an ICallback on the main thread. The OkHttp worker
 * thread runs onFailure or onResponse, which packs either the converted result or an exception
 * into a Message. InnerHandler then delivers it on the main looper as onSuccess or onFailure,
 * followed by onFinish. Each outcome sends one message, so the ICallback sees one result or error
 * per call.
 */
package com.belrotec.net.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.belrotec.net.HttpException;
import com.belrotec.net.callback.ICallback;
import com.belrotec.util.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Json 响应转换CallBack  转换在内部执行
 */
public class JsonCallback<T> implements okhttp3.Callback {

    /**
     * Bound to the main looper, so every ICallback method runs on the UI thread, whichever OkHttp
     * thread produced the result.
     */
    private Handler mHandler = new InnerHandler(Looper.getMainLooper());
    private ICallback<T> mCallback;

    public JsonCallback(ICallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Network-level failures skip conversion and go straight to the main thread as a failure
        // message.
        Message message = mHandler.obtainMessage();
        message.obj = e;
        message.what = InnerHandler.WHAT_FAILURE;
        mHandler.sendMessage(message);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        Message message = mHandler.obtainMessage();
        try {
            // The body check comes first, then the status check, so a non-2xx response becomes an
            // HttpException carrying its code and message before convert ever runs.
            if (response.body() == null) {
                throw new Exception("Response is null,Can't not convert");
            }
            if (!response.isSuccessful()) {
                throw new HttpException(response.code(), response.message());
            }
            message.obj = mCallback.convert(response);
            message.what = InnerHandler.WHAT_SUCCESS;
            // A null conversion result is turned into a failure whose message includes the raw
            // body text.
            if (message.obj == null) {
                String origin = response.body().string();
                if (origin != null) {
                    throw new Exception("Convert Error,origin response body is" + origin);
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown by convert or by reading the body, replaces the
            // result, so the message is marked as a failure.
            message.obj = e;
            message.what = InnerHandler.WHAT_FAILURE;
        } finally {
            // The message is sent in finally, so one message goes out whether conversion succeeded
            // or threw.
            mHandler.sendMessage(message);
        }
    }

    /**
     * 读取请求体为字符串，出现异常时返回空串
     */
    private static String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            RequestBody requestBody = copy.body();
            if (Utils.isNotNull(requestBody)) {
                requestBody.writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return "";
            }
        } catch (final Exception e) {
            return "";
        }
    }

    private final class InnerHandler extends Handler {
        private static final int WHAT_FAILURE = 1;
        private static final int WHAT_SUCCESS = 0;

        private InnerHandler(Looper looper) {
            super(looper);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // A message with any other what value is ignored; both handled outcomes end with
            // onFinish.
            switch (msg.what) {
                case WHAT_SUCCESS:
                    mCallback.onSuccess((T) msg.obj);
                    mCallback.onFinish();
                    break;
                case WHAT_FAILURE:
                    mCallback.onFailure((Exception) msg.obj);
                    mCallback.onFinish();
                    break;
            }
        }
    }
}
