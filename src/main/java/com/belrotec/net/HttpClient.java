/*
 * Wraps one shared OkHttpClient, reached through getInstance(), for asynchronous JSON GET and POST
 * calls and ranged downloads. init() must run before any request, since it creates both the client
 * and the Gson used for serialization. Every postJson overload turns its body into a JSON string
 * and funnels into the HttpUrl, Headers, String variant, which, like getJson, calls onStart,
 * enqueues the request with a JsonCallback wrapping the caller's callback, and reports setup
 * errors through onFailure. getHeaders builds the signed header set that ApiModule attaches to
 * POST calls.
 */
package com.belrotec.net;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belrotec.net.callback.ICallback;
import com.belrotec.net.internal.JsonCallback;
import com.belrotec.net.internal.MimeType;
import com.belrotec.net.internal.ProgressResponseBody;
import com.belrotec.util.EncryptUtils;
import com.belrotec.util.LogUtils;
import com.welnetra.net.Urls;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpClient {

    // cache size
    private static final int CACHE_SIZE = 10 * 1024 * 1024;

    // download timeout(s)
    private static final int DOWNLOAD_TIMEOUT = 60;

    // upload timeout(s)
    private static final int UPLOAD_TIMEOUT = 60;

    // connect timeout(s)
    private static final int CONNECT_TIMEOUT = 30;

    // read timeout(s)
    private static final int READ_TIMEOUT = 30;

    // write timeout(s)
    private static final int WRITE_TIMEOUT = 30;

    // http segment size
    private static final int SEGMENT_SIZE = 2048;

    /**
     * Null until init(); a request before then fails with a NullPointerException, which the core
     * request methods catch and pass to onFailure.
     */
    private OkHttpClient mClient;

    private Gson mGson;

    public static HttpClient getInstance() {
        return SingleHolder.INSTANCE;
    }

    public void init(Application application) {
        // The response cache lives in the app's cache directory, capped at CACHE_SIZE, 10 MiB.
        mClient = new OkHttpClient.Builder().cache(new Cache(application.getCacheDir(), CACHE_SIZE))
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                // Every request goes to the shop's server that Urls names, whatever host it holds.
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(Urls.toServer(chain.request().url().toString())).build()))
                .build();
        mGson = new GsonBuilder().create();
    }

    public <T> void postJson(HttpUrl url, Object obj, ICallback<T> callback) {
        String str = mGson.toJson(obj);
        postJson(url, null, str, callback);
    }

    public <T> void postJson(String url, Object obj, ICallback<T> callback) {
        String str = mGson.toJson(obj);
        // A malformed url parses to null, and the core method then fails while building the
        // request and reports it through onFailure.
        postJson(HttpUrl.parse(url), null, str, callback);
    }

    public <T> void postJson(String url, Headers headers, Object obj, ICallback<T> callback) {
        // Strings are sent as given rather than serialized again, so prebuilt JSON text is not
        // wrapped in quotes and escaped.
        String str = obj instanceof String ? obj.toString() : mGson.toJson(obj);
        postJson(HttpUrl.parse(url), headers, str, callback);
    }

    public <T> void postJson(String url, String json, ICallback<T> callback) {
        postJson(HttpUrl.parse(url), null, json, callback);
    }

    public <T> void postJson(String url, Headers headers, String json, ICallback<T> callback) {
        postJson(HttpUrl.parse(url), headers, json, callback);
    }

    public <T> void postJson(HttpUrl url, Headers headers, String json, ICallback<T> callback) {
        try {
            // onStart runs on the calling thread before the request is enqueued; the outcome
            // arrives later through the JsonCallback.
            callback.onStart();
            Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(MimeType.JSON.Type(), json));
            // These headers replace any set on the builder; null or empty headers send none.
            if (headers != null && headers.size() > 0) {
                builder.headers(headers);
            }
            Request request = builder.build();
            mClient.newCall(request).enqueue(new JsonCallback<>(callback));
        } catch (Exception e) {
            LogUtils.e(e);
            callback.onFailure(e);
        }
    }

    public <T> Call postDownload(HttpUrl url, long range, ICallback<T> callback) {
        try {
            callback.onStart();
            // range is the byte offset to resume from; for example 1024 asks for bytes=1024-,
            // everything from that offset to the end.
            Request request = new Request.Builder().url(url).header("RANGE", "bytes=" + range + "-").build();
            ProgressResponseBody respBody = new ProgressResponseBody<>(callback);
            // The derived client shares the base client's connection pool and cache but uses the
            // longer download read timeout and adds respBody as a network interceptor; the same
            // object also serves as the enqueue callback.
            Call call = mClient.newBuilder()
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DOWNLOAD_TIMEOUT, TimeUnit.SECONDS)
                    .addNetworkInterceptor(respBody)
                    .build()
                    .newCall(request);
            call.enqueue(respBody);
            return call;
        } catch (Exception e) {
            LogUtils.e(e);
            callback.onFailure(e);
        }
        // null is returned only when setup failed and onFailure has already been called.
        return null;
    }

    public <T> void getJson(String url, Headers headers, ICallback<T> callback) {
        getJson(HttpUrl.parse(url), headers, callback);
    }

    public <T> void getJson(HttpUrl url, Headers headers, ICallback<T> callback) {
        try {
            callback.onStart();
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null && headers.size() > 0) {
                builder.headers(headers);
            }
            Request request = builder.build();
            mClient.newCall(request).enqueue(new JsonCallback<>(callback));
        } catch (Exception e) {
            LogUtils.e(e);
            callback.onFailure(e);
        }
    }

    public Headers getHeaders(String api, String method) {
        Headers.Builder builder = new Headers.Builder();
        // Whole seconds since the epoch; for example 12345678 ms becomes "12345".
        String timestamp = "" + System.currentTimeMillis() / 1000;
        // A fresh upper-case random UUID per call, so every header set carries a different guid.
        String guid = UUID.randomUUID().toString().toUpperCase();
        // The hash covers user, secret, service, method, timestamp, guid and salt, and the sign is
        // that hash encrypted with the secret; the timestamp and guid sent below are the same
        // values used here.
        String hash = EncryptUtils.MD5Hash("YOUR_APP_USER", "YOUR_APP_SECRET", api, method, timestamp, guid, "YOUR_SIGN_SALT");
        String sign = EncryptUtils.encrypt(hash, "YOUR_APP_SECRET");
        // Returning null makes the POST go out with no headers, since the core postJson skips null
        // headers.
        if (sign == null) return null;
        builder.add("authtype", "TOKEN2");
        builder.add("timestamp", timestamp);
        builder.add("guid", guid);
        builder.add("sign", sign);
        builder.add("molauser", "YOUR_APP_USER");
        return builder.build();
    }

    public Gson getGson() {
        return mGson;
    }

    /**
     * The holder defers creating the instance until getInstance() first touches it, and the JVM's
     * class initialization runs that creation once even under concurrent first calls.
     */
    private static final class SingleHolder {
        private static final HttpClient INSTANCE = new HttpClient();
    }
}
