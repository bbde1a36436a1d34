// Stand-in for afinal's FinalHttp (not served by any registry): real HTTP over HttpURLConnection
// on background threads, with the AjaxCallBack methods called on the main thread (the app's
// BaseAjaxCallBack.onFinish after onSuccess/onFailure, as its own task does). Every request
// goes to the shop's server that com.welnetra.net.Urls names (Urls.toServer), whatever host the
// address holds.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.Urls;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import org.apache.http.HttpEntity;
import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * afinal's FinalHttp retries a failed request, five times by default, and asks for gzip bodies;
 * here each request is sent once, with no compression.
 */
public class FinalHttp {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "FinalHttp");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, String> headers = new LinkedHashMap<>();
    private int timeout = 10000;

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Kept for the callers; requests go to Urls.server(), which names its own scheme. */
    public void configSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
    }

    public <T> HttpHandler<T> get(String url, AjaxCallBack<T> callBack) {
        return send("GET", url, null, null, callBack);
    }

    public <T> HttpHandler<T> post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        HttpEntity entity = params == null ? null : params.getEntity();
        return send("POST", url, entity, entity == null || entity.getContentType() == null ? null
                : entity.getContentType().getValue(), callBack);
    }

    public <T> HttpHandler<T> post(String url, HttpEntity entity, String contentType, AjaxCallBack<T> callBack) {
        return send("POST", url, entity, contentType, callBack);
    }

    /** Posts on the calling thread and returns the body as a String, or null on failure. */
    public Object postSync(String url, HttpEntity entity, String contentType) {
        try {
            HttpURLConnection conn = open("POST", url, entity, contentType, 0);
            return readBody(conn, null, null);
        } catch (IOException e) {
            return null;
        }
    }

    public HttpHandler<File> download(String url, String target, AjaxCallBack<File> callBack) {
        return download(url, target, false, callBack);
    }

    /** Saves the body to target; isResume asks the server for the rest of a partial file. */
    public HttpHandler<File> download(String url, String target, boolean isResume, AjaxCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<>();
        start(callBack);
        EXECUTOR.execute(() -> {
            try {
                File file = new File(target);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                long have = isResume && file.exists() ? file.length() : 0;
                HttpURLConnection conn = open("GET", url, null, null, have);
                int code = conn.getResponseCode();
                if (code >= 300) {
                    fail(handler, callBack, new IOException("HTTP " + code), code, conn.getResponseMessage());
                    return;
                }
                boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                long total = conn.getContentLengthLong() + (append ? have : 0);
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    copy(in, out, handler, callBack, total, append ? have : 0);
                }
                if (!handler.isStop()) MAIN.post(() -> callBack.onSuccess(file));
            } catch (IOException e) {
                fail(handler, callBack, e, 0, e.getMessage());
            }
        });
        return handler;
    }

    private <T> HttpHandler<T> send(String method, String url, HttpEntity entity, String contentType, AjaxCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<>();
        start(callBack);
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection conn = open(method, url, entity, contentType, 0);
                int code = conn.getResponseCode();
                String body = readBody(conn, handler, callBack);
                if (code >= 300) {
                    fail(handler, callBack, new IOException("HTTP " + code), code, conn.getResponseMessage());
                } else if (!handler.isStop() && callBack != null) {
                    @SuppressWarnings("unchecked") T result = (T) body;
                    MAIN.post(() -> {
                        callBack.onSuccess(result);
                        finish(callBack);
                    });
                }
            } catch (IOException e) {
                fail(handler, callBack, e, 0, e.getMessage());
            }
        });
        return handler;
    }

    private HttpURLConnection open(String method, String url, HttpEntity entity, String contentType, long from) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(Urls.toServer(url)).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
        if (from > 0) conn.setRequestProperty("Range", "bytes=" + from + "-");
        if (entity != null) {
            conn.setDoOutput(true);
            if (contentType != null) conn.setRequestProperty("Content-Type", contentType);
            else if (entity.getContentType() != null) conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            try (OutputStream out = conn.getOutputStream()) {
                entity.writeTo(out);
            }
        }
        return conn;
    }

    private static <T> String readBody(HttpURLConnection conn, HttpHandler<T> handler, AjaxCallBack<T> callBack) throws IOException {
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream is = in) {
            copy(is, out, handler, callBack, conn.getContentLengthLong(), 0);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static <T> void copy(InputStream in, OutputStream out, HttpHandler<T> handler, AjaxCallBack<T> callBack,
                                 long total, long done) throws IOException {
        byte[] buf = new byte[8192];
        long last = 0;
        int n;
        while ((n = in.read(buf)) > 0) {
            if (handler != null && handler.isStop()) return;
            out.write(buf, 0, n);
            done += n;
            long now = System.currentTimeMillis();
            if (callBack != null && callBack.isProgress() && now - last >= callBack.getRate()) {
                last = now;
                long current = done;
                MAIN.post(() -> callBack.onLoading(total, current));
            }
        }
    }

    private static void start(AjaxCallBack<?> callBack) {
        if (callBack != null) MAIN.post(callBack::onStart);
    }

    private static void fail(HttpHandler<?> handler, AjaxCallBack<?> callBack, Throwable t, int code, String msg) {
        if (callBack != null && !handler.isStop()) MAIN.post(() -> {
            callBack.onFailure(t, code, msg);
            finish(callBack);
        });
    }

    /** The app's callbacks close their loading views in onFinish, after the answer is handled. */
    private static void finish(AjaxCallBack<?> callBack) {
        if (callBack instanceof BaseAjaxCallBack) ((BaseAjaxCallBack<?>) callBack).onFinish();
    }
}
