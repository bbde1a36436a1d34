/*
 * Wraps a RequestBody so that uploads report progress, and also serves as the OkHttp callback for
 * the same request. writeTo pushes the delegate's bytes through a CountingSink, which posts the
 * running byte total to a main-looper handler after each write. The handler passes that total to
 * onProgress, together with the delegate's contentLength. The call's outcome goes through the same
 * handler as onSuccess or onFailure followed by onFinish, so progress, result and finish all reach
 * one ICallback on the UI thread.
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
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 上传进度RequestBody实现
 */
public class ProgressRequestBody<T> extends RequestBody implements okhttp3.Callback {

    private RequestBody mDelegate;
    private ICallback<T> mCallback;
    private Handler mHandler = new InnerHandler(Looper.getMainLooper());

    public ProgressRequestBody(RequestBody delegate, ICallback<T> callback) {
        mDelegate = delegate;
        mCallback = callback;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        // A failure to compute the length is logged rather than thrown, and -1 is returned, which
        // OkHttp treats as an unknown length.
        try {
            return mDelegate.contentLength();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new CountingSink is built on every writeTo, so a repeated write starts counting from
        // zero again.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        mDelegate.writeTo(bufferedSink);
        // The flush pushes whatever is still buffered through the CountingSink; without it the
        // last bytes would neither be sent nor counted.
        bufferedSink.flush();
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
            // Unlike JsonCallback, there is no body or status check here; only an exception thrown
            // by convert turns the outcome into a failure.
            message.obj = mCallback.convert(response);
            message.what = InnerHandler.WHAT_SUCCESS;
        } catch (Exception e) {
            message.obj = e;
            message.what = InnerHandler.WHAT_FAILURE;
        } finally {
            mHandler.sendMessage(message);
        }
    }

    private final class CountingSink extends ForwardingSink {
        /**
         * A running total across all writes to this sink, not the size of a single chunk.
         */
        private long current = 0L;

        private CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // The bytes are forwarded before the count is raised, so a write that throws reports
            // no progress.
            super.write(source, byteCount);
            current += byteCount;
            LogUtils.d("current = ");
            // Each write posts its own progress message, for example chunks of 8192 and 4000 bytes
            // post 8192 and then 12192.
            Bundle data = new Bundle();
            data.putLong(InnerHandler.KEY_PROGRESS, current);
            Message message = mHandler.obtainMessage();
            message.what = InnerHandler.WHAT_PROGRESS;
            message.setData(data);
            mHandler.sendMessage(message);
        }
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
                        // The total comes straight from the delegate rather than from this class's
                        // contentLength, so an exception here is only logged and that progress
                        // update is dropped.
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
