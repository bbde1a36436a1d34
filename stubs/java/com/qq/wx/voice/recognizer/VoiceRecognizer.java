// Stand-in for the voice recognition SDK (a service not rebuilt here): the shared recogniser. It recognises nothing: each start() reports
// "not recognised" (ERROR_NOT_RECOGNISED) to the listener on the main thread.
package com.qq.wx.voice.recognizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VoiceRecognizer {
    public static final int ERROR_NOT_RECOGNISED = -1;
    private static final VoiceRecognizer INSTANCE = new VoiceRecognizer();
    private VoiceRecognizerListener listener;
    private boolean running;

    public static VoiceRecognizer shareInstance() {
        return INSTANCE;
    }

    public void setSilentTime(int ms) {
    }

    public void setListener(VoiceRecognizerListener listener) {
        this.listener = listener;
    }

    public int init(Context context, String appId) {
        return 0;
    }

    public int start() {
        running = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (running && listener != null) {
                running = false;
                listener.onGetError(ERROR_NOT_RECOGNISED);
            }
        });
        return 0;
    }

    /**
     * Here stop is the same as cancel. Called before the posted error runs, it leaves the listener
     * with no callback at all, unlike the SDK, where stop ends the recording and recognition goes
     * on.
     */
    public int stop() {
        return cancel();
    }

    public int cancel() {
        running = false;
        return 0;
    }

    public void destroy() {
        cancel();
        listener = null;
    }
}
