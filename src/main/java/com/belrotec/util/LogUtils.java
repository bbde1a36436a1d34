/*
 * Writes debug and error lines to logcat under one tag.
 */
package com.belrotec.util;

import android.util.Log;

/**
 * Logging of the okhttp layer, under the tag "belrotec-net".
 */
public class LogUtils {

    private static final String TAG = "belrotec-net";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(Throwable e) {
        // String.valueOf turns a missing message into "null", so the error line always has text,
        // followed by the stack trace.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
