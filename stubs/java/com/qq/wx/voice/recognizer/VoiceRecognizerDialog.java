// Stand-in for the voice recognition SDK (a service not rebuilt here): the recogniser with its own dialog. It recognises nothing: show() reports
// "not recognised" to the listener on the main thread and shows nothing.
package com.qq.wx.voice.recognizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VoiceRecognizerDialog {
    private VoiceRecognizerListener listener;
    private boolean showing;

    public VoiceRecognizerDialog(Context context, int theme) {
    }

    public void setSilentTime(int ms) {
    }

    public void setOnRecognizerResultListener(VoiceRecognizerListener listener) {
        this.listener = listener;
    }

    public int init(String appId) {
        return 0;
    }

    public void show() {
        showing = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (showing && listener != null) {
                showing = false;
                listener.onGetError(VoiceRecognizer.ERROR_NOT_RECOGNISED);
            }
        });
    }

    public boolean isShowing() {
        return showing;
    }

    public void onDismiss() {
        showing = false;
    }

    public void onDestroy() {
        showing = false;
        listener = null;
    }
}
