package com.belrotec.net.callback;

import okhttp3.Response;

/**
 * Callbacks for one request: onStart first, then convert and onSuccess or onFailure, then
 * onFinish.
 */
public interface ICallback<T> {

    void onStart();

    void onSuccess(T result);

    void onFailure(Exception e);

    /**
     * progress monitor
     *
     * @param current 当前进度
     * @param total   总进度
     */
    void onProgress(long current, long total);

    /**
     * Turns the raw response into the result; a thrown exception is reported as a failure.
     */
    T convert(Response response) throws Exception;

    void onFinish();
}
