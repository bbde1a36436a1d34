// Stand-in for the voice recognition SDK (a service not rebuilt here): the state of one recognition, shared by the recording task and the uploader.
// Nothing here records audio or reaches a server: every request is answered with
// "no connection" (ERROR_NO_CONNECTION), so nothing is ever recognised.
package com.qq.wx.voice.recognizer;

import com.qq.wx.net.HttpClientListener;
import com.qq.wx.voice.util.DataStoreManager;

import java.io.ByteArrayOutputStream;

final class RecognizerSession {
    static final int ERROR_NO_CONNECTION = 10120;

    final Object bufferLock = new Object();
    final DeviceInfo deviceInfo = new DeviceInfo();
    final AudioBuffer audioBuffer = new AudioBuffer();
    final ExtraQuery extraQuery = new ExtraQuery();
    final Callback callback;
    final StopListener stopListener;
    String appId;
    String vrDomain;
    String semanticCategory;
    byte[] aesKey;
    int sampleRate = 16000;
    int resultType;
    int maxResultCount = 1;
    float trimDuration;
    int trimState;
    boolean inputFinished;
    boolean crEnabled;
    int state;
    private long timeOffset = DataStoreManager.NULLNUM;
    private boolean success;
    private final HttpClient httpClient = new HttpClient();

    RecognizerSession(Callback callback, StopListener stopListener) {
        this.callback = callback;
        this.stopListener = stopListener;
    }

    HttpClient getHttpClient() {
        return httpClient;
    }

    long getTimeOffset() {
        return timeOffset;
    }

    void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    String getGrammarId() {
        return null;
    }

    void setSuccess(boolean success) {
        this.success = success;
    }

    void notifyEvent(int event) {
    }

    void abort() {
        state = 2;
    }

    void onFinished() {
        inputFinished = true;
    }

    interface Callback {
        void onError(int errorCode);

        void onResult(VoiceRecognizerResult result);
    }

    interface StopListener {
        void onStopped(int errorCode);
    }

    static final class HttpClient {
        private HttpClientListener listener;

        void setListener(HttpClientListener listener) {
            this.listener = listener;
        }

        /**
         * The server address is ignored.
         */
        void setServerEx(byte[] ip, byte[] host, int port) {
        }

        int disconnect() {
            return 0;
        }

        /**
         * Every request is answered at once, on the calling thread and before request returns,
         * with ERROR_NO_CONNECTION, HTTP code 0 and null data.
         */
        void request(byte[] url, byte[] body, int method, int requestId) {
            if (listener != null)
                listener.onHttpResponse(requestId, ERROR_NO_CONNECTION, 0, null);
        }
    }

    static final class DeviceInfo {
        String getGuid() {
            return "";
        }

        String getNetType() {
            return "wifi";
        }

        int getNetTypeNum() {
            return 1;
        }

        String getOs() {
            return "android";
        }

        String getOsver() {
            return String.valueOf(android.os.Build.VERSION.SDK_INT);
        }

        String getDeviceInfo() {
            return android.os.Build.MODEL;
        }

        String getAndroid_signature() {
            return "";
        }

        String getAndroid_package_name() {
            return "";
        }
    }

    /** Recorded audio waiting to be sent; offset counts the bytes already read. */
    static final class AudioBuffer {
        private final ByteArrayOutputStream data = new ByteArrayOutputStream();
        private int offset;

        int size() {
            return data.size() - offset;
        }

        boolean isEmpty() {
            return size() == 0;
        }

        int getOffset() {
            return offset;
        }

        int read(byte[] into, int max) {
            int n = Math.min(max, size());
            System.arraycopy(data.toByteArray(), offset, into, 0, n);
            offset += n;
            return n;
        }

        /** Drops the last n bytes (trailing silence). */
        void trim(int n) {
            byte[] all = data.toByteArray();
            data.reset();
            data.write(all, 0, Math.max(offset, all.length - n));
        }

        void reset() {
            data.reset();
            offset = 0;
        }
    }

    /** Extra query text for the last chunk; none is ever added here. */
    static final class ExtraQuery {
        boolean isAvailable() {
            return false;
        }

        String build() {
            return "";
        }

        void clear() {
        }
    }
}
