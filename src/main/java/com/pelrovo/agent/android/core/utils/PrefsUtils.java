/*
 * Static helpers that read, write and wipe string values in a private SharedPreferences file named
 * on each call; nothing is cached, so every call looks the file up again through the given
 * Context.
 */
package com.pelrovo.agent.android.core.utils;

import android.content.Context;

/**
 * String access to a named SharedPreferences file.
 */
public class PrefsUtils {

    public static String getString(Context ctx, String file, String key, String defValue) {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context ctx, String file, String key, String value) {
        // apply() writes to disk in the background, but a getString on the same file right after
        // already sees the new value.
        ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void clear(Context ctx, String file) {
        ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
