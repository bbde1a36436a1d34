/*
 * Gives the base class helpers the name of the app's main preferences file, reads a string from
 * any named preferences file, and stores or removes a whole object as Gson JSON keyed by its
 * class's full name in the main file. editObject and removeObject use UILApplication.application
 * and UILApplication.mGson, and both write synchronously with commit.
 */
package com.belrotec.utils;

import android.content.Context;

import com.belrotec.android.activity.product.UILApplication;

/**
 * The app's preferences file "belrotec_config" through the helpers of SharePreferenceBaseUtil,
 * plus whole objects stored as JSON under their class name.
 */
public class SharePreferenceUtil extends SharePreferenceBaseUtil {

    /** Set as mSharedPreferencesName by the Application at start. */
    public static final String NAME = "belrotec_config";

    @Override
    public String getSharedPreferencesName() {
        return NAME;
    }

    /** Reads key from the file sharePre, with a default. */
    public static String getString(Context context, String sharePre, String key, String defValue) {
        // A null context gives the default instead of failing.
        if (context == null)
            return defValue;
        return context.getSharedPreferences(sharePre, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void editObject(Object object) {
        if (object == null) return;
        // Only one object per class is kept, since the key is the class name: a second editObject
        // of the same class replaces the first.
        UILApplication.application.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString(object.getClass().getName(), UILApplication.mGson.toJson(object)).commit();
    }

    public static void removeObject(Class<?> cls) {
        UILApplication.application.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .remove(cls.getName()).commit();
    }
}
