/*
 * Shows short toasts through the application context, ignoring a null context and a null or empty
 * message.
 */
package com.belrotec.businessadviser.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the error's message. */
    public static void show(Context context, Throwable error) {
        // A null error, or one with no message, shows nothing.
        show(context, error == null ? null : error.getMessage());
    }

    /**
     * Resolves the string first, then goes through the same empty check.
     */
    public static void show(Context context, int resId) {
        if (context == null) return;
        show(context, context.getString(resId));
    }
}
